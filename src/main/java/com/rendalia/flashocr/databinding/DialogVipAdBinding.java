/*
 * Inflates the dialog_vip_ad layout and binds a close image and an update button from the
 * background library's BLTextView. Both inflate overloads end in bind, which requires both IDs to
 * be present and the root to be a ConstraintLayout. A missing child produces a
 * NullPointerException naming that child's resource.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;

public final class DialogVipAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as BLTextView, so the btn_update_now view in the layout must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BLTextView btnUpdateNow;

  private DialogVipAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull BLTextView btnUpdateNow) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpdateNow = btnUpdateNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true calls addView and so needs
    // parent non-null.
    View root = inflater.inflate(R.layout.dialog_vip_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipAdBinding bind(@NonNull View rootView) {
    // Records the ID being searched so a break can report which view was absent.
    int id;
    missingId: {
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

      // Both lookups succeeded, so only the root cast can still fail here.
      return new DialogVipAdBinding((ConstraintLayout) rootView, btnClose, btnUpdateNow);
    }
    // getResourceName converts the failing ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
