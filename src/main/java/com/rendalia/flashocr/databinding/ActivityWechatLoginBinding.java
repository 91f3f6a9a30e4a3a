/*
 * Holds typed references to the views of the activity_wechat_login layout, so callers do not
 * repeat id lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up each required view by id and wraps the included toolbar view in its own
 * LayoutToolbarBinding. Only then does it call the private constructor, so an instance is never
 * built with a null field. All fields are final and set once, so the binding keeps the view tree
 * it was built from.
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

public final class ActivityWechatLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView imageView;

  /**
   * This is not a view but the binding for the included layout. bind builds it from the view found
   * under the include5 id.
   */
  @NonNull
  public final LayoutToolbarBinding include5;

  @NonNull
  public final ImageView ivOneClickLogin;

  @NonNull
  public final ImageView ivPhoneLogin;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUser;

  private ActivityWechatLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogin, @NonNull CheckBox cbAgreement, @NonNull ImageView imageView,
      @NonNull LayoutToolbarBinding include5, @NonNull ImageView ivOneClickLogin,
      @NonNull ImageView ivPhoneLogin, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llLogin, @NonNull TextView tvOther,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.imageView = imageView;
    this.include5 = include5;
    this.ivOneClickLogin = ivOneClickLogin;
    this.ivPhoneLogin = ivPhoneLogin;
    this.llAgreement = llAgreement;
    this.llLogin = llLogin;
    this.tvOther = tvOther;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters, and the add
    // happens below, so bind receives the inflated layout's own root rather than the parent.
    // Passing attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_wechat_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before searching. When a lookup returns null and breaks out of this
    // block, id still names the missing view. Views are checked in this fixed order, so only the
    // first absent one is reported.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include5;
      View include5 = rootView.findViewById(id);
      if (include5 == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the later ids are checked.
      // Anything this call throws therefore comes before a missing-view error for the views that
      // follow.
      LayoutToolbarBinding binding_include5 = LayoutToolbarBinding.bind(include5);

      id = R.id.iv_one_click_login;
      ImageView ivOneClickLogin = rootView.findViewById(id);
      if (ivOneClickLogin == null) {
        break missingId;
      }

      id = R.id.iv_phone_login;
      ImageView ivPhoneLogin = rootView.findViewById(id);
      if (ivPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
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

      return new ActivityWechatLoginBinding((ConstraintLayout) rootView, btnLogin, cbAgreement,
          imageView, binding_include5, ivOneClickLogin, ivPhoneLogin, llAgreement, llLogin,
          tvOther, tvPrivacyAgreement, tvUser);
    }
    // This is reached only by a break. For example, if tv_other is absent, id holds R.id.tv_other
    // and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
