/*
 * Binds the activity_new_camera layout: it inflates or wraps the view tree and resolves its
 * required children, including a CameraView and views from the background library, into final
 * fields. The inflate overloads pass the root to bind, which checks each id in turn and throws a
 * NullPointerException naming the first id it cannot find. Nothing else is stored, so one binding
 * can be kept and read for as long as its views live.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Gives ViewBinding users the root through getRoot and gives callers every child listed below.
 */
public final class ActivityNewCameraBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which must be a ConstraintLayout for the cast there to
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnCancel;

  @NonNull
  public final FrameLayout btnImport;

  @NonNull
  public final ImageView btnShutter;

  @NonNull
  public final RecyclerView cameraModelTabs;

  /**
   * Typed with the library's BLView, so the layout must declare that class or a subclass at
   * camera_model_tabs_indicator.
   */
  @NonNull
  public final BLView cameraModelTabsIndicator;

  /**
   * The camera widget comes from the CameraView library; this binding only locates it and leaves
   * its setup to the caller.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final BLTextView previewImageCount;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final ImageView switchFlashLight;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ActivityNewCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnCancel, @NonNull FrameLayout btnImport, @NonNull ImageView btnShutter,
      @NonNull RecyclerView cameraModelTabs, @NonNull BLView cameraModelTabsIndicator,
      @NonNull CameraView cameraView, @NonNull ImageView previewImage,
      @NonNull BLTextView previewImageCount, @NonNull FrameLayout previewLayout,
      @NonNull ImageView switchFlashLight, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnImport = btnImport;
    this.btnShutter = btnShutter;
    this.cameraModelTabs = cameraModelTabs;
    this.cameraModelTabsIndicator = cameraModelTabsIndicator;
    this.cameraView = cameraView;
    this.previewImage = previewImage;
    this.previewImageCount = previewImageCount;
    this.previewLayout = previewLayout;
    this.switchFlashLight = switchFlashLight;
    this.topLayout = topLayout;
  }

  /**
   * The same object bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and no attachment, so the caller places the
   * returned root itself.
   */
  @NonNull
  public static ActivityNewCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs, while
    // still using the parent to build layout params.
    View root = inflater.inflate(R.layout.activity_new_camera, parent, false);
    // addView is called directly on parent here, so passing true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as it contains these ids beneath rootView.
   */
  @NonNull
  public static ActivityNewCameraBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips construction and lands on the error path; id keeps the
    // value of the lookup that failed.
    missingId: {
      // Checks run in alphabetical order of the field names, so with both top_layout and
      // camera_view absent, camera_view is the one named in the error.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      FrameLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_import;
      FrameLayout btnImport = rootView.findViewById(id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_shutter;
      ImageView btnShutter = rootView.findViewById(id);
      if (btnShutter == null) {
        break missingId;
      }

      id = R.id.camera_model_tabs;
      RecyclerView cameraModelTabs = rootView.findViewById(id);
      if (cameraModelTabs == null) {
        break missingId;
      }

      id = R.id.camera_model_tabs_indicator;
      BLView cameraModelTabsIndicator = rootView.findViewById(id);
      if (cameraModelTabsIndicator == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_image_count;
      BLTextView previewImageCount = rootView.findViewById(id);
      if (previewImageCount == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.switch_flash_light;
      ImageView switchFlashLight = rootView.findViewById(id);
      if (switchFlashLight == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Every local here is non-null, so the constructor's NonNull contract holds for each field.
      return new ActivityNewCameraBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          btnCancel, btnImport, btnShutter, cameraModelTabs, cameraModelTabsIndicator, cameraView,
          previewImage, previewImageCount, previewLayout, switchFlashLight, topLayout);
    }
    // getResourceName turns the failing int id back into its full resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
