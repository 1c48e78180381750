/*
 * Binds the activity_main layout, whose root is a LinearLayout, to typed fields for its header,
 * sidebar, two RecyclerViews, search bar and content container. inflate builds the view tree and
 * passes it to bind. bind looks up eleven child views by id in a fixed order and constructs the
 * binding only when every one is found. Otherwise it throws with the resource name of the first
 * missing view, so no instance ever holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reachable only through getRoot, unlike the public child fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnHelp;

    @NonNull
    public final ImageView btnSettings;

    @NonNull
    public final TextView channelCount;

    @NonNull
    public final TextView clock;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final RecyclerView navList;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final TextView searchHint;

    @NonNull
    public final LinearLayout sidebar;

    @NonNull
    public final RecyclerView sourcesList;

    /**
     * Private, so instances come only from bind, after all eleven lookups have returned non-null
     * views.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnHelp,
            @NonNull ImageView btnSettings, @NonNull TextView channelCount, @NonNull TextView clock,
            @NonNull FrameLayout contentContainer, @NonNull LinearLayout headerBar,
            @NonNull RecyclerView navList, @NonNull LinearLayout searchBar,
            @NonNull TextView searchHint, @NonNull LinearLayout sidebar,
            @NonNull RecyclerView sourcesList) {
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.btnSettings = btnSettings;
        this.channelCount = channelCount;
        this.clock = clock;
        this.contentContainer = contentContainer;
        this.headerBar = headerBar;
        this.navList = navList;
        this.searchBar = searchBar;
        this.searchHint = searchHint;
        this.sidebar = sidebar;
        this.sourcesList = sourcesList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind cast and stored.
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using parent here only shapes the root's layout params; attaching is left to the
        // explicit addView, which throws NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id in "id".
        int id;
        // Each step assigns id before searching, so whichever check breaks leaves id holding
        // exactly the view that failed. Because the order is fixed, if clock and sidebar were both
        // absent, only clock would be reported.
        missingId: {
            id = R.id.btn_help;
            // The result type is inferred from this assignment, so a view with this id but a
            // different widget class throws ClassCastException here instead of yielding null.
            LinearLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.channel_count;
            TextView channelCount = ViewBindings.findChildViewById(rootView, id);
            if (channelCount == null) {
                break missingId;
            }

            id = R.id.clock;
            TextView clock = ViewBindings.findChildViewById(rootView, id);
            if (clock == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.header_bar;
            LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.nav_list;
            // RecyclerView fields are only located here; adapters and layout managers are not set
            // by this class.
            RecyclerView navList = ViewBindings.findChildViewById(rootView, id);
            if (navList == null) {
                break missingId;
            }

            id = R.id.search_bar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_hint;
            TextView searchHint = ViewBindings.findChildViewById(rootView, id);
            if (searchHint == null) {
                break missingId;
            }

            id = R.id.sidebar;
            LinearLayout sidebar = ViewBindings.findChildViewById(rootView, id);
            if (sidebar == null) {
                break missingId;
            }

            id = R.id.sources_list;
            RecyclerView sourcesList = ViewBindings.findChildViewById(rootView, id);
            if (sourcesList == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the cast also requires the layout root
            // to be a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, btnHelp, btnSettings,
                    channelCount, clock, contentContainer, headerBar, navList, searchBar,
                    searchHint, sidebar, sourcesList);
        }
        // getResourceName turns the int id into its package:type/name form, so a missing clock
        // yields a message ending in id/clock.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull promise on every field, since the labelled block is
        // left only by a failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
