/*
 * Gives typed access to the multiple-crop layout: three LinearLayouts, a done BLTextView, a
 * CropImageView and an included toolbar under a ConstraintLayout root. inflate builds
 * R.layout.activity_multiple_crop and hands it to bind. bind checks six ids in order, wraps the
 * include in a LayoutToolbarBinding, and only then runs the private constructor that fills the
 * final fields. The first id not found is turned into a NullPointerException with its resource
 * name.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ActivityMultipleCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final BLTextView btnDone;

  @NonNull
  public final LinearLayout btnReshoot;

  @NonNull
  public final CropImageView cropImageView;

  /**
   * Unlike the other fields, this is a nested binding over the included toolbar's root, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding include;

  private ActivityMultipleCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout btnDelete,
      @NonNull BLTextView btnDone, @NonNull LinearLayout btnReshoot,
      @NonNull CropImageView cropImageView, @NonNull LayoutToolbarBinding include) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnReshoot = btnReshoot;
    this.cropImageView = cropImageView;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so a given parent only supplies layout params. With
    // attachToParent true, addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_multiple_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleCropBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_done;
      BLTextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_reshoot;
      LinearLayout btnReshoot = rootView.findViewById(id);
      if (btnReshoot == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      // Looked up as the smartcropper CropImageView, so a view with this id but of another class
      // fails with a ClassCastException instead of the missing-view error.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The include is checked last here, so its toolbar binding is built only after the five
      // other views have been found.
      LayoutToolbarBinding binding_include = LayoutToolbarBinding.bind(include);

      return new ActivityMultipleCropBinding((ConstraintLayout) rootView, bottomLayout, btnDelete,
          btnDone, btnReshoot, cropImageView, binding_include);
    }
    // For example, a layout lacking btn_reshoot passes bottom_layout, btn_delete and btn_done,
    // breaks with id set to R.id.btn_reshoot, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
