/*
 * Binds the views of the activity_update_vip layout to typed fields under a LinearLayout root.
 * Both inflate methods produce a root view and pass it to bind, which also accepts a tree that is
 * already inflated. bind looks up each child id under the root in a fixed order; the first id that
 * resolves to null ends the search and is reported by resource name in a NullPointerException.
 * Only a complete set of lookups reaches the private constructor, so every public field of a built
 * binding refers to a view found in that tree, and the instance holds those references without
 * further lookups.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.ms.banner.Banner;
import com.noober.background.view.BLTextView;

public final class ActivityUpdateVipBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind sets it by casting the bound view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The radio group and the radio buttons under it are each resolved from the root, not from the
   * group, so a button is found wherever it sits in the tree as long as it carries its id.
   */
  @NonNull
  public final RadioGroup bannerIndicator;

  @NonNull
  public final RadioButton bannerIndicatorCertificates;

  @NonNull
  public final RadioButton bannerIndicatorImage;

  @NonNull
  public final RadioButton bannerIndicatorMultiple;

  @NonNull
  public final RadioButton bannerIndicatorTable;

  @NonNull
  public final RadioButton bannerIndicatorTranslate;

  @NonNull
  public final Banner bannerView;

  /**
   * Plain CheckBox references; this binding sets no listeners or checked state on either one, it
   * only holds them.
   */
  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivAlipayLixu;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivWeixin;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llCommonPays;

  @NonNull
  public final LinearLayout llContinuity;

  @NonNull
  public final LinearLayout llWechatPay;

  /**
   * This binding attaches no adapter to either RecyclerView field; whatever they show is supplied
   * by the code that uses the binding.
   */
  @NonNull
  public final RecyclerView mRecyclerViewPackages;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textCoupon;

  @NonNull
  public final TextView textCouponDownPrice;

  @NonNull
  public final TextView textRealPrice;

  @NonNull
  public final TextView tvContinuityAgreement;

  @NonNull
  public final BLTextView tvPayVip;

  @NonNull
  public final RecyclerView vipCommentList;

  @NonNull
  public final TextView vipCommentTitle;

  /**
   * Private, reached only from bind after every lookup has succeeded; it stores references without
   * checking them, so the non-null guarantee comes from bind alone.
   */
  private ActivityUpdateVipBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup bannerIndicator, @NonNull RadioButton bannerIndicatorCertificates,
      @NonNull RadioButton bannerIndicatorImage, @NonNull RadioButton bannerIndicatorMultiple,
      @NonNull RadioButton bannerIndicatorTable, @NonNull RadioButton bannerIndicatorTranslate,
      @NonNull Banner bannerView, @NonNull CheckBox cbAlipay, @NonNull CheckBox cbWechat,
      @NonNull LinearLayout couponLayout, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivAlipayLixu, @NonNull ImageView ivFinish, @NonNull ImageView ivWeixin,
      @NonNull LinearLayout llAlipay, @NonNull LinearLayout llCommonPays,
      @NonNull LinearLayout llContinuity, @NonNull LinearLayout llWechatPay,
      @NonNull RecyclerView mRecyclerViewPackages, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView textCoupon, @NonNull TextView textCouponDownPrice,
      @NonNull TextView textRealPrice, @NonNull TextView tvContinuityAgreement,
      @NonNull BLTextView tvPayVip, @NonNull RecyclerView vipCommentList,
      @NonNull TextView vipCommentTitle) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerIndicatorCertificates = bannerIndicatorCertificates;
    this.bannerIndicatorImage = bannerIndicatorImage;
    this.bannerIndicatorMultiple = bannerIndicatorMultiple;
    this.bannerIndicatorTable = bannerIndicatorTable;
    this.bannerIndicatorTranslate = bannerIndicatorTranslate;
    this.bannerView = bannerView;
    this.cbAlipay = cbAlipay;
    this.cbWechat = cbWechat;
    this.couponLayout = couponLayout;
    this.ivAlipay = ivAlipay;
    this.ivAlipayLixu = ivAlipayLixu;
    this.ivFinish = ivFinish;
    this.ivWeixin = ivWeixin;
    this.llAlipay = llAlipay;
    this.llCommonPays = llCommonPays;
    this.llContinuity = llContinuity;
    this.llWechatPay = llWechatPay;
    this.mRecyclerViewPackages = mRecyclerViewPackages;
    this.nestedScrollView = nestedScrollView;
    this.textCoupon = textCoupon;
    this.textCouponDownPrice = textCouponDownPrice;
    this.textRealPrice = textRealPrice;
    this.tvContinuityAgreement = tvContinuityAgreement;
    this.tvPayVip = tvPayVip;
    this.vipCommentList = vipCommentList;
    this.vipCommentTitle = vipCommentTitle;
  }

  /**
   * Narrows the View declared by ViewBinding to LinearLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment: the root is returned detached and has no layout
   * parameters derived from a container.
   */
  @NonNull
  public static ActivityUpdateVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, while still receiving parent so it can create
   * layout parameters suited to that parent. Attachment, when requested, happens through addView,
   * which requires parent to be non-null in that case.
   */
  @NonNull
  public static ActivityUpdateVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws after the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Every lookup calls findViewById on rootView, which searches the whole subtree, so ids nested
   * inside containers such as nestedScrollView are found without going through those containers.
   */
  @NonNull
  public static ActivityUpdateVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Shared exit for failures: each null result breaks out of this block with id naming the view
    // that failed, skipping the constructor call. The order of checks decides which id gets
    // reported: if both cb_alipay and cb_wechat are absent, only cb_alipay is named, because the
    // search stops there.
    missingId: {
      id = R.id.banner_indicator;
      RadioGroup bannerIndicator = rootView.findViewById(R.id.banner_indicator);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_indicator_certificates;
      RadioButton bannerIndicatorCertificates = rootView.findViewById(R.id.banner_indicator_certificates);
      if (bannerIndicatorCertificates == null) {
        break missingId;
      }

      id = R.id.banner_indicator_image;
      RadioButton bannerIndicatorImage = rootView.findViewById(R.id.banner_indicator_image);
      if (bannerIndicatorImage == null) {
        break missingId;
      }

      id = R.id.banner_indicator_multiple;
      RadioButton bannerIndicatorMultiple = rootView.findViewById(R.id.banner_indicator_multiple);
      if (bannerIndicatorMultiple == null) {
        break missingId;
      }

      id = R.id.banner_indicator_table;
      RadioButton bannerIndicatorTable = rootView.findViewById(R.id.banner_indicator_table);
      if (bannerIndicatorTable == null) {
        break missingId;
      }

      id = R.id.banner_indicator_translate;
      RadioButton bannerIndicatorTranslate = rootView.findViewById(R.id.banner_indicator_translate);
      if (bannerIndicatorTranslate == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(R.id.banner_view);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cb_alipay;
      CheckBox cbAlipay = rootView.findViewById(R.id.cb_alipay);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      CheckBox cbWechat = rootView.findViewById(R.id.cb_wechat);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = rootView.findViewById(R.id.coupon_layout);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(R.id.iv_alipay);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_alipay_lixu;
      ImageView ivAlipayLixu = rootView.findViewById(R.id.iv_alipay_lixu);
      if (ivAlipayLixu == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(R.id.iv_finish);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_weixin;
      ImageView ivWeixin = rootView.findViewById(R.id.iv_weixin);
      if (ivWeixin == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(R.id.ll_alipay);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_common_pays;
      LinearLayout llCommonPays = rootView.findViewById(R.id.ll_common_pays);
      if (llCommonPays == null) {
        break missingId;
      }

      id = R.id.ll_continuity;
      LinearLayout llContinuity = rootView.findViewById(R.id.ll_continuity);
      if (llContinuity == null) {
        break missingId;
      }

      id = R.id.ll_wechat_pay;
      LinearLayout llWechatPay = rootView.findViewById(R.id.ll_wechat_pay);
      if (llWechatPay == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_packages;
      RecyclerView mRecyclerViewPackages = rootView.findViewById(R.id.mRecyclerView_packages);
      if (mRecyclerViewPackages == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.text_coupon;
      TextView textCoupon = rootView.findViewById(R.id.text_coupon);
      if (textCoupon == null) {
        break missingId;
      }

      id = R.id.text_coupon_down_price;
      TextView textCouponDownPrice = rootView.findViewById(R.id.text_coupon_down_price);
      if (textCouponDownPrice == null) {
        break missingId;
      }

      id = R.id.text_real_price;
      TextView textRealPrice = rootView.findViewById(R.id.text_real_price);
      if (textRealPrice == null) {
        break missingId;
      }

      id = R.id.tv_continuity_agreement;
      TextView tvContinuityAgreement = rootView.findViewById(R.id.tv_continuity_agreement);
      if (tvContinuityAgreement == null) {
        break missingId;
      }

      id = R.id.tv_pay_vip;
      BLTextView tvPayVip = rootView.findViewById(R.id.tv_pay_vip);
      if (tvPayVip == null) {
        break missingId;
      }

      id = R.id.vip_comment_list;
      RecyclerView vipCommentList = rootView.findViewById(R.id.vip_comment_list);
      if (vipCommentList == null) {
        break missingId;
      }

      id = R.id.vip_comment_title;
      TextView vipCommentTitle = rootView.findViewById(R.id.vip_comment_title);
      if (vipCommentTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups; a root of another type
      // passes every lookup and then throws ClassCastException rather than the missing-view
      // exception.
      return new ActivityUpdateVipBinding((LinearLayout) rootView, bannerIndicator,
          bannerIndicatorCertificates, bannerIndicatorImage, bannerIndicatorMultiple,
          bannerIndicatorTable, bannerIndicatorTranslate, bannerView, cbAlipay, cbWechat,
          couponLayout, ivAlipay, ivAlipayLixu, ivFinish, ivWeixin, llAlipay, llCommonPays,
          llContinuity, llWechatPay, mRecyclerViewPackages, nestedScrollView, textCoupon,
          textCouponDownPrice, textRealPrice, tvContinuityAgreement, tvPayVip, vipCommentList,
          vipCommentTitle);
    }
    // Reached only via break, with id set to the failed lookup; getResourceName gives the full
    // resource name of that id, which is appended to the fixed message, for instance naming
    // tv_pay_vip when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
