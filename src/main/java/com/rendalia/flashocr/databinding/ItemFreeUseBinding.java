/*
 * Wraps a layout whose root is a single BLTextView and binds no children. bind does no id lookups:
 * it only checks the root for null and casts it.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;

public final class ItemFreeUseBinding implements ViewBinding {
  @NonNull
  private final BLTextView rootView;

  /**
   * Private; bind is the only caller.
   */
  private ItemFreeUseBinding(@NonNull BLTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with parent used only for layout params. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_free_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeUseBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored and later
    // returned from getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than BLTextView throws ClassCastException here.
    return new ItemFreeUseBinding((BLTextView) rootView);
  }
}
