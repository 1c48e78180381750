#!/usr/bin/env bash
# Unzips the classes of each AAR listed in $1 (paths joined by ':') into the folder $2, so that a
# sibling module can put them on its class path.
set -euo pipefail
list=$1 out=$2 tmp=$(mktemp -d)
mkdir -p "$out"
for aar in $(tr ':' ' ' < "$list"); do
  rm -rf "${tmp:?}"/*
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
done
rm -rf "$tmp"
