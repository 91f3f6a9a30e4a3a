/*
 * Binds a layout with fourteen child views as typed final fields: two CheckBoxes, three
 * ImageViews, two LinearLayouts and seven TextViews. Both inflate overloads pass their result to
 * bind, which finds the children by id in a fixed order. It builds the binding only if every
 * lookup succeeds. Otherwise it throws NullPointerException naming the first absent id. The root
 * must be a ConstraintLayout.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class StayPayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two checkboxes are separate views, and nothing here links their checked states. Any rule
   * that only one may be checked must be kept by the code using this binding.
   */
  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivWeixin;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWechatPay;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTh;

  @NonNull
  public final TextView tvThMoney;

  @NonNull
  public final TextView tvType;

  private StayPayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAlipay,
      @NonNull CheckBox cbWechat, @NonNull ImageView ivAlipay, @NonNull ImageView ivDelete,
      @NonNull ImageView ivWeixin, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llWechatPay, @NonNull TextView title, @NonNull TextView tvMoney,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvPay, @NonNull TextView tvTh,
      @NonNull TextView tvThMoney, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbAlipay = cbAlipay;
    this.cbWechat = cbWechat;
    this.ivAlipay = ivAlipay;
    this.ivDelete = ivDelete;
    this.ivWeixin = ivWeixin;
    this.llAlipay = llAlipay;
    this.llWechatPay = llWechatPay;
    this.title = title;
    this.tvMoney = tvMoney;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPay = tvPay;
    this.tvTh = tvTh;
    this.tvThMoney = tvThMoney;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return this layout's root rather than the parent, which
    // bind requires. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.stay_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayPayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below with id set to that lookup. For example, if
    // cb_alipay and cb_wechat are found but iv_alipay is not, id is R.id.iv_alipay and no later id
    // is checked.
    missingId: {
      id = R.id.cb_alipay;
      CheckBox cbAlipay = rootView.findViewById(id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      CheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_weixin;
      ImageView ivWeixin = rootView.findViewById(id);
      if (ivWeixin == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wechat_pay;
      LinearLayout llWechatPay = rootView.findViewById(id);
      if (llWechatPay == null) {
        break missingId;
      }

      // findViewById searches only this root and its descendants, so a view with the same title id
      // in another layout is never matched here.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_th;
      TextView tvTh = rootView.findViewById(id);
      if (tvTh == null) {
        break missingId;
      }

      id = R.id.tv_th_money;
      TextView tvThMoney = rootView.findViewById(id);
      if (tvThMoney == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // All fourteen lookups succeeded, so no field is null. The cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new StayPayLayoutBinding((ConstraintLayout) rootView, cbAlipay, cbWechat, ivAlipay,
          ivDelete, ivWeixin, llAlipay, llWechatPay, title, tvMoney, tvOriginPrice, tvPay, tvTh,
          tvThMoney, tvType);
    }
    // Only the break path reaches here, and id names the first missing child in lookup order,
    // turned into a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
