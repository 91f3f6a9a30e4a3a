/*
 * Inflates the dialog_update_vip_sale layout and binds seven child views: a background image, buy
 * and close controls, a price row and three price TextViews. The inflate overloads inflate
 * detached, attach manually on request and delegate to bind. bind searches each ID in declaration
 * order, stops at the first one missing and throws with its resource name; the root must be a
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class DialogUpdateVipSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Bound as a TextView, so the buy control is plain text with click handling set by callers
   * rather than a Button subtype check.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView btnClose;

  /**
   * Container for the price texts; held so callers can show or hide the whole row at once.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView textDiscountPrice;

  @NonNull
  public final TextView textOriginalPrice;

  @NonNull
  public final TextView textPriceSaleDialog;

  private DialogUpdateVipSaleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btnBuy, @NonNull ImageView btnClose, @NonNull LinearLayout priceLayout,
      @NonNull TextView textDiscountPrice, @NonNull TextView textOriginalPrice,
      @NonNull TextView textPriceSaleDialog) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.priceLayout = priceLayout;
    this.textDiscountPrice = textDiscountPrice;
    this.textOriginalPrice = textOriginalPrice;
    this.textPriceSaleDialog = textPriceSaleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVipSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent's layout params; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_update_vip_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVipSaleBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the exception below can name the exact view not found.
    int id;
    // With seven required views, a layout missing both btn_close and price_layout reports only
    // btn_close, because the block exits on the first null.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.text_discount_price;
      TextView textDiscountPrice = rootView.findViewById(id);
      if (textDiscountPrice == null) {
        break missingId;
      }

      id = R.id.text_original_price;
      TextView textOriginalPrice = rootView.findViewById(id);
      if (textOriginalPrice == null) {
        break missingId;
      }

      id = R.id.text_price_sale_dialog;
      TextView textPriceSaleDialog = rootView.findViewById(id);
      if (textPriceSaleDialog == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws if the layout root is of another type, even when every
      // child was found.
      return new DialogUpdateVipSaleBinding((ConstraintLayout) rootView, bg, btnBuy, btnClose,
          priceLayout, textDiscountPrice, textOriginalPrice, textPriceSaleDialog);
    }
    // Only reached via break; getResourceName yields a string like package:id/text_original_price
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
