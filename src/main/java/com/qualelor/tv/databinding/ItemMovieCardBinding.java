/*
 * Binds the item_movie_card layout: a LinearLayout root, an ImageView, a FrameLayout and three
 * TextViews. bind resolves all five children before constructing, so every field is non-null once
 * a binding exists. Otherwise it throws, naming the first missing ID.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ItemMovieCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moviePoster;

  @NonNull
  public final TextView movieRating;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final TextView movieYear;

  @NonNull
  public final FrameLayout posterFrame;

  /**
   * Private and called only by bind. movieRating, movieTitle and movieYear are three TextViews in
   * a row, so a swapped argument among them compiles and silently puts text in the wrong view.
   */
  private ItemMovieCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView moviePoster,
      @NonNull TextView movieRating, @NonNull TextView movieTitle, @NonNull TextView movieYear,
      @NonNull FrameLayout posterFrame) {
    this.rootView = rootView;
    this.moviePoster = moviePoster;
    this.movieRating = movieRating;
    this.movieTitle = movieTitle;
    this.movieYear = movieYear;
    this.posterFrame = posterFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, because LayoutInflater is told not to attach. addView runs
   * only when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static ItemMovieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_movie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks movie_poster, movie_rating, movie_title, movie_year and poster_frame in that order. If
   * movie_year is absent, for example, the first three lookups succeed, id is left at movie_year,
   * and the message names that ID.
   */
  @NonNull
  public static ItemMovieCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.movie_poster;
      ImageView moviePoster = ViewBindings.findChildViewById(rootView, id);
      if (moviePoster == null) {
        break missingId;
      }

      id = R.id.movie_rating;
      TextView movieRating = ViewBindings.findChildViewById(rootView, id);
      if (movieRating == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.movie_year;
      TextView movieYear = ViewBindings.findChildViewById(rootView, id);
      if (movieYear == null) {
        break missingId;
      }

      id = R.id.poster_frame;
      FrameLayout posterFrame = ViewBindings.findChildViewById(rootView, id);
      if (posterFrame == null) {
        break missingId;
      }

      return new ItemMovieCardBinding((LinearLayout) rootView, moviePoster, movieRating, movieTitle,
          movieYear, posterFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
