/*
 * Binds the translation screen from activity_translate: original and translated edit fields, copy
 * and language controls, a photo-translation button, two inner ConstraintLayouts, a LinearLayout,
 * an image, two plain Views, and an included toolbar. bind checks each id under the root in field
 * order. It turns the include into a nested LayoutToolbarBinding rather than storing a raw view,
 * then builds the object through the private constructor. inflate builds the tree and always ends
 * in bind, so both entry points behave the same.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ActivityTranslateBinding implements ViewBinding {
    /**
     * Private root, cast from the bound view and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnPhotoTranslation;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final EditText etOriginContent;

    @NonNull
    public final EditText etTranslatedContent;

    @NonNull
    public final ImageView imageView2;

    /**
     * Not a view but a nested binding for the included toolbar. Its views are reached through this
     * object, for example include6.getRoot(), rather than through fields here.
     */
    @NonNull
    public final LayoutToolbarBinding include6;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView tvAutomaticCheck;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvCopyTranslated;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvTranslate;

    /**
     * Typed as plain View because bind reads it only by id and stores it without casting to
     * anything narrower; the same holds for view2.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    /**
     * Private, so bind is the only caller. It receives fifteen resolved children plus the root,
     * with include6 already converted to its binding.
     */
    private ActivityTranslateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnPhotoTranslation, @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout2, @NonNull EditText etOriginContent,
            @NonNull EditText etTranslatedContent, @NonNull ImageView imageView2,
            @NonNull LayoutToolbarBinding include6, @NonNull LinearLayout layout,
            @NonNull TextView tvAutomaticCheck, @NonNull TextView tvCopy,
            @NonNull TextView tvCopyTranslated, @NonNull TextView tvLanguage,
            @NonNull TextView tvTranslate, @NonNull View view, @NonNull View view2) {
        this.rootView = rootView;
        this.btnPhotoTranslation = btnPhotoTranslation;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.etOriginContent = etOriginContent;
        this.etTranslatedContent = etTranslatedContent;
        this.imageView2 = imageView2;
        this.include6 = include6;
        this.layout = layout;
        this.tvAutomaticCheck = tvAutomaticCheck;
        this.tvCopy = tvCopy;
        this.tvCopyTranslated = tvCopyTranslated;
        this.tvLanguage = tvLanguage;
        this.tvTranslate = tvTranslate;
        this.view = view;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless shortcut: the root gets no layout params from a container and the caller attaches
     * it.
     */
    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so parent only supplies layout params; attaching happens
        // below if requested. A null parent with attachToParent true fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Lookups are scoped to this root, so ids such as tv_copy and tv_translate, which the text
        // screen's binding also uses, resolve to this screen's own views.
        missingId: {
            id = R.id.btn_photo_translation;
            TextView btnPhotoTranslation = rootView.findViewById(id);
            if (btnPhotoTranslation == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.et_origin_content;
            EditText etOriginContent = rootView.findViewById(id);
            if (etOriginContent == null) {
                break missingId;
            }

            id = R.id.et_translated_content;
            EditText etTranslatedContent = rootView.findViewById(id);
            if (etTranslatedContent == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.include6;
            // Looked up as a plain View because only its presence is checked here; the typed
            // access comes from the nested binding built next.
            View include6 = rootView.findViewById(id);
            if (include6 == null) {
                break missingId;
            }
            // Delegates the toolbar's children to LayoutToolbarBinding.bind before the remaining
            // lookups run, so anything that call raises surfaces from this step and not through
            // the missing-id path below.
            LayoutToolbarBinding binding_include6 = LayoutToolbarBinding.bind(include6);

            id = R.id.layout;
            LinearLayout layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.tv_automatic_check;
            TextView tvAutomaticCheck = rootView.findViewById(id);
            if (tvAutomaticCheck == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_copy_translated;
            TextView tvCopyTranslated = rootView.findViewById(id);
            if (tvCopyTranslated == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = rootView.findViewById(id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_translate;
            TextView tvTranslate = rootView.findViewById(id);
            if (tvTranslate == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            // Stores binding_include6, not the include view, in the include6 field; the root cast
            // throws ClassCastException if the root isn't a ConstraintLayout.
            return new ActivityTranslateBinding((ConstraintLayout) rootView, btnPhotoTranslation,
                    constraintLayout, constraintLayout2, etOriginContent, etTranslatedContent,
                    imageView2, binding_include6, layout, tvAutomaticCheck, tvCopy, tvCopyTranslated,
                    tvLanguage, tvTranslate, view, view2);
        }
        // For example, if view2 is the only absent view, every earlier lookup succeeds, id holds
        // R.id.view2, and the message ends with the full resource name ending in id/view2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
