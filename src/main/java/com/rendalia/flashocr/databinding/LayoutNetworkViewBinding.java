/*
 * Wraps the no-network layout, whose root must be a LinearLayout, in a binding that exposes that
 * root both through getRoot and as its single view field.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

import java.util.Objects;

public final class LayoutNetworkViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noNetworkView;

    private LayoutNetworkViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout noNetworkView) {
        this.rootView = rootView;
        this.noNetworkView = noNetworkView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root is left detached without container
     * layout params.
     */
    @NonNull
    public static LayoutNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent contributes layout params only, since the inflater is told not to attach. The root is
     * added by addView when attachToParent is true, and that call throws a NullPointerException if
     * parent is null.
     */
    @NonNull
    public static LayoutNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_network_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNetworkViewBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // Casting fails with ClassCastException unless the root is a LinearLayout. rootView and
        // noNetworkView are one object.
        LinearLayout noNetworkView = (LinearLayout) rootView;
        return new LayoutNetworkViewBinding((LinearLayout) rootView, noNetworkView);
    }
}
