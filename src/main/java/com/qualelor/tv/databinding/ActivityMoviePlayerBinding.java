/*
 * Binds the activity_movie_player layout, whose LinearLayout root holds a top bar with a back
 * button and title, a WebView, a full-screen container, three source buttons, and season and
 * episode spinners with a play button. inflate creates the tree and passes it to bind. bind
 * searches for twelve child views by id in a fixed order and returns a binding only when each one
 * exists. If one is missing, it throws naming the first absent id, so every public field is
 * non-null once construction succeeds.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ActivityMoviePlayerBinding implements ViewBinding {
    /**
     * The LinearLayout root, exposed only via getRoot, while the children are public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnPlayEpisode;

    @NonNull
    public final FrameLayout fullscreenContainer;

    @NonNull
    public final TextView playerTitle;

    /**
     * The lookup below requires this id to be on a WebView or one of its subclasses; any other
     * view class fails the cast.
     */
    @NonNull
    public final WebView playerWebview;

    @NonNull
    public final LinearLayout seasonEpisodeBar;

    @NonNull
    public final Button source2embed;

    @NonNull
    public final Button sourceSuperembed;

    @NonNull
    public final Button sourceVidsrc;

    /**
     * Typed as AppCompatSpinner, so the layout view with this id must be that class or a subclass,
     * not a plain platform Spinner.
     */
    @NonNull
    public final AppCompatSpinner spinnerEpisode;

    @NonNull
    public final AppCompatSpinner spinnerSeason;

    @NonNull
    public final LinearLayout topBar;

    /**
     * Private; only bind calls it, after confirming all twelve child views.
     */
    private ActivityMoviePlayerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnPlayEpisode,
            @NonNull FrameLayout fullscreenContainer, @NonNull TextView playerTitle,
            @NonNull WebView playerWebview, @NonNull LinearLayout seasonEpisodeBar,
            @NonNull Button source2embed, @NonNull Button sourceSuperembed,
            @NonNull Button sourceVidsrc, @NonNull AppCompatSpinner spinnerEpisode,
            @NonNull AppCompatSpinner spinnerSeason, @NonNull LinearLayout topBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPlayEpisode = btnPlayEpisode;
        this.fullscreenContainer = fullscreenContainer;
        this.playerTitle = playerTitle;
        this.playerWebview = playerWebview;
        this.seasonEpisodeBar = seasonEpisodeBar;
        this.source2embed = source2embed;
        this.sourceSuperembed = sourceSuperembed;
        this.sourceVidsrc = sourceVidsrc;
        this.spinnerEpisode = spinnerEpisode;
        this.spinnerSeason = spinnerSeason;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attachment happens through addView
        // below, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_movie_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoviePlayerBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id in "id".
        int id;
        // id is set before each search, so a break leaves it naming the view that was not found.
        // Lookups stop at the first absence: if both spinners were missing, spinner_episode would
        // be reported because it is checked before spinner_season.
        missingId: {
            id = R.id.btn_back;
            // The generic return type is fixed by this assignment, so a view found with this id
            // but of another class throws ClassCastException rather than returning null.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_play_episode;
            Button btnPlayEpisode = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayEpisode == null) {
                break missingId;
            }

            id = R.id.fullscreen_container;
            FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContainer == null) {
                break missingId;
            }

            id = R.id.player_title;
            TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
            if (playerTitle == null) {
                break missingId;
            }

            id = R.id.player_webview;
            WebView playerWebview = ViewBindings.findChildViewById(rootView, id);
            if (playerWebview == null) {
                break missingId;
            }

            id = R.id.season_episode_bar;
            LinearLayout seasonEpisodeBar = ViewBindings.findChildViewById(rootView, id);
            if (seasonEpisodeBar == null) {
                break missingId;
            }

            // The three source buttons are checked one after another; each must be present even
            // though only their ids tell them apart.
            id = R.id.source_2embed;
            Button source2embed = ViewBindings.findChildViewById(rootView, id);
            if (source2embed == null) {
                break missingId;
            }

            id = R.id.source_superembed;
            Button sourceSuperembed = ViewBindings.findChildViewById(rootView, id);
            if (sourceSuperembed == null) {
                break missingId;
            }

            id = R.id.source_vidsrc;
            Button sourceVidsrc = ViewBindings.findChildViewById(rootView, id);
            if (sourceVidsrc == null) {
                break missingId;
            }

            id = R.id.spinner_episode;
            AppCompatSpinner spinnerEpisode = ViewBindings.findChildViewById(rootView, id);
            if (spinnerEpisode == null) {
                break missingId;
            }

            id = R.id.spinner_season;
            AppCompatSpinner spinnerSeason = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSeason == null) {
                break missingId;
            }

            id = R.id.top_bar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Runs only when no lookup broke out of the block; the cast also requires the layout
            // root to be a LinearLayout.
            return new ActivityMoviePlayerBinding((LinearLayout) rootView, btnBack, btnPlayEpisode,
                    fullscreenContainer, playerTitle, playerWebview, seasonEpisodeBar, source2embed,
                    sourceSuperembed, sourceVidsrc, spinnerEpisode, spinnerSeason, topBar);
        }
        // getResourceName maps the int id to its package:type/name string, so a missing top bar
        // yields a message ending in id/top_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a binding that would hold a null @NonNull field, so callers
        // either get every view or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
