/*
 * Binds the feedback layout: a ConstraintLayout holding two BLEditText inputs, their labels, a
 * submit BLTextView, two Guideline views and an included toolbar. inflate creates the tree from
 * R.layout.activity_feedback and delegates to bind. bind resolves eight ids in field order, wraps
 * the toolbar include in its own LayoutToolbarBinding, and builds the binding only when every id
 * is present. Any absent id ends in a NullPointerException carrying that id's resource name, so a
 * layout edit that drops or renames one of these ids fails at bind time rather than at first use.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnSubmit;

  @NonNull
  public final BLEditText etContact;

  @NonNull
  public final BLEditText etContent;

  @NonNull
  public final LayoutToolbarBinding feedbackTitleBar;

  /**
   * Guidelines are views inside the ConstraintLayout, so they are looked up and required like any
   * other child even though they draw nothing.
   */
  @NonNull
  public final Guideline lineEnd;

  @NonNull
  public final Guideline lineStart;

  @NonNull
  public final TextView textContact;

  @NonNull
  public final TextView textContent;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnSubmit, @NonNull BLEditText etContact, @NonNull BLEditText etContent,
      @NonNull LayoutToolbarBinding feedbackTitleBar, @NonNull Guideline lineEnd,
      @NonNull Guideline lineStart, @NonNull TextView textContact, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContact = etContact;
    this.etContent = etContent;
    this.feedbackTitleBar = feedbackTitleBar;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.textContact = textContact;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The root is attached by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      BLTextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact;
      BLEditText etContact = rootView.findViewById(id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      BLEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.feedback_title_bar;
      // Held as a plain View because only its wrapping binding is stored, not the include root
      // itself.
      View feedbackTitleBar = rootView.findViewById(id);
      if (feedbackTitleBar == null) {
        break missingId;
      }
      // The toolbar is bound mid-sequence, so anything this call rejects stops the lookup before
      // line_end and the later ids are reached.
      LayoutToolbarBinding binding_feedbackTitleBar = LayoutToolbarBinding.bind(feedbackTitleBar);

      id = R.id.line_end;
      Guideline lineEnd = rootView.findViewById(id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_start;
      Guideline lineStart = rootView.findViewById(id);
      if (lineStart == null) {
        break missingId;
      }

      id = R.id.text_contact;
      TextView textContact = rootView.findViewById(id);
      if (textContact == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, and the argument order must
      // match the constructor's parameters. Several neighbours share a type, so swapping two of
      // them would still compile.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSubmit, etContact,
          etContent, binding_feedbackTitleBar, lineEnd, lineStart, textContact, textContent);
    }
    // If both et_content and text_content are absent, only et_content is reported, because the
    // break at the first failing check skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
