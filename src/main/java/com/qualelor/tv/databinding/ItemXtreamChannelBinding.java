/*
 * Builds or wraps the item_xtream_channel layout and holds its LinearLayout root with the
 * channel_logo ImageView and channel_name TextView. Inflate calls hand the new row to bind, which
 * finds each view by ID and throws NullPointerException naming the first one not found. The fields
 * are final and set once, so a binding always refers to the row it was made from.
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

public final class ItemXtreamChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  private ItemXtreamChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelLogo, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXtreamChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row's root layout_ attributes are not applied until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXtreamChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, because attaching here would make the inflater return the
    // parent instead of the row.
    View root = inflater.inflate(R.layout.item_xtream_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXtreamChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_logo;
      // findChildViewById searches beneath rootView and returns null when no view has the ID,
      // which sends control to the exception below.
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // The row is only cast after both views are found, and a root that is not a LinearLayout
      // throws ClassCastException.
      return new ItemXtreamChannelBinding((LinearLayout) rootView, channelLogo, channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
