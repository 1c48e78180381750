/*
 * Inflates the activity_detail layout and wraps its FrameLayout root. Either inflate overload
 * passes the new tree to bind, which refuses null and casts the root, exposing it both through
 * getRoot and through detailContainer.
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

public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Points at the very same FrameLayout as rootView; no separate child is looked up.
     */
    @NonNull
    public final FrameLayout detailContainer;

    private ActivityDetailBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout detailContainer) {
        this.rootView = rootView;
        this.detailContainer = detailContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params; attaching happens below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view class makes this cast throw ClassCastException.
        FrameLayout detailContainer = (FrameLayout) rootView;

        return new ActivityDetailBinding((FrameLayout) rootView, detailContainer);
    }
}
