/*
 * Binds the text editing screen laid out in activity_text: an editable content field, a title
 * text, a bottom row, and four copy, proofreading, share and translate groups, each made of a
 * LinearLayout, an ImageView and a TextView. inflate builds the tree and passes it to bind. bind
 * looks up every child, uses the root itself as llRoot, and fills seventeen final fields through
 * the private constructor. If any lookup fails, no binding is returned and the exception names the
 * first missing id in lookup order.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ActivityTextBinding implements ViewBinding {
    /**
     * Root container, exposed through getRoot as a LinearLayout. It is the same object stored in
     * llRoot, so either reference reaches the same view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The edit box for the content; this class only finds it, and reading or changing its text is
     * up to the caller.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivProofreading;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivTranslate;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * The copy, proofreading, share and translate groups each contribute three fields: a
     * LinearLayout, an ImageView and a TextView. Each must be present under the root or bind
     * throws.
     */
    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llProofreading;

    /**
     * Not found by lookup; bind assigns it from the root view itself, so it is identical to
     * getRoot() and never triggers the missing-view path.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llTranslate;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvProofreading;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvTitleEdit;

    @NonNull
    public final TextView tvTranslate;

    /**
     * Takes every view already resolved. Since it is private, the only way to get an instance is
     * bind, which guarantees none of these arguments is null.
     */
    private ActivityTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull ImageView ivCopy, @NonNull ImageView ivProofreading,
            @NonNull ImageView ivShare, @NonNull ImageView ivTranslate,
            @NonNull LinearLayout llBottom, @NonNull LinearLayout llCopy,
            @NonNull LinearLayout llProofreading, @NonNull LinearLayout llRoot,
            @NonNull LinearLayout llShare, @NonNull LinearLayout llTranslate,
            @NonNull TextView tvCopy, @NonNull TextView tvProofreading, @NonNull TextView tvShare,
            @NonNull TextView tvTitleEdit, @NonNull TextView tvTranslate) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivCopy = ivCopy;
        this.ivProofreading = ivProofreading;
        this.ivShare = ivShare;
        this.ivTranslate = ivTranslate;
        this.llBottom = llBottom;
        this.llCopy = llCopy;
        this.llProofreading = llProofreading;
        this.llRoot = llRoot;
        this.llShare = llShare;
        this.llTranslate = llTranslate;
        this.tvCopy = tvCopy;
        this.tvProofreading = tvProofreading;
        this.tvShare = tvShare;
        this.tvTitleEdit = tvTitleEdit;
        this.tvTranslate = tvTranslate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless shortcut: the root gets no layout params from a container and must be attached by
     * the caller.
     */
    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false in every case, so parent only shapes layout params and
        // attaching is done explicitly. attachToParent true with a null parent fails at addView
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Fifteen checked lookups fill the local variables in field order. The first null jumps to
        // the exception with id still set, so the views after it are never searched.
        missingId: {
            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = rootView.findViewById(id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_proofreading;
            ImageView ivProofreading = rootView.findViewById(id);
            if (ivProofreading == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = rootView.findViewById(id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_translate;
            ImageView ivTranslate = rootView.findViewById(id);
            if (ivTranslate == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_copy;
            LinearLayout llCopy = rootView.findViewById(id);
            if (llCopy == null) {
                break missingId;
            }

            id = R.id.ll_proofreading;
            LinearLayout llProofreading = rootView.findViewById(id);
            if (llProofreading == null) {
                break missingId;
            }

            // Direct cast with no lookup. A root that isn't a LinearLayout throws
            // ClassCastException here, before ll_share and the later ids are checked, so a missing
            // later view is then reported as a cast failure rather than by name.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.ll_share;
            LinearLayout llShare = rootView.findViewById(id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.ll_translate;
            LinearLayout llTranslate = rootView.findViewById(id);
            if (llTranslate == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_proofreading;
            TextView tvProofreading = rootView.findViewById(id);
            if (tvProofreading == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_title_edit;
            TextView tvTitleEdit = rootView.findViewById(id);
            if (tvTitleEdit == null) {
                break missingId;
            }

            id = R.id.tv_translate;
            TextView tvTranslate = rootView.findViewById(id);
            if (tvTranslate == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llRoot, which is why
            // getRoot() and llRoot are the same object.
            return new ActivityTextBinding((LinearLayout) rootView, etContent, ivCopy,
                    ivProofreading, ivShare, ivTranslate, llBottom, llCopy, llProofreading, llRoot,
                    llShare, llTranslate, tvCopy, tvProofreading, tvShare, tvTitleEdit,
                    tvTranslate);
        }
        // For example, with tv_share absent, every earlier lookup succeeds, id holds
        // R.id.tv_share, and the message ends with the full resource name ending in id/tv_share.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
