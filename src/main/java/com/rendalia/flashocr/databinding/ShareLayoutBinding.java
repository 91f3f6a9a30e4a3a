/*
 * Binds a layout with twelve child views as typed final fields: four FrameLayouts, two ImageViews,
 * one LinearLayout and five TextViews. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order. It builds the instance only when every one is found. The
 * root must be a ConstraintLayout. All fields are set once in the private constructor, so a
 * binding either holds every view or is never created.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flExcel;

  @NonNull
  public final FrameLayout flPdf;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout flTxt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopIcon;

  /**
   * Held as a LinearLayout, the type bind assigns the tv_content lookup to. If the layout declares
   * another view class for that id, the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvContent;

  @NonNull
  public final TextView tvExcel;

  @NonNull
  public final TextView tvPdf;

  @NonNull
  public final TextView tvScrollContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTxt;

  private ShareLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flExcel,
      @NonNull FrameLayout flPdf, @NonNull FrameLayout flTitle, @NonNull FrameLayout flTxt,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopIcon, @NonNull LinearLayout tvContent,
      @NonNull TextView tvExcel, @NonNull TextView tvPdf, @NonNull TextView tvScrollContent,
      @NonNull TextView tvTitle, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.flExcel = flExcel;
    this.flPdf = flPdf;
    this.flTitle = flTitle;
    this.flTxt = flTxt;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.tvContent = tvContent;
    this.tvExcel = tvExcel;
    this.tvPdf = tvPdf;
    this.tvScrollContent = tvScrollContent;
    this.tvTitle = tvTitle;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root only when it is not attaching, so attaching is done
    // afterwards, and attachToParent true needs a non-null parent. With a null parent the root
    // gets no layout params from a parent.
    View root = inflater.inflate(R.layout.share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id left at that entry.
    // For example, if fl_excel and fl_pdf exist but fl_title does not, the later ids are never
    // checked and the exception names fl_title.
    missingId: {
      id = R.id.fl_excel;
      FrameLayout flExcel = rootView.findViewById(id);
      if (flExcel == null) {
        break missingId;
      }

      id = R.id.fl_pdf;
      FrameLayout flPdf = rootView.findViewById(id);
      if (flPdf == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.fl_txt;
      FrameLayout flTxt = rootView.findViewById(id);
      if (flTxt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = rootView.findViewById(id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      LinearLayout tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_excel;
      TextView tvExcel = rootView.findViewById(id);
      if (tvExcel == null) {
        break missingId;
      }

      id = R.id.tv_pdf;
      TextView tvPdf = rootView.findViewById(id);
      if (tvPdf == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content;
      TextView tvScrollContent = rootView.findViewById(id);
      if (tvScrollContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = rootView.findViewById(id);
      if (tvTxt == null) {
        break missingId;
      }

      // This point is reached only when all twelve lookups succeeded, so no field of the new
      // binding is null. A root that is not a ConstraintLayout throws ClassCastException here.
      return new ShareLayoutBinding((ConstraintLayout) rootView, flExcel, flPdf, flTitle, flTxt,
          ivClose, ivTopIcon, tvContent, tvExcel, tvPdf, tvScrollContent, tvTitle, tvTxt);
    }
    // getResourceName turns the failing integer id into a readable package:id/entry name for the
    // message. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
