/*
 * Binds the views of the Google sign-in screen layout to typed public fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads end in bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up each required view in a fixed order
 * and throws at the first one that is absent, so a returned instance has every field set.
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
import com.google.android.gms.common.SignInButton;

/**
 * Each field is set once by the private constructor, and only bind calls that constructor.
 */
public final class ActivityGoogleLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignInButton btnGoogleLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds a nested binding for the included toolbar rather than the raw included view.
   */
  @NonNull
  public final LayoutToolbarBinding include5;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUser;

  private ActivityGoogleLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull SignInButton btnGoogleLogin, @NonNull CheckBox cbAgreement,
      @NonNull ImageView imageView, @NonNull LayoutToolbarBinding include5,
      @NonNull LinearLayout llAgreement, @NonNull TextView tvPrivacyAgreement,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.cbAgreement = cbAgreement;
    this.imageView = imageView;
    this.include5 = include5;
    this.llAgreement = llAgreement;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does the attaching instead;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_google_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleLoginBinding bind(@NonNull View rootView) {
    // Each ID is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_google_login;
      SignInButton btnGoogleLogin = rootView.findViewById(id);
      if (btnGoogleLogin == null) {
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
      // Looked up as a plain View because it is wrapped by LayoutToolbarBinding.bind instead of
      // being stored directly.
      View include5 = rootView.findViewById(id);
      if (include5 == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_include5 = LayoutToolbarBinding.bind(include5);

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAgreement;
      TextView tvPrivacyAgreement = rootView.findViewById(id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after every lookup has succeeded.
      return new ActivityGoogleLoginBinding((ConstraintLayout) rootView, btnGoogleLogin, cbAgreement,
          imageView, binding_include5, llAgreement, tvPrivacyAgreement, tvUser);
    }
    // id still holds the ID whose lookup failed; for example, if cb_agreement is absent, the first
    // lookup passes, the second breaks out, and the message ends with that ID's resource name,
    // such as package:id/cb_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
