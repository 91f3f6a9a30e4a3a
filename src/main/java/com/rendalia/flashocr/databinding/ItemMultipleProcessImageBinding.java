/*
 * Binds the item_multiple_process_image layout, a FrameLayout root with a delete image, a main
 * image and a FrameLayout field named nullAddBtn, to typed fields. inflate builds the layout and
 * hands its root to bind, which resolves the three children by id and fails with the name of the
 * first one it cannot find.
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

public final class ItemMultipleProcessImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout nullAddBtn;

  private ItemMultipleProcessImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView imageView,
      @NonNull FrameLayout nullAddBtn) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imageView = imageView;
    this.nullAddBtn = nullAddBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleProcessImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true a null parent is not allowed, since addView is called on it.
   */
  @NonNull
  public static ItemMultipleProcessImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here; it only uses parent to build matching layout params, and
    // the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_multiple_process_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleProcessImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break lands after this block with id set to the lookup that came back null, so the error
    // names that view.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.null_add_btn;
      FrameLayout nullAddBtn = rootView.findViewById(id);
      if (nullAddBtn == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, this cast throws ClassCastException even though every
      // child lookup succeeded.
      return new ItemMultipleProcessImageBinding((FrameLayout) rootView, btnDelete, imageView,
          nullAddBtn);
    }
    // For example, if btn_delete is found but image_view is not, id still equals R.id.image_view
    // here, so the message names image_view and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
