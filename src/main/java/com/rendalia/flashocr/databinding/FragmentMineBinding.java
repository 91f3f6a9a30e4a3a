/*
 * Wraps the fragment_mine layout, rooted in a ConstraintLayout, so callers get its views as typed
 * fields. Both inflate overloads build the tree and hand its root to bind. bind looks up each
 * required child by id in a fixed order and wraps the include2 child in a LayoutToolbarBinding via
 * that class's bind. It then passes everything to the private constructor. If any lookup returns
 * null, bind throws an exception naming the first absent id instead of returning an object with
 * empty fields.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnDeleteAccount;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnQa;

  @NonNull
  public final LinearLayout btnQuit;

  @NonNull
  public final LinearLayout btnService;

  @NonNull
  public final LinearLayout btnUse;

  @NonNull
  public final ImageView getVipGo;

  @NonNull
  public final ImageView getVipIcon;

  @NonNull
  public final TextView getVipText;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Holds the binding of the included toolbar layout, not the raw include view; the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding include2;

  /**
   * Unlike the home binding, where the root doubles as the refresh layout, this one is a
   * descendant found by id, so the root and this field are different objects.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textUserNickname;

  @NonNull
  public final TextView tvRenew;

  /**
   * Because bind requires both this and userVipTagNormal, the layout must contain both tag
   * containers at the same time for binding to succeed.
   */
  @NonNull
  public final ConstraintLayout userVipTagNone;

  @NonNull
  public final ImageView userVipTagNoneIc;

  @NonNull
  public final ConstraintLayout userVipTagNormal;

  @NonNull
  public final ImageView userVipTagNormalIc;

  @NonNull
  public final ImageView validPeriodIcon;

  @NonNull
  public final TextView validPeriodText;

  @NonNull
  public final ConstraintLayout vipStateBar;

  @NonNull
  public final ConstraintLayout vipValidPeriod;

  /**
   * Private, so bind is the only caller, and each argument has passed its null check before being
   * stored.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnDeleteAccount, @NonNull LinearLayout btnFeedback,
      @NonNull TextView btnLogin, @NonNull LinearLayout btnPrivacy, @NonNull LinearLayout btnQa,
      @NonNull LinearLayout btnQuit, @NonNull LinearLayout btnService,
      @NonNull LinearLayout btnUse, @NonNull ImageView getVipGo, @NonNull ImageView getVipIcon,
      @NonNull TextView getVipText, @NonNull ImageView imgAvatar,
      @NonNull LayoutToolbarBinding include2, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView textUserNickname, @NonNull TextView tvRenew,
      @NonNull ConstraintLayout userVipTagNone, @NonNull ImageView userVipTagNoneIc,
      @NonNull ConstraintLayout userVipTagNormal, @NonNull ImageView userVipTagNormalIc,
      @NonNull ImageView validPeriodIcon, @NonNull TextView validPeriodText,
      @NonNull ConstraintLayout vipStateBar, @NonNull ConstraintLayout vipValidPeriod) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnFeedback = btnFeedback;
    this.btnLogin = btnLogin;
    this.btnPrivacy = btnPrivacy;
    this.btnQa = btnQa;
    this.btnQuit = btnQuit;
    this.btnService = btnService;
    this.btnUse = btnUse;
    this.getVipGo = getVipGo;
    this.getVipIcon = getVipIcon;
    this.getVipText = getVipText;
    this.imgAvatar = imgAvatar;
    this.include2 = include2;
    this.refreshLayout = refreshLayout;
    this.textUserNickname = textUserNickname;
    this.tvRenew = tvRenew;
    this.userVipTagNone = userVipTagNone;
    this.userVipTagNoneIc = userVipTagNoneIc;
    this.userVipTagNormal = userVipTagNormal;
    this.userVipTagNormalIc = userVipTagNormalIc;
    this.validPeriodIcon = validPeriodIcon;
    this.validPeriodText = validPeriodText;
    this.vipStateBar = vipStateBar;
    this.vipValidPeriod = vipValidPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build root layout params from; use the
    // three-argument overload when one is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in addView below, so a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The order of lookups decides which id an error names, since the block is left at the first
    // null; reordering them changes the reported id but not whether binding succeeds.
    missingId: {
      id = R.id.btn_delete_account;
      LinearLayout btnDeleteAccount = rootView.findViewById(id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      LinearLayout btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      LinearLayout btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_qa;
      LinearLayout btnQa = rootView.findViewById(id);
      if (btnQa == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      LinearLayout btnQuit = rootView.findViewById(id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btn_service;
      LinearLayout btnService = rootView.findViewById(id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btn_use;
      LinearLayout btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.get_vip_go;
      ImageView getVipGo = rootView.findViewById(id);
      if (getVipGo == null) {
        break missingId;
      }

      id = R.id.get_vip_icon;
      ImageView getVipIcon = rootView.findViewById(id);
      if (getVipIcon == null) {
        break missingId;
      }

      id = R.id.get_vip_text;
      TextView getVipText = rootView.findViewById(id);
      if (getVipText == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.include2;
      // Only presence is checked here, as a plain View; its typed children are resolved by
      // LayoutToolbarBinding.bind next.
      View include2 = rootView.findViewById(id);
      if (include2 == null) {
        break missingId;
      }
      // No try surrounds this call, so an exception from the toolbar binding propagates directly
      // instead of reaching the missing-id message below.
      LayoutToolbarBinding binding_include2 = LayoutToolbarBinding.bind(include2);

      id = R.id.refreshLayout;
      // Searched among the root and its descendants like every other id. It is required here,
      // unlike the home layout, where the root itself is taken.
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_user_nickname;
      TextView textUserNickname = rootView.findViewById(id);
      if (textUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      TextView tvRenew = rootView.findViewById(id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.user_vip_tag_none;
      ConstraintLayout userVipTagNone = rootView.findViewById(id);
      if (userVipTagNone == null) {
        break missingId;
      }

      id = R.id.user_vip_tag_none_ic;
      ImageView userVipTagNoneIc = rootView.findViewById(id);
      if (userVipTagNoneIc == null) {
        break missingId;
      }

      id = R.id.user_vip_tag_normal;
      ConstraintLayout userVipTagNormal = rootView.findViewById(id);
      if (userVipTagNormal == null) {
        break missingId;
      }

      id = R.id.user_vip_tag_normal_ic;
      ImageView userVipTagNormalIc = rootView.findViewById(id);
      if (userVipTagNormalIc == null) {
        break missingId;
      }

      // These four ids use camelCase names instead of the underscore style of the others, and the
      // field names match them as they stand.
      id = R.id.validPeriodIcon;
      ImageView validPeriodIcon = rootView.findViewById(id);
      if (validPeriodIcon == null) {
        break missingId;
      }

      id = R.id.validPeriodText;
      TextView validPeriodText = rootView.findViewById(id);
      if (validPeriodText == null) {
        break missingId;
      }

      id = R.id.vipStateBar;
      ConstraintLayout vipStateBar = rootView.findViewById(id);
      if (vipStateBar == null) {
        break missingId;
      }

      id = R.id.vipValidPeriod;
      ConstraintLayout vipValidPeriod = rootView.findViewById(id);
      if (vipValidPeriod == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here after all lookups have passed.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnDeleteAccount, btnFeedback,
          btnLogin, btnPrivacy, btnQa, btnQuit, btnService, btnUse, getVipGo, getVipIcon,
          getVipText, imgAvatar, binding_include2, refreshLayout, textUserNickname, tvRenew,
          userVipTagNone, userVipTagNoneIc, userVipTagNormal, userVipTagNormalIc, validPeriodIcon,
          validPeriodText, vipStateBar, vipValidPeriod);
    }
    // Reached only via a break, with id holding the first failed lookup. For example, if btn_login
    // and vipStateBar are both absent, the message names btn_login, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
