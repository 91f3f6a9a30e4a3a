/*
 * Binds a FrameLayout root with one TextView. The root is exposed twice, as getRoot and as clRoot,
 * alongside tvLanguage. The inflate overloads pass the new root to bind. bind casts the root and
 * finds tv_language by id, or throws a NullPointerException naming it.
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

public final class ItemDialogTranslateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind casts the root to get it and does not search by id.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Private; bind passes the root cast twice, as rootView and as clRoot.
   */
  private ItemDialogTranslateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clRoot,
      @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, with parent supplying only layout params. When attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static ItemDialogTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error below.
    int id;
    missingId: {
      // No id is set before this cast, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view message.
      FrameLayout clRoot = (FrameLayout) rootView;

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ItemDialogTranslateBinding((FrameLayout) rootView, clRoot, tvLanguage);
    }
    // id can only hold R.id.tv_language here, since that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
