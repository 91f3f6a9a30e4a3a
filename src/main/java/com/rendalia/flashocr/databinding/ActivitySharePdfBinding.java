/*
 * Binds the PDF sharing screen: the activity_share_pdf layout is inflated or an existing tree is
 * taken, and bind resolves the close and share controls, the preview RecyclerView, the title text
 * and the toolbar row into final fields. inflate always finishes by calling bind, so both entry
 * points apply the same checks and produce the same object. Adapters and click handlers are set by
 * the caller on the fields, not here.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;

public final class ActivitySharePdfBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot. The constructor is private and fed only by bind, so the
     * root always matches the view that was searched.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final BLFrameLayout btnShare;

    /**
     * Shows the preview; this class only locates it, so the caller must still give it a layout
     * manager and adapter before it displays anything.
     */
    @NonNull
    public final RecyclerView recyclerViewPdfPreview;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final LinearLayout toolBar;

    private ActivitySharePdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull BLFrameLayout btnShare, @NonNull RecyclerView recyclerViewPdfPreview,
            @NonNull TextView textTitle, @NonNull LinearLayout toolBar) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.recyclerViewPdfPreview = recyclerViewPdfPreview;
        this.textTitle = textTitle;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless shortcut: without a container the root's layout params are left for whoever
     * attaches it later.
     */
    @NonNull
    public static ActivitySharePdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharePdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing parent lets the parent shape the
        // layout params without adding the view twice; the optional addView below does the
        // attaching. A null parent with attachToParent true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_share_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharePdfBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Lookups run in field order; each findViewById searches rootView and its descendants, so
        // a view with a matching id anywhere under the root satisfies the check.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_share;
            BLFrameLayout btnShare = rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.recycler_view_pdf_preview;
            RecyclerView recyclerViewPdfPreview = rootView.findViewById(id);
            if (recyclerViewPdfPreview == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            LinearLayout toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            // Unchecked cast: a root that isn't a ConstraintLayout throws ClassCastException here,
            // after all five lookups have already passed.
            return new ActivitySharePdfBinding((ConstraintLayout) rootView, btnClose, btnShare,
                    recyclerViewPdfPreview, textTitle, toolBar);
        }
        // For example, if recycler_view_pdf_preview is absent, id holds that constant when the
        // block is left, and the exception names it by its full resource name instead of a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
