/*
 * Inflates or wraps the activity_new_crop layout and collects its required views, including a
 * CropImageView from the smart cropper library, into final fields. The inflate overloads hand the
 * root to bind, which stops at the first missing id and reports it by resource name instead of
 * returning a partial binding.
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

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * The fields are set once and never change, so a binding stays tied to the tree it was built from.
 */
public final class ActivityNewCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnIdentify;

  @NonNull
  public final LinearLayout btnReshoot;

  /**
   * The element with id crop_image_view must be this library class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final TextView titleBarText;

  private ActivityNewCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnIdentify, @NonNull LinearLayout btnReshoot,
      @NonNull CropImageView cropImageView, @NonNull ImageView iconVip,
      @NonNull TextView titleBarText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnIdentify = btnIdentify;
    this.btnReshoot = btnReshoot;
    this.cropImageView = cropImageView;
    this.iconVip = iconVip;
    this.titleBarText = titleBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; the null parent means its layout_ attributes are not applied until
   * the caller adds it to a container.
   */
  @NonNull
  public static ActivityNewCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; any attachment
    // happens just below.
    View root = inflater.inflate(R.layout.activity_new_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any rootView whose subtree holds these ids, and fails with the first missing one.
   */
  @NonNull
  public static ActivityNewCropBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Every null check breaks to the error path below, so the constructor runs only with all seven
    // child views present.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_identify;
      LinearLayout btnIdentify = rootView.findViewById(id);
      if (btnIdentify == null) {
        break missingId;
      }

      id = R.id.btn_reshoot;
      LinearLayout btnReshoot = rootView.findViewById(id);
      if (btnReshoot == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityNewCropBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          btnIdentify, btnReshoot, cropImageView, iconVip, titleBarText);
    }
    // id still holds the lookup that failed, so the message names that view, for example one
    // ending in id/icon_vip if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
