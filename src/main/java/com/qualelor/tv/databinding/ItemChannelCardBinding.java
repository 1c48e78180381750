/*
 * Binds the item_channel_card layout: its LinearLayout root plus seven child views, namely four
 * TextViews, an ImageView, a FrameLayout and a ProgressBar. inflate loads the layout and calls
 * bind. bind resolves every child by ID and builds the binding only if none is missing, so all
 * fields are non-null once an instance exists.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ItemChannelCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeLive;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView channelThumbnail;

  @NonNull
  public final TextView currentShow;

  @NonNull
  public final TextView nextShow;

  @NonNull
  public final FrameLayout playOverlay;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so only bind calls it, after every lookup has passed. currentShow and nextShow are
   * adjacent TextViews, so swapping them in the call would compile and show each text in the
   * other's place.
   */
  private ItemChannelCardBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeLive,
      @NonNull TextView channelName, @NonNull ImageView channelThumbnail,
      @NonNull TextView currentShow, @NonNull TextView nextShow, @NonNull FrameLayout playOverlay,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.badgeLive = badgeLive;
    this.channelName = channelName;
    this.channelThumbnail = channelThumbnail;
    this.currentShow = currentShow;
    this.nextShow = nextShow;
    this.playOverlay = playOverlay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is never allowed to attach the view; parent only shapes the root's layout
   * params. When these views serve as RecyclerView items, attachToParent must stay false, because
   * RecyclerView adds item views itself.
   */
  @NonNull
  public static ItemChannelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the first missing view.
    // The views are checked in order from badge_live through progress_bar.
    int id;
    missingId: {
      id = R.id.badge_live;
      TextView badgeLive = ViewBindings.findChildViewById(rootView, id);
      if (badgeLive == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_thumbnail;
      ImageView channelThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (channelThumbnail == null) {
        break missingId;
      }

      id = R.id.current_show;
      TextView currentShow = ViewBindings.findChildViewById(rootView, id);
      if (currentShow == null) {
        break missingId;
      }

      id = R.id.next_show;
      TextView nextShow = ViewBindings.findChildViewById(rootView, id);
      if (nextShow == null) {
        break missingId;
      }

      id = R.id.play_overlay;
      FrameLayout playOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playOverlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemChannelCardBinding((LinearLayout) rootView, badgeLive, channelName,
          channelThumbnail, currentShow, nextShow, playOverlay, progressBar);
    }
    // Converts that ID to a name such as com.qualelor.tv:id/play_overlay for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
