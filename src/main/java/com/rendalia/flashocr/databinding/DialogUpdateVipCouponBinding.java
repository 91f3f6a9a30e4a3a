/*
 * Inflates the dialog_update_vip_coupon layout and binds the FrameLayout root plus six TextViews
 * named in pairs for hours, minutes and seconds. Both inflate overloads route through bind, which
 * checks the six IDs in order and throws with the resource name of the first missing one. The root
 * itself is exposed twice, as getRoot and as rootLayout, so both refer to the same FrameLayout
 * instance.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class DialogUpdateVipCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to it rather than looking up a child.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView textHour0;

  @NonNull
  public final TextView textHour1;

  @NonNull
  public final TextView textMin0;

  @NonNull
  public final TextView textMin1;

  @NonNull
  public final TextView textSec0;

  @NonNull
  public final TextView textSec1;

  private DialogUpdateVipCouponBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull TextView textHour0, @NonNull TextView textHour1,
      @NonNull TextView textMin0, @NonNull TextView textMin1, @NonNull TextView textSec0,
      @NonNull TextView textSec1) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textHour0 = textHour0;
    this.textHour1 = textHour1;
    this.textMin0 = textMin0;
    this.textMin1 = textMin1;
    this.textSec0 = textSec0;
    this.textSec1 = textSec1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVipCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVipCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_update_vip_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVipCouponBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before the missing-ID check runs.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id;
    // Lookups run hour, minute, second; if text_min_0 is absent, id is left at text_min_0 and the
    // later two are never searched.
    missingId: {
      id = R.id.text_hour_0;
      TextView textHour0 = rootView.findViewById(id);
      if (textHour0 == null) {
        break missingId;
      }

      id = R.id.text_hour_1;
      TextView textHour1 = rootView.findViewById(id);
      if (textHour1 == null) {
        break missingId;
      }

      id = R.id.text_min_0;
      TextView textMin0 = rootView.findViewById(id);
      if (textMin0 == null) {
        break missingId;
      }

      id = R.id.text_min_1;
      TextView textMin1 = rootView.findViewById(id);
      if (textMin1 == null) {
        break missingId;
      }

      id = R.id.text_sec_0;
      TextView textSec0 = rootView.findViewById(id);
      if (textSec0 == null) {
        break missingId;
      }

      id = R.id.text_sec_1;
      TextView textSec1 = rootView.findViewById(id);
      if (textSec1 == null) {
        break missingId;
      }

      // rootView is cast a second time here; the result is the same FrameLayout already held in
      // rootLayout.
      return new DialogUpdateVipCouponBinding((FrameLayout) rootView, rootLayout, textHour0,
          textHour1, textMin0, textMin1, textSec0, textSec1);
    }
    // id is the first ID whose lookup returned null, converted to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
