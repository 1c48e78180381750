/*
 * Binds the item_channel_row layout: a LinearLayout root holding two TextViews and a nested
 * RecyclerView. bind checks that all three children exist before the private constructor runs, so
 * a built binding never holds a null view.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ItemChannelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same ID name, channels_recycler, as the RecyclerView in fragment_xtream. Lookups only
   * search the views under the rootView passed to bind, so each binding finds its own instance.
   */
  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final TextView rowCount;

  @NonNull
  public final TextView rowTitle;

  private ItemChannelRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView channelsRecycler, @NonNull TextView rowCount,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.channelsRecycler = channelsRecycler;
    this.rowCount = rowCount;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing ID among channels_recycler, row_count and row_title, checked in
   * that order, and throws with its resource name. A root that is not a LinearLayout fails at the
   * cast instead.
   */
  @NonNull
  public static ItemChannelRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channels_recycler;
      RecyclerView channelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecycler == null) {
        break missingId;
      }

      id = R.id.row_count;
      TextView rowCount = ViewBindings.findChildViewById(rootView, id);
      if (rowCount == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      return new ItemChannelRowBinding((LinearLayout) rootView, channelsRecycler, rowCount,
          rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
