/*
 * Gathers seven views of the photo translation layout into final fields, with the view handed to
 * bind serving as root. inflate places the layout's views directly into a required parent and
 * binds that parent. bind finds each view by ID in declaration order and builds the binding only
 * when all seven exist. Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import java.util.Objects;

public final class LayoutPhotoTranslationBinding implements ViewBinding {
    /**
     * Set to the parent after inflate, so getRoot does not return a view created from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final BLTextView transitionBtnBack;

    @NonNull
    public final BLTextView transitionBtnCheck;

    @NonNull
    public final BLTextView transitionBtnCopy;

    @NonNull
    public final ConstraintLayout transitionResultLayout;

    @NonNull
    public final TextView transitionResultText;

    @NonNull
    public final BLLinearLayout transitionSwitchLanguage;

    @NonNull
    public final TextView transitionTargetText;

    private LayoutPhotoTranslationBinding(@NonNull View rootView,
            @NonNull BLTextView transitionBtnBack, @NonNull BLTextView transitionBtnCheck,
            @NonNull BLTextView transitionBtnCopy, @NonNull ConstraintLayout transitionResultLayout,
            @NonNull TextView transitionResultText, @NonNull BLLinearLayout transitionSwitchLanguage,
            @NonNull TextView transitionTargetText) {
        this.rootView = rootView;
        this.transitionBtnBack = transitionBtnBack;
        this.transitionBtnCheck = transitionBtnCheck;
        this.transitionBtnCopy = transitionBtnCopy;
        this.transitionResultLayout = transitionResultLayout;
        this.transitionResultText = transitionResultText;
        this.transitionSwitchLanguage = transitionSwitchLanguage;
        this.transitionTargetText = transitionTargetText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Views are attached into parent during inflation, which is why the method takes no attach
     * flag and binds parent directly.
     */
    @NonNull
    public static LayoutPhotoTranslationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent stops here with a NullPointerException whose message is "parent".
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_photo_translation, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutPhotoTranslationBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so a break leaves the absent one in
        // it. For instance, with transition_btn_back and transition_btn_check found but
        // transition_btn_copy absent, the error names transition_btn_copy.
        missingId: {
            id = R.id.transition_btn_back;
            BLTextView transitionBtnBack = rootView.findViewById(id);
            if (transitionBtnBack == null) {
                break missingId;
            }

            id = R.id.transition_btn_check;
            BLTextView transitionBtnCheck = rootView.findViewById(id);
            if (transitionBtnCheck == null) {
                break missingId;
            }

            id = R.id.transition_btn_copy;
            BLTextView transitionBtnCopy = rootView.findViewById(id);
            if (transitionBtnCopy == null) {
                break missingId;
            }

            id = R.id.transition_result_layout;
            ConstraintLayout transitionResultLayout = rootView.findViewById(id);
            if (transitionResultLayout == null) {
                break missingId;
            }

            id = R.id.transition_result_text;
            TextView transitionResultText = rootView.findViewById(id);
            if (transitionResultText == null) {
                break missingId;
            }

            id = R.id.transition_switch_language;
            // BLLinearLayout is required here, so a view of another type under this ID throws
            // ClassCastException at the assignment.
            BLLinearLayout transitionSwitchLanguage = rootView.findViewById(id);
            if (transitionSwitchLanguage == null) {
                break missingId;
            }

            id = R.id.transition_target_text;
            TextView transitionTargetText = rootView.findViewById(id);
            if (transitionTargetText == null) {
                break missingId;
            }

            return new LayoutPhotoTranslationBinding(rootView, transitionBtnBack, transitionBtnCheck,
                    transitionBtnCopy, transitionResultLayout, transitionResultText, transitionSwitchLanguage,
                    transitionTargetText);
        }
        // Converts the failing ID into its resource name so the error identifies the view. This
        // runs only when a lookup broke out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
