/*
 * Wraps one inflated screen layout whose root is a SwipeRefreshLayout and exposes its buttons, VIP
 * card, avatar, user info and version texts as typed final fields. Both inflate overloads inflate
 * the layout and pass the new root to bind. bind looks up every required child by id and calls the
 * private constructor only when all of them are found. If a child is missing, bind throws a
 * NullPointerException naming the first absent id, so a caller never gets a partly filled binding.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

/**
 * Holds view references only: it registers no listeners, and its only state is the views handed to
 * the constructor.
 */
public final class FragmentNewMineBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot so a caller can attach the whole screen or
   * hand it back as a fragment's view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BLTextView btnBuyVip;

  @NonNull
  public final BLFrameLayout btnContactUs;

  @NonNull
  public final BLFrameLayout btnFeedback;

  @NonNull
  public final BLFrameLayout btnPrivacyAgreement;

  @NonNull
  public final BLFrameLayout btnQa;

  @NonNull
  public final BLFrameLayout btnSetting;

  @NonNull
  public final BLFrameLayout btnUseAgreement;

  @NonNull
  public final BLFrameLayout btnVersion;

  @NonNull
  public final ConstraintLayout cardVip;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot refer to the same
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textVipValidPeriod;

  @NonNull
  public final TextView userInfoFirstText;

  @NonNull
  public final FrameLayout userInfoLayout;

  @NonNull
  public final TextView userInfoSecondText;

  @NonNull
  public final TextView versionText;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private FragmentNewMineBinding(@NonNull SwipeRefreshLayout rootView, @NonNull BLTextView btnBuyVip,
      @NonNull BLFrameLayout btnContactUs, @NonNull BLFrameLayout btnFeedback,
      @NonNull BLFrameLayout btnPrivacyAgreement, @NonNull BLFrameLayout btnQa,
      @NonNull BLFrameLayout btnSetting, @NonNull BLFrameLayout btnUseAgreement,
      @NonNull BLFrameLayout btnVersion, @NonNull ConstraintLayout cardVip,
      @NonNull ImageView imgAvatar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textVipValidPeriod, @NonNull TextView userInfoFirstText,
      @NonNull FrameLayout userInfoLayout, @NonNull TextView userInfoSecondText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.btnContactUs = btnContactUs;
    this.btnFeedback = btnFeedback;
    this.btnPrivacyAgreement = btnPrivacyAgreement;
    this.btnQa = btnQa;
    this.btnSetting = btnSetting;
    this.btnUseAgreement = btnUseAgreement;
    this.btnVersion = btnVersion;
    this.cardVip = cardVip;
    this.imgAvatar = imgAvatar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textVipValidPeriod = textVipValidPeriod;
    this.userInfoFirstText = userInfoFirstText;
    this.userInfoLayout = userInfoLayout;
    this.userInfoSecondText = userInfoSecondText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached; the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater only so it can build layout params, and always inflates
   * unattached. When attachToParent is true, addView adds the root afterward, so parent must then
   * be non-null.
   */
  @NonNull
  public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs in order to cast it and search beneath it.
    View root = inflater.inflate(R.layout.fragment_new_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_new_mine, searched with findViewById in a fixed order. The root
   * must be a SwipeRefreshLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentNewMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error below.
    int id;
    // Any break skips the constructor and falls through to the throw, with id still set to the
    // lookup that failed. For example, if btn_feedback is absent, the first two lookups succeed,
    // id is left at R.id.btn_feedback, and the message names that resource.
    missingId: {
      id = R.id.btn_buy_vip;
      BLTextView btnBuyVip = rootView.findViewById(id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.btn_contact_us;
      BLFrameLayout btnContactUs = rootView.findViewById(id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      BLFrameLayout btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_privacy_agreement;
      BLFrameLayout btnPrivacyAgreement = rootView.findViewById(id);
      if (btnPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.btn_qa;
      BLFrameLayout btnQa = rootView.findViewById(id);
      if (btnQa == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      BLFrameLayout btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_use_agreement;
      BLFrameLayout btnUseAgreement = rootView.findViewById(id);
      if (btnUseAgreement == null) {
        break missingId;
      }

      id = R.id.btn_version;
      BLFrameLayout btnVersion = rootView.findViewById(id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.card_vip;
      ConstraintLayout cardVip = rootView.findViewById(id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      // No id is recorded for this cast, so a root of the wrong type raises ClassCastException
      // instead of the named missing-view error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_vip_valid_period;
      TextView textVipValidPeriod = rootView.findViewById(id);
      if (textVipValidPeriod == null) {
        break missingId;
      }

      id = R.id.user_info_first_text;
      TextView userInfoFirstText = rootView.findViewById(id);
      if (userInfoFirstText == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      FrameLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_info_second_text;
      TextView userInfoSecondText = rootView.findViewById(id);
      if (userInfoSecondText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all fifteen id lookups have returned non-null views.
      return new FragmentNewMineBinding((SwipeRefreshLayout) rootView, btnBuyVip, btnContactUs,
          btnFeedback, btnPrivacyAgreement, btnQa, btnSetting, btnUseAgreement, btnVersion, cardVip,
          imgAvatar, swipeRefreshLayout, textVipValidPeriod, userInfoFirstText, userInfoLayout,
          userInfoSecondText, versionText);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
