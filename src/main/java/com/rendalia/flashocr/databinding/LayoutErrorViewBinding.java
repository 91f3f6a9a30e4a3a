/*
 * Wraps the error-state layout, whose root has to be a LinearLayout, in a binding where that root
 * is also the single exposed view.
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

public final class LayoutErrorViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout errorView;

    private LayoutErrorViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorView) {
        this.rootView = rootView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the result is detached and has no layout params
     * from a container.
     */
    @NonNull
    public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for layout params, because attachToRoot is false. The
     * explicit addView then attaches it, which throws a NullPointerException if attachToParent is
     * true and parent is null.
     */
    @NonNull
    public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutErrorViewBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is not a LinearLayout. The one object fills both
        // rootView and errorView.
        LinearLayout errorView = (LinearLayout) rootView;
        return new LayoutErrorViewBinding((LinearLayout) rootView, errorView);
    }
}
