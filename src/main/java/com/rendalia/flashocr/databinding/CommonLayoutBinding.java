/*
 * Gives typed access to the thirteen named views of the common_layout layout. inflate creates the
 * layout from a LayoutInflater and hands the root to bind. bind finds every view in a fixed order
 * and passes them all to the private constructor. If any one is absent, it throws before an
 * instance exists. Callers then reach the views through the public final fields and the
 * ConstraintLayout root through getRoot.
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

public final class CommonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPocy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final TextView tvUser;

  /**
   * This field is typed only as View, so callers get no widget-specific methods for it, and bind
   * accepts whatever view class carries this id.
   */
  @NonNull
  public final View view3;

  private CommonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flTitle,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopIcon, @NonNull LinearLayout llAgreement,
      @NonNull TextView tv1, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvOk, @NonNull TextView tvPocy, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleCenter, @NonNull TextView tvUser, @NonNull View view3) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.llAgreement = llAgreement;
    this.tv1 = tv1;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvPocy = tvPocy;
    this.tvTitle = tvTitle;
    this.tvTitleCenter = tvTitleCenter;
    this.tvUser = tvUser;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. The view is added to it
    // below only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Because id
    // is assigned just before each findViewById call, it always holds the id of the lookup that
    // returned null.
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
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

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_pocy;
      TextView tvPocy = rootView.findViewById(id);
      if (tvPocy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_center;
      TextView tvTitleCenter = rootView.findViewById(id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // This is the last lookup, so it is reported only when all twelve earlier views were found.
      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // This line is only reached once all thirteen lookups are non-null, which is what backs the
      // @NonNull on every public field. The root cast requires a ConstraintLayout.
      return new CommonLayoutBinding((ConstraintLayout) rootView, flTitle, ivClose, ivTopIcon,
          llAgreement, tv1, tvCancel, tvContent, tvOk, tvPocy, tvTitle, tvTitleCenter, tvUser,
          view3);
    }
    // For example, if tv_pocy is missing but the views before it exist, id holds R.id.tv_pocy. The
    // NullPointerException message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
