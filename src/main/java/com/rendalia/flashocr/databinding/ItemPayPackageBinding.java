/*
 * Wraps the item_pay_package layout: a FrameLayout root holding a ConstraintLayout itemRoot, a
 * LinearLayout ll and five text views. inflate creates the layout and passes the root to bind,
 * which resolves the seven children by id in order and throws naming the first one that is
 * missing. The binding stores the view references and nothing else.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ItemPayPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * The ll field's view is looked up with R.id.ll, so renaming that id in the layout requires
   * updating the lookup in bind too.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMoneyType;

  @NonNull
  public final TextView tvOneTimeLimit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemPayPackageBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout itemRoot,
      @NonNull LinearLayout ll, @NonNull TextView textView, @NonNull TextView tvMoneyType,
      @NonNull TextView tvOneTimeLimit, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ll = ll;
    this.textView = textView;
    this.tvMoneyType = tvMoneyType;
    this.tvOneTimeLimit = tvOneTimeLimit;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since the true branch calls addView on
   * it.
   */
  @NonNull
  public static ItemPayPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root layout params that fit parent without adding
    // it; that is done separately below.
    View root = inflater.inflate(R.layout.item_pay_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the lines after this block, where id still holds the failing
    // id; views later in the order are not looked up.
    missingId: {
      id = R.id.item_root;
      ConstraintLayout itemRoot = rootView.findViewById(id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // This lookup uses R.id.textView, whose name is in camel case, unlike the underscore ids
      // around it.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_money_type;
      TextView tvMoneyType = rootView.findViewById(id);
      if (tvMoneyType == null) {
        break missingId;
      }

      id = R.id.tv_one_time_limit;
      TextView tvOneTimeLimit = rootView.findViewById(id);
      if (tvOneTimeLimit == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs last and throws ClassCastException if the layout root has a
      // different type.
      return new ItemPayPackageBinding((FrameLayout) rootView, itemRoot, ll, textView, tvMoneyType,
          tvOneTimeLimit, tvPrice, tvTitle);
    }
    // If, say, tv_price is missing, id equals R.id.tv_price here and the exception message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
