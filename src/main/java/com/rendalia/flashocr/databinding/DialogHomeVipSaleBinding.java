/*
 * Collects typed references to the fourteen views of the dialog_home_vip_sale layout, with a
 * BLLinearLayout from the com.noober.background library as the root. Either inflate overload
 * creates the layout and delegates to bind. bind finds the views one by one in a fixed order and
 * throws on the first one missing, so a built instance has every field set. The class holds no
 * state beyond these final references and sets no text or listeners itself.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class DialogHomeVipSaleBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  /**
   * btnAlipay and btnWechatPay are LinearLayout containers rather than button widgets, while
   * radioAlipay and radioWechatPay are plain BLView elements. This class keeps no selection state
   * between them.
   */
  @NonNull
  public final LinearLayout btnAlipay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BLTextView btnUpdateNow;

  @NonNull
  public final LinearLayout btnWechatPay;

  @NonNull
  public final BLView radioAlipay;

  @NonNull
  public final BLView radioWechatPay;

  /**
   * The eight BLTextView fields from here on come in pairs suffixed 0 and 1 for hour, min, sec and
   * ms. This class only holds them and never writes their text.
   */
  @NonNull
  public final BLTextView textHour0;

  @NonNull
  public final BLTextView textHour1;

  @NonNull
  public final BLTextView textMin0;

  @NonNull
  public final BLTextView textMin1;

  @NonNull
  public final BLTextView textMs0;

  @NonNull
  public final BLTextView textMs1;

  @NonNull
  public final BLTextView textSec0;

  @NonNull
  public final BLTextView textSec1;

  private DialogHomeVipSaleBinding(@NonNull BLLinearLayout rootView,
      @NonNull LinearLayout btnAlipay, @NonNull ImageView btnClose,
      @NonNull BLTextView btnUpdateNow, @NonNull LinearLayout btnWechatPay,
      @NonNull BLView radioAlipay, @NonNull BLView radioWechatPay, @NonNull BLTextView textHour0,
      @NonNull BLTextView textHour1, @NonNull BLTextView textMin0, @NonNull BLTextView textMin1,
      @NonNull BLTextView textMs0, @NonNull BLTextView textMs1, @NonNull BLTextView textSec0,
      @NonNull BLTextView textSec1) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.btnClose = btnClose;
    this.btnUpdateNow = btnUpdateNow;
    this.btnWechatPay = btnWechatPay;
    this.radioAlipay = radioAlipay;
    this.radioWechatPay = radioWechatPay;
    this.textHour0 = textHour0;
    this.textHour1 = textHour1;
    this.textMin0 = textMin0;
    this.textMin1 = textMin1;
    this.textMs0 = textMs0;
    this.textMs1 = textMs1;
    this.textSec0 = textSec0;
    this.textSec1 = textSec1;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be resolved against a container. Use
    // the three-argument form when the dialog content has a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeVipSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and, when requested, added to the parent
    // afterwards. As a result, bind always receives the BLLinearLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_home_vip_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeVipSaleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each findViewById call, so breaking out of this block leaves the id of
    // the first missing view for the error below. The order of the checks decides which view gets
    // reported when several are absent.
    missingId: {
      id = R.id.btn_alipay;
      LinearLayout btnAlipay = rootView.findViewById(id);
      if (btnAlipay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      BLTextView btnUpdateNow = rootView.findViewById(id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      LinearLayout btnWechatPay = rootView.findViewById(id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.radio_alipay;
      BLView radioAlipay = rootView.findViewById(id);
      if (radioAlipay == null) {
        break missingId;
      }

      id = R.id.radio_wechat_pay;
      BLView radioWechatPay = rootView.findViewById(id);
      if (radioWechatPay == null) {
        break missingId;
      }

      id = R.id.text_hour_0;
      BLTextView textHour0 = rootView.findViewById(id);
      if (textHour0 == null) {
        break missingId;
      }

      id = R.id.text_hour_1;
      BLTextView textHour1 = rootView.findViewById(id);
      if (textHour1 == null) {
        break missingId;
      }

      id = R.id.text_min_0;
      BLTextView textMin0 = rootView.findViewById(id);
      if (textMin0 == null) {
        break missingId;
      }

      id = R.id.text_min_1;
      BLTextView textMin1 = rootView.findViewById(id);
      if (textMin1 == null) {
        break missingId;
      }

      id = R.id.text_ms_0;
      BLTextView textMs0 = rootView.findViewById(id);
      if (textMs0 == null) {
        break missingId;
      }

      id = R.id.text_ms_1;
      BLTextView textMs1 = rootView.findViewById(id);
      if (textMs1 == null) {
        break missingId;
      }

      id = R.id.text_sec_0;
      BLTextView textSec0 = rootView.findViewById(id);
      if (textSec0 == null) {
        break missingId;
      }

      // This is the final lookup. If only text_sec_1 is missing, the thirteen earlier views are
      // found and then discarded when the exception is thrown.
      id = R.id.text_sec_1;
      BLTextView textSec1 = rootView.findViewById(id);
      if (textSec1 == null) {
        break missingId;
      }

      return new DialogHomeVipSaleBinding((BLLinearLayout) rootView, btnAlipay, btnClose,
          btnUpdateNow, btnWechatPay, radioAlipay, radioWechatPay, textHour0, textHour1, textMin0,
          textMin1, textMs0, textMs1, textSec0, textSec1);
    }
    // getResourceName turns the stored id into package:type/entry form. For example, a missing
    // btn_close gives a message ending in the resource name for btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
