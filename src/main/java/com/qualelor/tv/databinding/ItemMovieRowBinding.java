/*
 * Binds the item_movie_row layout: a LinearLayout root with a title TextView and a RecyclerView.
 * As in the other bindings, bind checks both children before constructing and otherwise throws
 * with the missing ID's resource name.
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

public final class ItemMovieRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ID here is row_recycler, unlike channels_recycler in item_channel_row, so code that
   * handles both row types must use each binding's own field.
   */
  @NonNull
  public final RecyclerView rowRecycler;

  @NonNull
  public final TextView rowTitle;

  private ItemMovieRowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rowRecycler,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowRecycler = rowRecycler;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_movie_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks row_recycler first and then row_title. A missing row_title is reported only when
   * row_recycler exists, because the first failure ends the search.
   */
  @NonNull
  public static ItemMovieRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_recycler;
      RecyclerView rowRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rowRecycler == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      return new ItemMovieRowBinding((LinearLayout) rootView, rowRecycler, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
