/*
 * Inflates the activity_movies layout and wraps its root, a FrameLayout, exposing it through
 * getRoot and moviesContainer. The inflate overloads create the tree and delegate to bind, which
 * throws on null and casts the root without searching for any child.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualelor.tv.R;

public final class ActivityMoviesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, since the layout root itself serves as this container.
     */
    @NonNull
    public final FrameLayout moviesContainer;

    private ActivityMoviesBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout moviesContainer) {
        this.rootView = rootView;
        this.moviesContainer = moviesContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching to the explicit addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_movies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoviesBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a FrameLayout makes this cast throw ClassCastException.
        FrameLayout moviesContainer = (FrameLayout) rootView;

        return new ActivityMoviesBinding((FrameLayout) rootView, moviesContainer);
    }
}
