/*
 * Provides typed references to the movies screen's views. These are the Buttons tabMovies and
 * tabTv, the hero views (backdrop, info, overview, play, rating, title, type, year),
 * moviesRecycler, progressBar, and the error views with btnRetry. inflate builds
 * R.layout.fragment_movies and hands the root to bind. bind looks up all fifteen views by ID and
 * constructs the binding only when each one exists. The root must be a LinearLayout, and once an
 * instance exists every field is final and non-null.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  /**
   * errorContainer and errorText are both held, so code can set the message on the TextView and
   * change the container's visibility separately, without another lookup.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView heroBackdrop;

  @NonNull
  public final LinearLayout heroInfo;

  @NonNull
  public final TextView heroOverview;

  /**
   * heroPlay, btnRetry, tabMovies and tabTv are the only Button fields here. The rest are text,
   * image, list, progress or container views.
   */
  @NonNull
  public final Button heroPlay;

  @NonNull
  public final TextView heroRating;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final TextView heroType;

  @NonNull
  public final TextView heroYear;

  @NonNull
  public final RecyclerView moviesRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button tabMovies;

  @NonNull
  public final Button tabTv;

  private FragmentMoviesBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorText,
      @NonNull ImageView heroBackdrop, @NonNull LinearLayout heroInfo,
      @NonNull TextView heroOverview, @NonNull Button heroPlay, @NonNull TextView heroRating,
      @NonNull TextView heroTitle, @NonNull TextView heroType, @NonNull TextView heroYear,
      @NonNull RecyclerView moviesRecycler, @NonNull ProgressBar progressBar,
      @NonNull Button tabMovies, @NonNull Button tabTv) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.heroBackdrop = heroBackdrop;
    this.heroInfo = heroInfo;
    this.heroOverview = heroOverview;
    this.heroPlay = heroPlay;
    this.heroRating = heroRating;
    this.heroTitle = heroTitle;
    this.heroType = heroType;
    this.heroYear = heroYear;
    this.moviesRecycler = moviesRecycler;
    this.progressBar = progressBar;
    this.tabMovies = tabMovies;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; it only decides whether addView runs below. A
    // true value with a null parent fails there, before bind.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow field-name order from btn_retry to tab_tv. With hero_play and tab_tv both
    // missing, hero_play is reported, since it is checked earlier.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hero_backdrop;
      ImageView heroBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (heroBackdrop == null) {
        break missingId;
      }

      id = R.id.hero_info;
      LinearLayout heroInfo = ViewBindings.findChildViewById(rootView, id);
      if (heroInfo == null) {
        break missingId;
      }

      id = R.id.hero_overview;
      TextView heroOverview = ViewBindings.findChildViewById(rootView, id);
      if (heroOverview == null) {
        break missingId;
      }

      id = R.id.hero_play;
      Button heroPlay = ViewBindings.findChildViewById(rootView, id);
      if (heroPlay == null) {
        break missingId;
      }

      id = R.id.hero_rating;
      TextView heroRating = ViewBindings.findChildViewById(rootView, id);
      if (heroRating == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.hero_type;
      TextView heroType = ViewBindings.findChildViewById(rootView, id);
      if (heroType == null) {
        break missingId;
      }

      id = R.id.hero_year;
      TextView heroYear = ViewBindings.findChildViewById(rootView, id);
      if (heroYear == null) {
        break missingId;
      }

      id = R.id.movies_recycler;
      RecyclerView moviesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moviesRecycler == null) {
        break missingId;
      }

      // progress_bar is also the ID used in the other fragment layouts. The search is limited to
      // rootView, so it resolves to this layout's bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_movies;
      Button tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = R.id.tab_tv;
      Button tabTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTv == null) {
        break missingId;
      }

      // The cast to LinearLayout waits until all fifteen children are found, so a wrong root type
      // surfaces as ClassCastException, not as the missing-view message.
      return new FragmentMoviesBinding((LinearLayout) rootView, btnRetry, errorContainer, errorText,
          heroBackdrop, heroInfo, heroOverview, heroPlay, heroRating, heroTitle, heroType, heroYear,
          moviesRecycler, progressBar, tabMovies, tabTv);
    }
    // Only reached via a break, e.g. "Missing required view with ID: com.qualelor.tv:id/hero_play"
    // when the play button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
