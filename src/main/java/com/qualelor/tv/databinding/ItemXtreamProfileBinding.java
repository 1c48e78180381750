/*
 * Builds or wraps the item_xtream_profile layout and keeps its LinearLayout root with four views:
 * btn_profile_connect and profile_meta and profile_name as TextViews, and btn_profile_delete as an
 * ImageView. Both inflate overloads pass the new row to bind. bind checks the four IDs in a fixed
 * order and returns a binding only when all of them are found, otherwise it throws with the name
 * of the first missing ID.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ItemXtreamProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnProfileConnect;

  @NonNull
  public final ImageView btnProfileDelete;

  @NonNull
  public final TextView profileMeta;

  @NonNull
  public final TextView profileName;

  private ItemXtreamProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnProfileConnect, @NonNull ImageView btnProfileDelete,
      @NonNull TextView profileMeta, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.btnProfileConnect = btnProfileConnect;
    this.btnProfileDelete = btnProfileDelete;
    this.profileMeta = profileMeta;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXtreamProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXtreamProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater, because bind needs the row and not the parent it
    // would return. When attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.item_xtream_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXtreamProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs are checked in the order connect, delete, meta, name. id is reassigned before each
      // lookup, so it names the view that failed.
      id = R.id.btn_profile_connect;
      TextView btnProfileConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileConnect == null) {
        break missingId;
      }

      id = R.id.btn_profile_delete;
      ImageView btnProfileDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileDelete == null) {
        break missingId;
      }

      id = R.id.profile_meta;
      TextView profileMeta = ViewBindings.findChildViewById(rootView, id);
      if (profileMeta == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, and the root must be a LinearLayout for the
      // cast to succeed.
      return new ItemXtreamProfileBinding((LinearLayout) rootView, btnProfileConnect,
          btnProfileDelete, profileMeta, profileName);
    }
    // For example, if btn_profile_connect is found but btn_profile_delete is not, id holds
    // R.id.btn_profile_delete and the message ends in id/btn_profile_delete. profile_meta and
    // profile_name are never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
