/*
 * Gives typed references to the views of the certificate scanner layout, with the view handed to
 * bind serving as root. inflate adds the layout's views straight into a required parent and then
 * binds that parent, so the parent becomes the binding's root. bind searches the root's tree for
 * each expected ID in a fixed order and builds the binding only when all are found. The first
 * absent ID ends the search and is reported by resource name in a NullPointerException. The fields
 * are final and set once, so later changes to the view tree are not reflected in them.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;

import java.util.Objects;

public final class LayoutCertificateScannerBinding implements ViewBinding {
    /**
     * The view passed to bind. After inflate this is the caller's parent rather than a view
     * created from the layout, so getRoot hands back that parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final BLTextView btnStart;

    @NonNull
    public final RecyclerView certificateModelRecyclerView;

    @NonNull
    public final ConstraintLayout certificateSelectLayout;

    @NonNull
    public final ImageView exampleAccountBook;

    @NonNull
    public final ImageView exampleBankCard;

    @NonNull
    public final ImageView exampleBusinessLicense;

    @NonNull
    public final ImageView exampleDeed;

    @NonNull
    public final ImageView exampleDriverLicense;

    @NonNull
    public final ImageView exampleDrivingLicense;

    @NonNull
    public final ImageView exampleIdCard;

    @NonNull
    public final ImageView examplePassport;

    @NonNull
    public final ImageView getPhotoIndicator;

    @NonNull
    public final FrameLayout layoutHint;

    @NonNull
    public final TextView textHint;

    private LayoutCertificateScannerBinding(@NonNull View rootView, @NonNull BLTextView btnStart,
            @NonNull RecyclerView certificateModelRecyclerView,
            @NonNull ConstraintLayout certificateSelectLayout, @NonNull ImageView exampleAccountBook,
            @NonNull ImageView exampleBankCard, @NonNull ImageView exampleBusinessLicense,
            @NonNull ImageView exampleDeed, @NonNull ImageView exampleDriverLicense,
            @NonNull ImageView exampleDrivingLicense, @NonNull ImageView exampleIdCard,
            @NonNull ImageView examplePassport, @NonNull ImageView getPhotoIndicator,
            @NonNull FrameLayout layoutHint, @NonNull TextView textHint) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.certificateModelRecyclerView = certificateModelRecyclerView;
        this.certificateSelectLayout = certificateSelectLayout;
        this.exampleAccountBook = exampleAccountBook;
        this.exampleBankCard = exampleBankCard;
        this.exampleBusinessLicense = exampleBusinessLicense;
        this.exampleDeed = exampleDeed;
        this.exampleDriverLicense = exampleDriverLicense;
        this.exampleDrivingLicense = exampleDrivingLicense;
        this.exampleIdCard = exampleIdCard;
        this.examplePassport = examplePassport;
        this.getPhotoIndicator = getPhotoIndicator;
        this.layoutHint = layoutHint;
        this.textHint = textHint;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the inflated views whenever parent is non-null, so there
     * is no attach flag and no detached copy. Calling this twice on one parent adds the views
     * twice.
     */
    @NonNull
    public static LayoutCertificateScannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, with a NullPointerException whose message is
        // "parent", since the parent both receives the views and becomes the root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_certificate_scanner, parent);
        // Binds against the parent rather than an inflated root, so the lookups search everything
        // the parent holds, not only the views just added.
        return bind(parent);
    }

    @NonNull
    public static LayoutCertificateScannerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup and breaks out of this block on null, so
        // the code after the block sees the ID that failed. For example, if btn_start is found but
        // certificate_model_recycler_view is not, id holds R.id.certificate_model_recycler_view.
        // Finishing the block without a break is impossible, because the last step returns.
        missingId: {
            id = R.id.btn_start;
            // findViewById takes its result type from the variable, so a view with this ID that is
            // not a BLTextView throws ClassCastException here instead of reaching the missing-ID
            // error.
            BLTextView btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.certificate_model_recycler_view;
            RecyclerView certificateModelRecyclerView = rootView.findViewById(id);
            if (certificateModelRecyclerView == null) {
                break missingId;
            }

            id = R.id.certificate_select_layout;
            ConstraintLayout certificateSelectLayout = rootView.findViewById(id);
            if (certificateSelectLayout == null) {
                break missingId;
            }

            id = R.id.example_account_book;
            ImageView exampleAccountBook = rootView.findViewById(id);
            if (exampleAccountBook == null) {
                break missingId;
            }

            id = R.id.example_bank_card;
            ImageView exampleBankCard = rootView.findViewById(id);
            if (exampleBankCard == null) {
                break missingId;
            }

            id = R.id.example_business_license;
            ImageView exampleBusinessLicense = rootView.findViewById(id);
            if (exampleBusinessLicense == null) {
                break missingId;
            }

            id = R.id.example_deed;
            ImageView exampleDeed = rootView.findViewById(id);
            if (exampleDeed == null) {
                break missingId;
            }

            id = R.id.example_driver_license;
            ImageView exampleDriverLicense = rootView.findViewById(id);
            if (exampleDriverLicense == null) {
                break missingId;
            }

            id = R.id.example_driving_license;
            ImageView exampleDrivingLicense = rootView.findViewById(id);
            if (exampleDrivingLicense == null) {
                break missingId;
            }

            id = R.id.example_id_card;
            ImageView exampleIdCard = rootView.findViewById(id);
            if (exampleIdCard == null) {
                break missingId;
            }

            id = R.id.example_passport;
            ImageView examplePassport = rootView.findViewById(id);
            if (examplePassport == null) {
                break missingId;
            }

            id = R.id.get_photo_indicator;
            ImageView getPhotoIndicator = rootView.findViewById(id);
            if (getPhotoIndicator == null) {
                break missingId;
            }

            id = R.id.layout_hint;
            FrameLayout layoutHint = rootView.findViewById(id);
            if (layoutHint == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView textHint = rootView.findViewById(id);
            if (textHint == null) {
                break missingId;
            }

            return new LayoutCertificateScannerBinding(rootView, btnStart, certificateModelRecyclerView,
                    certificateSelectLayout, exampleAccountBook, exampleBankCard, exampleBusinessLicense,
                    exampleDeed, exampleDriverLicense, exampleDrivingLicense, exampleIdCard, examplePassport,
                    getPhotoIndicator, layoutHint, textHint);
        }
        // Turns the failing ID into its resource name, so the message names the view instead of
        // showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is fatal: the method throws instead of returning null, so a caller never
        // holds a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
