/*
 * Inflates the activity_explore layout, whose root is a FrameLayout, and wraps it. The inflate
 * overloads create the tree and delegate to bind, which throws on a null root, casts it, and
 * exposes the same view as getRoot and exploreContainer.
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

public final class ActivityExploreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Identical to rootView; the container is the layout root, not a child found by id.
     */
    @NonNull
    public final FrameLayout exploreContainer;

    private ActivityExploreBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout exploreContainer) {
        this.rootView = rootView;
        this.exploreContainer = exploreContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching so it happens only through the explicit addView, which fails on a
        // null parent.
        View root = inflater.inflate(R.layout.activity_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExploreBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout exploreContainer = (FrameLayout) rootView;

        return new ActivityExploreBinding((FrameLayout) rootView, exploreContainer);
    }
}
