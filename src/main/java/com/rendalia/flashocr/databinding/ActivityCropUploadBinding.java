/*
 * Gives typed access to the views of the crop-upload layout. inflate builds the view tree from
 * R.layout.activity_crop_upload and hands it to bind. bind looks up each required id under the
 * root and wraps the included toolbar in its own LayoutToolbarBinding. The results go into final
 * fields that are set once in the private constructor, so callers read them straight after inflate
 * or bind. getRoot returns the ConstraintLayout that holds them all.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ActivityCropUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flBottom;

  /**
   * Wraps the view found under R.id.include instead of holding it directly, so the toolbar's own
   * children are reached through this nested binding.
   */
  @NonNull
  public final LayoutToolbarBinding include;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAgainPhoto;

  @NonNull
  public final LinearLayout llToIdentify;

  @NonNull
  public final CropImageView mCropImageView;

  private ActivityCropUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flBottom, @NonNull LayoutToolbarBinding include,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAgainPhoto,
      @NonNull LinearLayout llToIdentify, @NonNull CropImageView mCropImageView) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.include = include;
    this.ivVip = ivVip;
    this.llAgainPhoto = llAgainPhoto;
    this.llToIdentify = llToIdentify;
    this.mCropImageView = mCropImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToParent false even when attaching, so a non-null parent
    // still supplies layout params for the root, and the root is then added by hand. With
    // attachToParent true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_crop_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropUploadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fl_bottom;
      LinearLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include's root was found, and anything LayoutToolbarBinding.bind
      // rejects stops the sequence before iv_vip and the later ids are checked.
      LayoutToolbarBinding binding_include = LayoutToolbarBinding.bind(include);

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_again_photo;
      LinearLayout llAgainPhoto = rootView.findViewById(id);
      if (llAgainPhoto == null) {
        break missingId;
      }

      id = R.id.ll_to_identify;
      LinearLayout llToIdentify = rootView.findViewById(id);
      if (llToIdentify == null) {
        break missingId;
      }

      id = R.id.mCropImageView;
      CropImageView mCropImageView = rootView.findViewById(id);
      if (mCropImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view error.
      return new ActivityCropUploadBinding((ConstraintLayout) rootView, flBottom, binding_include,
          ivVip, llAgainPhoto, llToIdentify, mCropImageView);
    }
    // id still holds the last id tried, which is the absent one. For example, if ll_again_photo is
    // missing, fl_bottom, include and iv_vip pass, the break leaves id at R.id.ll_again_photo, and
    // the message ends with its full name in the form package:id/ll_again_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
