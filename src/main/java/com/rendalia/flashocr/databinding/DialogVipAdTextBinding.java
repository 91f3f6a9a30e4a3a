/*
 * Binds the dialog_vip_ad_text layout, which exposes no child views. Unlike the other bindings,
 * inflate attaches the layout into the given parent and binds the parent itself, so getRoot
 * returns that parent.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class DialogVipAdTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogVipAdTextBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipAdTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the parameter is only annotated non-null and inflate would otherwise
    // attach to nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent since parent is non-null.
    inflater.inflate(R.layout.dialog_vip_ad_text, parent);
    // Binds parent rather than the inflated layout, so getRoot is the caller's ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static DialogVipAdTextBinding bind(@NonNull View rootView) {
    // No child lookups are done, so a null root is the only failure bind checks for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogVipAdTextBinding(rootView);
  }
}
