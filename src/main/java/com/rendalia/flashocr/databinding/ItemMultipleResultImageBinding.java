/*
 * Gives typed access to the item_multiple_result_image layout: a FrameLayout root with a result
 * image, a BLView frame and a second image field named vipLogo. Both inflate overloads end in
 * bind, which fetches the children by id in a fixed order and throws with the resource name of the
 * first one absent. The root is kept private and exposed through getRoot for the ViewBinding
 * interface.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLView;

public final class ItemMultipleResultImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView resultImage;

  /**
   * Typed as BLView, so the layout must declare this id with that class or a subclass, or the
   * assignment in bind fails at runtime.
   */
  @NonNull
  public final BLView selectFrame;

  @NonNull
  public final ImageView vipLogo;

  private ItemMultipleResultImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView resultImage, @NonNull BLView selectFrame, @NonNull ImageView vipLogo) {
    this.rootView = rootView;
    this.resultImage = resultImage;
    this.selectFrame = selectFrame;
    this.vipLogo = vipLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleResultImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the true branch adds the view to it.
   */
  @NonNull
  public static ItemMultipleResultImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only supplies layout params, and the
    // view is added by hand below if requested.
    View root = inflater.inflate(R.layout.item_multiple_result_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleResultImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the lines after it with id still holding the failed
    // lookup, so one variable serves all three checks.
    missingId: {
      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.select_frame;
      BLView selectFrame = rootView.findViewById(id);
      if (selectFrame == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      ImageView vipLogo = rootView.findViewById(id);
      if (vipLogo == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three children exist and throws
      // ClassCastException if the root has another type.
      return new ItemMultipleResultImageBinding((FrameLayout) rootView, resultImage, selectFrame,
          vipLogo);
    }
    // The error message uses the full resource name for the first missing view; views after it in
    // the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
