/*
 * Wraps the agreement screen layout in typed references to its included toolbar, its web view and
 * its root, so callers skip repeated lookups. Both inflate paths end in bind, which checks each
 * required child in order and throws on the first absent one, so a returned binding never holds a
 * null view.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutToolbarBinding include4;

  @NonNull
  public final ConstraintLayout rootCtl;

  @NonNull
  public final WebView webView;

  private ActivityAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding include4, @NonNull ConstraintLayout rootCtl,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.include4 = include4;
    this.rootCtl = rootCtl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so nothing is attached here; attaching happens below only on
    // request, and then a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include4;
      View include4 = rootView.findViewById(id);
      if (include4 == null) {
        break missingId;
      }
      // The include is a nested layout, so its binding is built from the included root view found
      // above.
      LayoutToolbarBinding binding_include4 = LayoutToolbarBinding.bind(include4);

      // rootCtl is the root itself, cast without a lookup, so it and getRoot return the same view.
      ConstraintLayout rootCtl = (ConstraintLayout) rootView;

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityAgreementBinding((ConstraintLayout) rootView, binding_include4, rootCtl,
          webView);
    }
    // id still holds the last id tried, so the message names the exact missing view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
