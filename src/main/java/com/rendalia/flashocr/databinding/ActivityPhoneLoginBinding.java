/*
 * Binds the activity_phone_login layout: it inflates or wraps the tree and resolves its required
 * views, including a toolbar that is itself bound through LayoutToolbarBinding. The inflate
 * overloads route the root into bind, which looks up ids in a fixed order, binds the included
 * toolbar when its turn comes, and then constructs the object or throws a NullPointerException
 * naming the first missing id.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

/**
 * Holds one final reference per required view plus a nested binding for the included toolbar.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSendSms;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText editTextCode;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding rather than a view, so the toolbar's children are reached as include3's own
   * fields.
   */
  @NonNull
  public final LayoutToolbarBinding include3;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivWeixinLogin;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPhoneClickLogin;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUser;

  /**
   * Private; bind supplies every argument, with include3 already wrapped in its binding.
   */
  private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView btnSendSms, @NonNull CheckBox cbAgreement,
      @NonNull EditText editTextCode, @NonNull EditText editTextPhone,
      @NonNull ImageView imageView, @NonNull LayoutToolbarBinding include3,
      @NonNull ImageView ivArrow, @NonNull ImageView ivWeixinLogin,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llAgreement,
      @NonNull TextView tvOther, @NonNull TextView tvPhoneClickLogin,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendSms = btnSendSms;
    this.cbAgreement = cbAgreement;
    this.editTextCode = editTextCode;
    this.editTextPhone = editTextPhone;
    this.imageView = imageView;
    this.include3 = include3;
    this.ivArrow = ivArrow;
    this.ivWeixinLogin = ivWeixinLogin;
    this.linearLayout = linearLayout;
    this.llAgreement = llAgreement;
    this.tvOther = tvOther;
    this.tvPhoneClickLogin = tvPhoneClickLogin;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, no attachment: the caller gets a detached root to place itself.
   */
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; returning the root itself, not the parent, is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    // With true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, provided every id below exists under rootView.
   */
  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping construction, with id left at
    // the failed lookup.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_sms;
      TextView btnSendSms = rootView.findViewById(id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      // Lookups follow alphabetical field order; if both editText_code and tv_user are absent,
      // editText_code is reported.
      id = R.id.editText_code;
      EditText editTextCode = rootView.findViewById(id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText editTextPhone = rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include3;
      // Looked up as a plain View, since only the nested binding needs the included root's
      // concrete type.
      View include3 = rootView.findViewById(id);
      if (include3 == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind propagates
      // before the views below are checked.
      LayoutToolbarBinding binding_include3 = LayoutToolbarBinding.bind(include3);

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_weixin_login;
      ImageView ivWeixinLogin = rootView.findViewById(id);
      if (ivWeixinLogin == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_phone_click_login;
      TextView tvPhoneClickLogin = rootView.findViewById(id);
      if (tvPhoneClickLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = rootView.findViewById(id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // Passes binding_include3, not the raw included view, so callers reach the toolbar through
      // its binding.
      return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, btnLogin, btnSendSms,
          cbAgreement, editTextCode, editTextPhone, imageView, binding_include3, ivArrow,
          ivWeixinLogin, linearLayout, llAgreement, tvOther, tvPhoneClickLogin, tvPrivacyAgreement,
          tvUser);
    }
    // Turns the failing int id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
