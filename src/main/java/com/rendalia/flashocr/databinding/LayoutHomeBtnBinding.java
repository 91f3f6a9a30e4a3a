/*
 * Collects fourteen views of the home button layout into one object of final fields. inflate adds
 * the layout's views directly into a required parent and binds against that parent, so getRoot
 * returns the parent. bind finds each view by ID in a fixed order and creates the binding only
 * when all fourteen are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;

import java.util.Objects;

public final class LayoutHomeBtnBinding implements ViewBinding {
    /**
     * When built by inflate this is the parent given there, not a view from the layout. When built
     * by bind it is whatever view was passed in.
     */
    @NonNull
    private final View rootView;

    /**
     * Typed as plain FrameLayout, unlike most of the other button fields, so any FrameLayout at
     * this ID satisfies the lookup.
     */
    @NonNull
    public final FrameLayout btnCapture;

    @NonNull
    public final BLFrameLayout btnCertificate;

    @NonNull
    public final BLFrameLayout btnHandwritingRecognition;

    @NonNull
    public final BLFrameLayout btnMultiple;

    @NonNull
    public final BLFrameLayout btnPdf;

    @NonNull
    public final BLFrameLayout btnPhotoTranslation;

    @NonNull
    public final FrameLayout btnPictureToText;

    @NonNull
    public final BLFrameLayout btnTable;

    @NonNull
    public final BLFrameLayout btnTextTranslate;

    @NonNull
    public final BLFrameLayout btnTts;

    @NonNull
    public final Guideline centerLine;

    /**
     * Typed as View, so a view of any kind with this ID passes. Only its absence fails bind.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final ConstraintLayout linearLayout4;

    /**
     * Reached only from bind once all fourteen lookups have succeeded.
     */
    private LayoutHomeBtnBinding(@NonNull View rootView, @NonNull FrameLayout btnCapture,
            @NonNull BLFrameLayout btnCertificate,
            @NonNull BLFrameLayout btnHandwritingRecognition, @NonNull BLFrameLayout btnMultiple,
            @NonNull BLFrameLayout btnPdf, @NonNull BLFrameLayout btnPhotoTranslation,
            @NonNull FrameLayout btnPictureToText, @NonNull BLFrameLayout btnTable,
            @NonNull BLFrameLayout btnTextTranslate, @NonNull BLFrameLayout btnTts,
            @NonNull Guideline centerLine, @NonNull View line1, @NonNull View line2,
            @NonNull ConstraintLayout linearLayout4) {
        this.rootView = rootView;
        this.btnCapture = btnCapture;
        this.btnCertificate = btnCertificate;
        this.btnHandwritingRecognition = btnHandwritingRecognition;
        this.btnMultiple = btnMultiple;
        this.btnPdf = btnPdf;
        this.btnPhotoTranslation = btnPhotoTranslation;
        this.btnPictureToText = btnPictureToText;
        this.btnTable = btnTable;
        this.btnTextTranslate = btnTextTranslate;
        this.btnTts = btnTts;
        this.centerLine = centerLine;
        this.line1 = line1;
        this.line2 = line2;
        this.linearLayout4 = linearLayout4;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout's views go straight into parent, because the two-argument inflate attaches
     * whenever the parent is non-null. Parent then serves as the binding's root.
     */
    @NonNull
    public static LayoutHomeBtnBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before any inflation happens.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_home_btn, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutHomeBtnBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup so that, after a break, it names the absent view.
        // With btn_capture and btn_certificate present but btn_Handwriting_Recognition absent, id
        // ends as R.id.btn_Handwriting_Recognition.
        missingId: {
            id = R.id.btn_capture;
            // The result type is taken from the variable, so a view of an unrelated type under
            // this ID throws ClassCastException instead of reaching the missing-view path.
            FrameLayout btnCapture = rootView.findViewById(id);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btn_certificate;
            BLFrameLayout btnCertificate = rootView.findViewById(id);
            if (btnCertificate == null) {
                break missingId;
            }

            id = R.id.btn_Handwriting_Recognition;
            BLFrameLayout btnHandwritingRecognition = rootView.findViewById(id);
            if (btnHandwritingRecognition == null) {
                break missingId;
            }

            id = R.id.btn_multiple;
            BLFrameLayout btnMultiple = rootView.findViewById(id);
            if (btnMultiple == null) {
                break missingId;
            }

            id = R.id.btn_pdf;
            BLFrameLayout btnPdf = rootView.findViewById(id);
            if (btnPdf == null) {
                break missingId;
            }

            id = R.id.btn_photo_translation;
            BLFrameLayout btnPhotoTranslation = rootView.findViewById(id);
            if (btnPhotoTranslation == null) {
                break missingId;
            }

            id = R.id.btn_picture_to_text;
            FrameLayout btnPictureToText = rootView.findViewById(id);
            if (btnPictureToText == null) {
                break missingId;
            }

            id = R.id.btn_table;
            BLFrameLayout btnTable = rootView.findViewById(id);
            if (btnTable == null) {
                break missingId;
            }

            id = R.id.btn_text_translate;
            BLFrameLayout btnTextTranslate = rootView.findViewById(id);
            if (btnTextTranslate == null) {
                break missingId;
            }

            id = R.id.btn_tts;
            BLFrameLayout btnTts = rootView.findViewById(id);
            if (btnTts == null) {
                break missingId;
            }

            id = R.id.center_line;
            Guideline centerLine = rootView.findViewById(id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            ConstraintLayout linearLayout4 = rootView.findViewById(id);
            if (linearLayout4 == null) {
                break missingId;
            }

            // Only reached when no lookup broke out, so every argument here is non-null.
            return new LayoutHomeBtnBinding(rootView, btnCapture, btnCertificate, btnHandwritingRecognition,
                    btnMultiple, btnPdf, btnPhotoTranslation, btnPictureToText, btnTable, btnTextTranslate, btnTts,
                    centerLine, line1, line2, linearLayout4);
        }
        // Runs only after a break. getResourceName gives the package-qualified name of the missing
        // ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is never partly built: the absence of any single view is an exception, not a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
