/*
 * Binds the dialog_agreement layout, whose root and two buttons are types from the
 * com.noober.background library rather than plain platform widgets. inflate inflates the layout
 * and calls bind. bind resolves the nine child views in order and builds the binding only when
 * every one exists. Callers reach the children through the public fields and the root through
 * getRoot.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogAgreementBinding implements ViewBinding {
  /**
   * getRoot returns this narrower type, so bind requires the view it receives to be a
   * BLConstraintLayout or a subclass of it.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView btnAgreement;

  @NonNull
  public final BLTextView btnDisagreement;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView textAgreement;

  @NonNull
  public final TextView textAgreement2;

  @NonNull
  public final TextView textTitle;

  private DialogAgreementBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView btnAgreement, @NonNull BLTextView btnDisagreement, @NonNull View line,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView textAgreement, @NonNull TextView textAgreement2,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnDisagreement = btnDisagreement;
    this.line = line;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textAgreement = textAgreement;
    this.textAgreement2 = textAgreement2;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned binding's root is always the
    // layout's own top view. Attaching to the parent is a separate step that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is recorded before its lookup, so a break out of this block leaves id naming the
    // first view that could not be found. Views later in the order are never searched in that
    // case.
    missingId: {
      id = R.id.btn_agreement;
      BLTextView btnAgreement = rootView.findViewById(id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_disagreement;
      BLTextView btnDisagreement = rootView.findViewById(id);
      if (btnDisagreement == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_agreement;
      TextView textAgreement = rootView.findViewById(id);
      if (textAgreement == null) {
        break missingId;
      }

      id = R.id.text_agreement_2;
      TextView textAgreement2 = rootView.findViewById(id);
      if (textAgreement2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The BLConstraintLayout cast fails with a ClassCastException for any other root type, even
      // when all nine ids were found.
      return new DialogAgreementBinding((BLConstraintLayout) rootView, btnAgreement, btnDisagreement,
          line, text1, text2, text3, textAgreement, textAgreement2, textTitle);
    }
    // For example, with text_agreement_2 absent, id holds R.id.text_agreement_2. The thrown
    // message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
