/*
 * Gives typed access to the back icon, channel list, group title and progress bar of the
 * group-channels layout, whose root is a LinearLayout. Both inflate overloads build
 * R.layout.fragment_group_channels and pass it to bind. bind finds each view by ID and builds an
 * instance only if all four are present; otherwise it throws, naming the first absent ID.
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

public final class FragmentGroupChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase forms of the layout's snake_case IDs, so R.id.btn_back is held as
   * btnBack. Here it is an ImageView, not a LinearLayout as on the player screen.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentGroupChannelsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView channelsRecycler, @NonNull TextView groupTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.channelsRecycler = channelsRecycler;
    this.groupTitle = groupTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching, when asked for, is the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChannelsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order btn_back, channels_recycler, group_title, progress_bar decides which ID the
    // exception names when more than one view is missing.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.channels_recycler;
      RecyclerView channelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecycler == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all four lookups, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentGroupChannelsBinding((LinearLayout) rootView, btnBack, channelsRecycler,
          groupTitle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
