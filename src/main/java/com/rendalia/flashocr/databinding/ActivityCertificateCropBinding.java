/*
 * Holds typed references to the six children of the certificate crop layout: a CropImageView, the
 * back and save buttons, the btnWhirl frame, the title text and the tool bar. inflate builds the
 * views detached, adds them to a parent only on request, then hands the root to bind, which checks
 * each child in order and throws naming the first missing one, so no partial binding is returned.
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
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ActivityCertificateCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final BLTextView btnSave;

  @NonNull
  public final BLFrameLayout btnWhirl;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Private so a binding exists only after bind has found all six children.
   */
  private ActivityCertificateCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull BLTextView btnSave, @NonNull BLFrameLayout btnWhirl,
      @NonNull CropImageView cropImageView, @NonNull TextView titleBarText,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnWhirl = btnWhirl;
    this.cropImageView = cropImageView;
    this.titleBarText = titleBarText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; the root is joined to it below
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_certificate_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      BLTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_whirl;
      BLFrameLayout btnWhirl = rootView.findViewById(id);
      if (btnWhirl == null) {
        break missingId;
      }

      // crop_image_view must be declared as this CropImageView class; any other widget type under
      // that id fails the assignment with ClassCastException rather than the missing-view error.
      id = R.id.crop_image_view;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast, not looked up or null-checked, so a root of another type fails here
      // after every lookup has passed.
      return new ActivityCertificateCropBinding((ConstraintLayout) rootView, btnBack, btnSave,
          btnWhirl, cropImageView, titleBarText, toolBar);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
