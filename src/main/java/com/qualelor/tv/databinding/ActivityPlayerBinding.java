/*
 * Holds typed references to the player screen's views and its FrameLayout root, so callers reach
 * each view without repeating an ID lookup. Both inflate overloads build R.layout.activity_player
 * and pass the root to bind. bind looks up every required view by ID and only then calls the
 * private constructor. bind can also wrap a root that is already inflated. Every field is final
 * and set once, and a layout that lacks any of the views never yields an instance, because bind
 * throws instead.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view handed to bind, cast to
   * FrameLayout, so the layout's outermost element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The back, favorite, info and options controls are LinearLayouts rather than Button widgets, so
   * any click or focus handling has to be attached to these containers.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnInfo;

  /**
   * Mute and play/pause are FrameLayout containers, not Buttons. The related ImageViews are
   * separate fields (iconVolume, iconPlayPause), so updating one does not touch the other.
   */
  @NonNull
  public final FrameLayout btnMute;

  @NonNull
  public final LinearLayout btnOptions;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final ProgressBar bufferingIndicator;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final TextView channelViewers;

  @NonNull
  public final TextView clock;

  @NonNull
  public final LinearLayout controlsOverlay;

  @NonNull
  public final TextView currentShow;

  @NonNull
  public final LinearLayout epgContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconPlayPause;

  @NonNull
  public final ImageView iconVolume;

  @NonNull
  public final TextView labelFavorite;

  @NonNull
  public final TextView nextShow;

  /**
   * A Media3 PlayerView. This class only stores the reference, so connecting a player to it is
   * left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeStart;

  /**
   * Declared as a plain ProgressBar, not a SeekBar, so it shows a level but offers no drag input
   * of its own.
   */
  @NonNull
  public final ProgressBar volumeBar;

  @NonNull
  public final TextView volumeValue;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull LinearLayout btnFavorite, @NonNull LinearLayout btnInfo,
      @NonNull FrameLayout btnMute, @NonNull LinearLayout btnOptions,
      @NonNull FrameLayout btnPlayPause, @NonNull ProgressBar bufferingIndicator,
      @NonNull TextView channelName, @NonNull TextView channelNumber,
      @NonNull TextView channelViewers, @NonNull TextView clock,
      @NonNull LinearLayout controlsOverlay, @NonNull TextView currentShow,
      @NonNull LinearLayout epgContainer, @NonNull TextView errorText,
      @NonNull ImageView iconFavorite, @NonNull ImageView iconPlayPause,
      @NonNull ImageView iconVolume, @NonNull TextView labelFavorite, @NonNull TextView nextShow,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar, @NonNull TextView timeEnd,
      @NonNull TextView timeStart, @NonNull ProgressBar volumeBar, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnInfo = btnInfo;
    this.btnMute = btnMute;
    this.btnOptions = btnOptions;
    this.btnPlayPause = btnPlayPause;
    this.bufferingIndicator = bufferingIndicator;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.channelViewers = channelViewers;
    this.clock = clock;
    this.controlsOverlay = controlsOverlay;
    this.currentShow = currentShow;
    this.epgContainer = epgContainer;
    this.errorText = errorText;
    this.iconFavorite = iconFavorite;
    this.iconPlayPause = iconPlayPause;
    this.iconVolume = iconVolume;
    this.labelFavorite = labelFavorite;
    this.nextShow = nextShow;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.volumeBar = volumeBar;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was given to bind, so adding it to a window or parent shows the
    // whole layout, with every field still pointing into it.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to turn the root's size attributes into layout
    // params, so those attributes are dropped until the view is added somewhere that supplies
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater uses parent only to build layout params.
    // Passing true would make inflate return the parent instead of the layout root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // attachToParent true requires a non-null parent; with null, parent.addView throws before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw below, with id still holding the ID that was just tried.
    missingId: {
      // Lookups run in field-name order. If several views are absent, only the first in this order
      // is named; for example, with both clock and playerView missing, the message names clock.
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView for this ID and returns null when none
      // matches, which is the case each check tests.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnMute;
      FrameLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnOptions;
      LinearLayout btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.bufferingIndicator;
      ProgressBar bufferingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bufferingIndicator == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channelNumber;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.channelViewers;
      TextView channelViewers = ViewBindings.findChildViewById(rootView, id);
      if (channelViewers == null) {
        break missingId;
      }

      id = R.id.clock;
      TextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.controlsOverlay;
      LinearLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
        break missingId;
      }

      id = R.id.currentShow;
      TextView currentShow = ViewBindings.findChildViewById(rootView, id);
      if (currentShow == null) {
        break missingId;
      }

      id = R.id.epgContainer;
      LinearLayout epgContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.iconPlayPause;
      ImageView iconPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayPause == null) {
        break missingId;
      }

      id = R.id.iconVolume;
      ImageView iconVolume = ViewBindings.findChildViewById(rootView, id);
      if (iconVolume == null) {
        break missingId;
      }

      id = R.id.labelFavorite;
      TextView labelFavorite = ViewBindings.findChildViewById(rootView, id);
      if (labelFavorite == null) {
        break missingId;
      }

      id = R.id.nextShow;
      TextView nextShow = ViewBindings.findChildViewById(rootView, id);
      if (nextShow == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The lookup's result type comes from the assignment. A view with this ID but of another
      // class fails here with ClassCastException rather than taking the missing-ID path.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timeEnd;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.timeStart;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.volumeBar;
      ProgressBar volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a root that is not a
      // FrameLayout but has all the views fails here with ClassCastException, not with the
      // missing-view message.
      return new ActivityPlayerBinding((FrameLayout) rootView, btnBack, btnFavorite, btnInfo,
          btnMute, btnOptions, btnPlayPause, bufferingIndicator, channelName, channelNumber,
          channelViewers, clock, controlsOverlay, currentShow, epgContainer, errorText, iconFavorite,
          iconPlayPause, iconVolume, labelFavorite, nextShow, playerView, progressBar, timeEnd,
          timeStart, volumeBar, volumeValue);
    }
    // Reached only through a break. getResourceName returns the package:id/name form, so a missing
    // btnBack reads "Missing required view with ID: com.qualelor.tv:id/btnBack".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so an incomplete layout always ends in this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
