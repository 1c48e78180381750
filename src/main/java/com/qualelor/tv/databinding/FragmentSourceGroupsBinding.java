/*
 * Binds the source-groups layout: a LinearLayout root with a back ImageView, sourceTitle,
 * groupCount, a RecyclerView, an emptyText TextView and a ProgressBar. inflate builds
 * R.layout.fragment_source_groups and calls bind. bind checks the six IDs in order and constructs
 * an instance only when every view is found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class FragmentSourceGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * emptyText and groupsRecycler are both held, so a caller can switch between them by visibility
   * without looking either up again.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final RecyclerView groupsRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sourceTitle;

  private FragmentSourceGroupsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView emptyText, @NonNull TextView groupCount,
      @NonNull RecyclerView groupsRecycler, @NonNull ProgressBar progressBar,
      @NonNull TextView sourceTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyText = emptyText;
    this.groupCount = groupCount;
    this.groupsRecycler = groupsRecycler;
    this.progressBar = progressBar;
    this.sourceTitle = sourceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourceGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourceGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching and from returning the parent. The addView
    // below attaches only when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_source_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSourceGroupsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The order is btn_back, empty_text, group_count, groups_recycler, progress_bar, source_title.
    // If group_count and source_title are both absent, the message names group_count.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groups_recycler;
      RecyclerView groupsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.source_title;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout is caught only after all six
      // views are found, and as ClassCastException.
      return new FragmentSourceGroupsBinding((LinearLayout) rootView, btnBack, emptyText, groupCount,
          groupsRecycler, progressBar, sourceTitle);
    }
    // id still holds the ID of the failed lookup, because each break leaves it unchanged.
    // getResourceName gives it in package:id/name form, for example com.qualelor.tv:id/empty_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
