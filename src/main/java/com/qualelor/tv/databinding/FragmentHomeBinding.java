/*
 * Binds the home layout, a FrameLayout root holding a RecyclerView and a ProgressBar, into final
 * typed fields. inflate builds R.layout.fragment_home and calls bind. bind either returns a
 * complete instance or throws with the ID of the first view it could not find.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens through addView below only when asked for, so
    // the returned root stays the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // content_recycler is checked before progress_bar, so a layout lacking both reports
    // content_recycler.
    missingId: {
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // R.id.progress_bar is the same constant the other layouts use, but the lookup is scoped to
      // rootView, so only this layout's bar can be found.
      return new FragmentHomeBinding((FrameLayout) rootView, contentRecycler, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
