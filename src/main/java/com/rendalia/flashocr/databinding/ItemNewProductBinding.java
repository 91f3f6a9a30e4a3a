/*
 * Collects the views of the item_new_product layout: a FrameLayout root containing a
 * ConstraintLayout named itemRoot, a LinearLayout price row and six text views. inflate creates
 * the layout and calls bind, which resolves each child by id in a fixed order and throws on the
 * first one it does not find. Once built, the fields point at the same view objects for the whole
 * life of the binding.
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

public final class ItemNewProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * itemRoot is a ConstraintLayout found below the FrameLayout root; since the root must be a
   * FrameLayout, it cannot be the same view as this one.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView textAfterPrice;

  @NonNull
  public final TextView textBeforePrice;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textMid;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTop;

  private ItemNewProductBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout itemRoot,
      @NonNull LinearLayout priceLayout, @NonNull TextView textAfterPrice,
      @NonNull TextView textBeforePrice, @NonNull TextView textBottom, @NonNull TextView textMid,
      @NonNull TextView textPrice, @NonNull TextView textTop) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.priceLayout = priceLayout;
    this.textAfterPrice = textAfterPrice;
    this.textBeforePrice = textBeforePrice;
    this.textBottom = textBottom;
    this.textMid = textMid;
    this.textPrice = textPrice;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the inflater is told not to attach, and
    // the branch below does it when asked.
    View root = inflater.inflate(R.layout.item_new_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups share one id variable; a break from any of them skips construction and
    // goes to the error path with id naming the view that was missing.
    missingId: {
      // findViewById also checks the root itself, but because the root must be a FrameLayout, this
      // lookup can only succeed on a descendant.
      id = R.id.item_root;
      ConstraintLayout itemRoot = rootView.findViewById(id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.text_after_price;
      TextView textAfterPrice = rootView.findViewById(id);
      if (textAfterPrice == null) {
        break missingId;
      }

      id = R.id.text_before_price;
      TextView textBeforePrice = rootView.findViewById(id);
      if (textBeforePrice == null) {
        break missingId;
      }

      id = R.id.text_bottom;
      TextView textBottom = rootView.findViewById(id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.text_mid;
      TextView textMid = rootView.findViewById(id);
      if (textMid == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // text_top is checked last, so it is reported only when all seven views before it were
      // found.
      id = R.id.text_top;
      TextView textTop = rootView.findViewById(id);
      if (textTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout, after every
      // child lookup has already passed.
      return new ItemNewProductBinding((FrameLayout) rootView, itemRoot, priceLayout, textAfterPrice,
          textBeforePrice, textBottom, textMid, textPrice, textTop);
    }
    // For example, if price_layout is missing, id is R.id.price_layout here and the message
    // carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
