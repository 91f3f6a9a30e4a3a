/*
 * Inflates the fragment_dialog_translate layout and binds its single RecyclerView under a
 * ConstraintLayout root. The inflate overloads inflate detached, attach by hand if asked and
 * delegate to bind. bind requires m_recycler_view to be present and the root to be a
 * ConstraintLayout, throwing with the resource name if the list is absent.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class FragmentDialogTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; callers attach its adapter and layout manager through this field.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  private FragmentDialogTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent keeps its layout params; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_dialog_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTranslateBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out, leaving id set to m_recycler_view for the message below.
    missingId: {
      id = R.id.m_recycler_view;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws if the layout root has another type, even though the list
      // was found.
      return new FragmentDialogTranslateBinding((ConstraintLayout) rootView, mRecyclerView);
    }
    // getResourceName gives package:id/m_recycler_view, which makes the failing view clear in the
    // stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
