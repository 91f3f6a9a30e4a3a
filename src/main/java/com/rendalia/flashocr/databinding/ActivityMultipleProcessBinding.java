/*
 * Binds the multiple-process layout, whose ConstraintLayout root holds twelve required views: four
 * BLFrameLayouts, two BLTextViews, two ImageViews, a RecyclerView, two TextViews and a
 * LinearLayout. inflate builds R.layout.activity_multiple_process and passes the tree to bind.
 * bind resolves each id in field order and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name. When all are present, the private constructor
 * stores them in final fields that callers read directly, and getRoot returns the root that
 * contains them. No include is bound here, so every field is a direct view reference.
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
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

public final class ActivityMultipleProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLFrameLayout btnAdd;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BLTextView btnDone;

  @NonNull
  public final BLFrameLayout btnExportPdf;

  @NonNull
  public final BLTextView btnImageToPdfSave;

  @NonNull
  public final BLFrameLayout btnOcr;

  @NonNull
  public final BLFrameLayout btnSwipeDelete;

  @NonNull
  public final ImageView btnSwipeDeleteImage;

  /**
   * bind only locates this list and sets no adapter on it, so filling it is left to the caller.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout toolBar;

  private ActivityMultipleProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLFrameLayout btnAdd, @NonNull ImageView btnClose, @NonNull BLTextView btnDone,
      @NonNull BLFrameLayout btnExportPdf, @NonNull BLTextView btnImageToPdfSave,
      @NonNull BLFrameLayout btnOcr, @NonNull BLFrameLayout btnSwipeDelete,
      @NonNull ImageView btnSwipeDeleteImage, @NonNull RecyclerView rvImage,
      @NonNull TextView textHint, @NonNull TextView textTitle, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.btnExportPdf = btnExportPdf;
    this.btnImageToPdfSave = btnImageToPdfSave;
    this.btnOcr = btnOcr;
    this.btnSwipeDelete = btnSwipeDelete;
    this.btnSwipeDeleteImage = btnSwipeDeleteImage;
    this.rvImage = rvImage;
    this.textHint = textHint;
    this.textTitle = textTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent at inflation time and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. Attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_multiple_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleProcessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      BLFrameLayout btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      BLTextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_export_pdf;
      BLFrameLayout btnExportPdf = rootView.findViewById(id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.btn_image_to_pdf_save;
      BLTextView btnImageToPdfSave = rootView.findViewById(id);
      if (btnImageToPdfSave == null) {
        break missingId;
      }

      id = R.id.btn_ocr;
      BLFrameLayout btnOcr = rootView.findViewById(id);
      if (btnOcr == null) {
        break missingId;
      }

      id = R.id.btn_swipe_delete;
      BLFrameLayout btnSwipeDelete = rootView.findViewById(id);
      if (btnSwipeDelete == null) {
        break missingId;
      }

      id = R.id.btn_swipe_delete_image;
      // btn_swipe_delete and btn_swipe_delete_image are separate ids checked one after the other,
      // and both must exist for bind to succeed.
      ImageView btnSwipeDeleteImage = rootView.findViewById(id);
      if (btnSwipeDeleteImage == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, and the arguments must follow the
      // constructor's parameter order. Four BLFrameLayouts and two BLTextViews sit among them, so
      // swapping two of the same type would still compile and silently mix up the fields.
      return new ActivityMultipleProcessBinding((ConstraintLayout) rootView, btnAdd, btnClose,
          btnDone, btnExportPdf, btnImageToPdfSave, btnOcr, btnSwipeDelete, btnSwipeDeleteImage,
          rvImage, textHint, textTitle, toolBar);
    }
    // If text_hint is missing, the nine checks before it pass and id is left at R.id.text_hint.
    // The message then names text_hint even if text_title or tool_bar are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
