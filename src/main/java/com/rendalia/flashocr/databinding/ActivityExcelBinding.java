/*
 * Holds typed references to the four required views of the Excel layout, found under a
 * LinearLayout root. inflate builds R.layout.activity_excel and passes the tree to bind. bind
 * looks the ids up in a fixed order and throws a NullPointerException naming the first absent one;
 * otherwise it fills the final fields through the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.rendalia.flashocr.view.ExcelView;

public final class ActivityExcelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ExcelView excelView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  private ActivityExcelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnShare,
      @NonNull ExcelView excelView, @NonNull ImageView ivShare, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.excelView = excelView;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params. Attaching is done by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_excel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_share;
      LinearLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.excel_view;
      // The lookup is typed as ExcelView, so a view with this id but of another class fails with a
      // ClassCastException instead of being reported as missing.
      ExcelView excelView = rootView.findViewById(id);
      if (excelView == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to hold, and the four views are only
      // stored once every check above has passed.
      return new ActivityExcelBinding((LinearLayout) rootView, btnShare, excelView, ivShare,
          tvShare);
    }
    // Reached only through a break, so id names the absent view. For instance, if tv_share is the
    // only one missing, the three earlier checks pass and the message names tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
