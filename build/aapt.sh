#!/usr/bin/env bash
# Compiles the app's manifest and res/ with those of its AARs through Debian's aapt: R.java for the
# app, an R class for each library package with the app's ids (what Android's Gradle plugin does),
# the resource package, and the test config that tells Robolectric where they are.
# Arguments: AAR list (paths joined by ':'), manifest, res folder, R source folder, output folder,
# test resource folder.
set -euo pipefail
aars=$1 manifest=$2 res=$3 gen=$4 out=$5 testres=$6
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out" "$testres/com/android/tools"
libs=()
n=0
for aar in $(tr ':' ' ' < "$aars"); do
  n=$((n + 1)); d="$out/aars/$n"
  mkdir -p "$d"; unzip -qo "$aar" 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] || continue
  # aapt 1 rejects <id name="x"/> in values files; <item type="id"> is the same resource.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' {} +
  libs+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$res" "${libs[@]}" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"
for d in "$out"/aars/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  dir="$gen/${pkg//.//}"
  [ -f "$dir/R.java" ] && continue
  mkdir -p "$dir"
  # R.txt lines: "int type name value" or "int[] styleable name { ... }"; a symbol the app's R lacks
  # is left out.
  awk -v pkg="$pkg" '
    FNR == NR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; id[$2 " " $3] = v; next }
    ($2 " " $3) in id { body[$2] = body[$2] "    public static " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$out/R.txt" "$d/R.txt" > "$dir/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.qualelor.tv\n' \
  "$(realpath "$manifest")" "$(realpath "$out/resources.ap_")" > "$testres/com/android/tools/test_config.properties"
