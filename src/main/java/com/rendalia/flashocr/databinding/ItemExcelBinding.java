/*
 * Binds a LinearLayout root with a single TextView, exposed as tvExcel. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds tv_excel by id, or throws a
 * NullPointerException naming it when it is absent.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ItemExcelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExcel;

  /**
   * Private; bind calls it only after tv_excel has been found.
   */
  private ItemExcelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExcel) {
    this.rootView = rootView;
    this.tvExcel = tvExcel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, using parent only for layout params. attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static ItemExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_excel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ItemExcelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.tv_excel;
      TextView tvExcel = rootView.findViewById(id);
      if (tvExcel == null) {
        break missingId;
      }

      return new ItemExcelBinding((LinearLayout) rootView, tvExcel);
    }
    // With one lookup, this message always names tv_excel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
