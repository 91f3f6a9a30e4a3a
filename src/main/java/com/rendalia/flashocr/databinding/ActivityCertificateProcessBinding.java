/*
 * Holds typed references to the twenty-one children of the certificate processing layout, which
 * carries two sets of controls in one hierarchy: a main set with a tool bar, title, back, crop,
 * save, page buttons and page text, and a preview set with its own tool bar, title, back, edit,
 * export and save buttons, three image views and a ViewPager2. Callers inflate the layout or bind
 * an existing root; bind resolves every child in field order and throws at the first absent one,
 * naming it. bind only looks views up and sets no visibility, so both sets are always bound
 * together.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

/**
 * Every field is public and final, set once by the private constructor; only the root is hidden,
 * reached through getRoot as the ViewBinding interface requires.
 */
public final class ActivityCertificateProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final BLFrameLayout btnCrop;

  @NonNull
  public final ImageView btnPageNext;

  @NonNull
  public final ImageView btnPagePre;

  @NonNull
  public final BLTextView btnSave;

  /**
   * The Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind still
   * requires it and fails if h_center_line is removed from the layout.
   */
  @NonNull
  public final Guideline hCenterLine;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final LinearLayout pageView;

  @NonNull
  public final ImageView previewBtnBack;

  @NonNull
  public final BLFrameLayout previewBtnEdit;

  @NonNull
  public final BLFrameLayout previewBtnExportPdf;

  @NonNull
  public final BLTextView previewBtnSave;

  @NonNull
  public final ImageView previewImage0;

  @NonNull
  public final ImageView previewImage1;

  @NonNull
  public final ImageView previewImage2;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final TextView previewTitleBarText;

  @NonNull
  public final LinearLayout previewToolBar;

  @NonNull
  public final ViewPager2 previewViewPager;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Private so an instance can only come from bind, after all twenty-one children and the root
   * have been found.
   */
  private ActivityCertificateProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull BLFrameLayout btnCrop, @NonNull ImageView btnPageNext,
      @NonNull ImageView btnPagePre, @NonNull BLTextView btnSave,
      @NonNull Guideline hCenterLine, @NonNull TextView pageText, @NonNull LinearLayout pageView,
      @NonNull ImageView previewBtnBack, @NonNull BLFrameLayout previewBtnEdit,
      @NonNull BLFrameLayout previewBtnExportPdf, @NonNull BLTextView previewBtnSave,
      @NonNull ImageView previewImage0, @NonNull ImageView previewImage1,
      @NonNull ImageView previewImage2, @NonNull ConstraintLayout previewLayout,
      @NonNull TextView previewTitleBarText, @NonNull LinearLayout previewToolBar,
      @NonNull ViewPager2 previewViewPager, @NonNull TextView titleBarText,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCrop = btnCrop;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.btnSave = btnSave;
    this.hCenterLine = hCenterLine;
    this.pageText = pageText;
    this.pageView = pageView;
    this.previewBtnBack = previewBtnBack;
    this.previewBtnEdit = previewBtnEdit;
    this.previewBtnExportPdf = previewBtnExportPdf;
    this.previewBtnSave = previewBtnSave;
    this.previewImage0 = previewImage0;
    this.previewImage1 = previewImage1;
    this.previewImage2 = previewImage2;
    this.previewLayout = previewLayout;
    this.previewTitleBarText = previewTitleBarText;
    this.previewToolBar = previewToolBar;
    this.previewViewPager = previewViewPager;
    this.titleBarText = titleBarText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, whatever the flag; the parent, if given, only supplies layout
    // parameters for the new root.
    View root = inflater.inflate(R.layout.activity_certificate_process, parent, false);
    // Attaching is a separate step so bind always gets the inflated root; a true flag with a null
    // parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateProcessBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling into the error
    // code below with id left at the failing value; later children are not looked up, so only one
    // missing id is reported per call.
    missingId: {
      id = R.id.btn_back;
      // Each lookup expects the layout to declare this widget type. A different widget under the
      // same id throws ClassCastException, not the missing-view error.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      BLFrameLayout btnCrop = rootView.findViewById(id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_page_next;
      ImageView btnPageNext = rootView.findViewById(id);
      if (btnPageNext == null) {
        break missingId;
      }

      id = R.id.btn_page_pre;
      ImageView btnPagePre = rootView.findViewById(id);
      if (btnPagePre == null) {
        break missingId;
      }

      // btn_save and preview_btn_save are different ids, so a layout must declare both save
      // controls; dropping either one makes bind throw even if it is never shown.
      id = R.id.btn_save;
      BLTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.h_center_line;
      // The declared type must be Guideline, not any other view, or the assignment throws.
      Guideline hCenterLine = rootView.findViewById(id);
      if (hCenterLine == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = rootView.findViewById(id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.page_view;
      LinearLayout pageView = rootView.findViewById(id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.preview_btn_back;
      ImageView previewBtnBack = rootView.findViewById(id);
      if (previewBtnBack == null) {
        break missingId;
      }

      id = R.id.preview_btn_edit;
      BLFrameLayout previewBtnEdit = rootView.findViewById(id);
      if (previewBtnEdit == null) {
        break missingId;
      }

      id = R.id.preview_btn_export_pdf;
      BLFrameLayout previewBtnExportPdf = rootView.findViewById(id);
      if (previewBtnExportPdf == null) {
        break missingId;
      }

      id = R.id.preview_btn_save;
      BLTextView previewBtnSave = rootView.findViewById(id);
      if (previewBtnSave == null) {
        break missingId;
      }

      // The preview images are three fixed fields bound to preview_image_0 through
      // preview_image_2; a layout with a different number of these ids needs matching fields,
      // constructor arguments and lookups here.
      id = R.id.preview_image_0;
      ImageView previewImage0 = rootView.findViewById(id);
      if (previewImage0 == null) {
        break missingId;
      }

      id = R.id.preview_image_1;
      ImageView previewImage1 = rootView.findViewById(id);
      if (previewImage1 == null) {
        break missingId;
      }

      id = R.id.preview_image_2;
      ImageView previewImage2 = rootView.findViewById(id);
      if (previewImage2 == null) {
        break missingId;
      }

      // findViewById searches all descendants of the root, so these lookups succeed however deeply
      // the preview widgets are nested.
      id = R.id.preview_layout;
      ConstraintLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.preview_title_bar_text;
      TextView previewTitleBarText = rootView.findViewById(id);
      if (previewTitleBarText == null) {
        break missingId;
      }

      id = R.id.preview_tool_bar;
      LinearLayout previewToolBar = rootView.findViewById(id);
      if (previewToolBar == null) {
        break missingId;
      }

      id = R.id.preview_view_pager;
      // This must be the androidx ViewPager2 widget. The older ViewPager under this id fails the
      // assignment.
      ViewPager2 previewViewPager = rootView.findViewById(id);
      if (previewViewPager == null) {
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

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException only after all twenty-one lookups succeed.
      return new ActivityCertificateProcessBinding((ConstraintLayout) rootView, btnBack, btnCrop,
          btnPageNext, btnPagePre, btnSave, hCenterLine, pageText, pageView, previewBtnBack,
          previewBtnEdit, previewBtnExportPdf, previewBtnSave, previewImage0, previewImage1,
          previewImage2, previewLayout, previewTitleBarText, previewToolBar, previewViewPager,
          titleBarText, toolBar);
    }
    // getResourceName maps the failing id to its full resource name, so a layout lacking tool_bar,
    // for example, is reported by that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
