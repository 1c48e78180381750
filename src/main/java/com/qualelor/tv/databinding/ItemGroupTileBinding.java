/*
 * Binds the item_group_tile layout: a LinearLayout root with two TextViews and one ImageView. The
 * flow matches the other bindings: inflate, then bind, which checks each ID and throws before
 * construction if one is absent.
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

public final class ItemGroupTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView groupName;

  /**
   * Private, so it is reached only from bind. groupCount and groupName are both TextViews, so
   * their argument positions must match the parameters, or the count would appear where the name
   * belongs.
   */
  private ItemGroupTileBinding(@NonNull LinearLayout rootView, @NonNull TextView groupCount,
      @NonNull ImageView groupIcon, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupCount = groupCount;
    this.groupIcon = groupIcon;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up group_count, group_icon and group_name in that order. The labeled break leaves id on
   * the first one not found, and the code after the block names it in a NullPointerException.
   */
  @NonNull
  public static ItemGroupTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new ItemGroupTileBinding((LinearLayout) rootView, groupCount, groupIcon, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
