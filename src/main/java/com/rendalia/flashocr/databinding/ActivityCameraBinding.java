/*
 * Gives the camera screen typed, non-null handles to thirteen child views, among them a
 * CameraView, a RecyclerView, several ImageViews and two BLTextViews, plus the ConstraintLayout
 * root. Callers either inflate the activity_camera layout or pass an existing root to bind. bind
 * records each id before searching for it, and a failed search breaks out of the labeled block so
 * the constructor is skipped and only the error path runs; the checks follow field order, so the
 * first missing child is the one reported.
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
import com.noober.background.view.BLTextView;
import com.otaliastudios.cameraview.CameraView;

/**
 * The root is private and reached only through getRoot; every other field is a public final child
 * reference fixed at construction and never reassigned.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnDone;

  @NonNull
  public final ConstraintLayout flBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final LinearLayout llFlashPicture;

  @NonNull
  public final RecyclerView mBottomRecyclerView;

  @NonNull
  public final CameraView mCameraView;

  @NonNull
  public final ConstraintLayout multipleRecognitionLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final BLTextView previewImageCount;

  @NonNull
  public final LinearLayout selectPicture;

  @NonNull
  public final TextView tvFlash;

  /**
   * Private so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView btnDone,
      @NonNull ConstraintLayout flBottom, @NonNull ImageView ivBack, @NonNull ImageView ivCapture,
      @NonNull ImageView ivFlash, @NonNull LinearLayout llFlashPicture,
      @NonNull RecyclerView mBottomRecyclerView, @NonNull CameraView mCameraView,
      @NonNull ConstraintLayout multipleRecognitionLayout, @NonNull ImageView previewImage,
      @NonNull BLTextView previewImageCount, @NonNull LinearLayout selectPicture,
      @NonNull TextView tvFlash) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.flBottom = flBottom;
    this.ivBack = ivBack;
    this.ivCapture = ivCapture;
    this.ivFlash = ivFlash;
    this.llFlashPicture = llFlashPicture;
    this.mBottomRecyclerView = mBottomRecyclerView;
    this.mCameraView = mCameraView;
    this.multipleRecognitionLayout = multipleRecognitionLayout;
    this.previewImage = previewImage;
    this.previewImageCount = previewImageCount;
    this.selectPicture = selectPicture;
    this.tvFlash = tvFlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout parameters; attaching is a separate step
    // so that bind always receives the inflated root itself, attached or not.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before any
      // binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the error code after this block, with id still
    // set to the failing value.
    missingId: {
      id = R.id.btn_done;
      // Each lookup expects the layout to declare this widget type. A different widget under the
      // same id throws ClassCastException, not the missing-view error.
      BLTextView btnDone = rootView.findViewById(id);
      // A missing btn_done stops the search at once; later children are not looked up, so only the
      // first absent id is reported.
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      ConstraintLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = rootView.findViewById(id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.llFlashPicture;
      LinearLayout llFlashPicture = rootView.findViewById(id);
      if (llFlashPicture == null) {
        break missingId;
      }

      id = R.id.mBottomRecyclerView;
      RecyclerView mBottomRecyclerView = rootView.findViewById(id);
      if (mBottomRecyclerView == null) {
        break missingId;
      }

      id = R.id.mCameraView;
      CameraView mCameraView = rootView.findViewById(id);
      if (mCameraView == null) {
        break missingId;
      }

      id = R.id.multiple_recognition_layout;
      ConstraintLayout multipleRecognitionLayout = rootView.findViewById(id);
      if (multipleRecognitionLayout == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewImageCount;
      BLTextView previewImageCount = rootView.findViewById(id);
      if (previewImageCount == null) {
        break missingId;
      }

      id = R.id.selectPicture;
      LinearLayout selectPicture = rootView.findViewById(id);
      if (selectPicture == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      TextView tvFlash = rootView.findViewById(id);
      if (tvFlash == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException even after all thirteen lookups succeed.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnDone, flBottom, ivBack,
          ivCapture, ivFlash, llFlashPicture, mBottomRecyclerView, mCameraView,
          multipleRecognitionLayout, previewImage, previewImageCount, selectPicture, tvFlash);
    }
    // getResourceName turns the numeric id into its full resource name, so for example a layout
    // without tv_flash is reported by that name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
