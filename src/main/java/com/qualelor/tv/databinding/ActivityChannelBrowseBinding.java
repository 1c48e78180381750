/*
 * Inflates the activity_channel_browse layout and wraps its root, which is itself a FrameLayout,
 * so no child lookup by id is needed. Both inflate overloads end in bind, which rejects a null
 * root, casts it, and stores that one view under two names.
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

public final class ActivityChannelBrowseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView, because the layout's only bound view is its root.
     */
    @NonNull
    public final FrameLayout channelBrowseContainer;

    private ActivityChannelBrowseBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout channelBrowseContainer) {
        this.rootView = rootView;
        this.channelBrowseContainer = channelBrowseContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChannelBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChannelBrowseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params for that container,
        // while false keeps the root detached until the check below; attachToParent true with a
        // null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.activity_channel_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChannelBrowseBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout channelBrowseContainer = (FrameLayout) rootView;

        return new ActivityChannelBrowseBinding((FrameLayout) rootView, channelBrowseContainer);
    }
}
