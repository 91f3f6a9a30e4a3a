/*
 * Keeps typed references to the views of the item_history_item layout: a ConstraintLayout root
 * holding an image, a BLTextView count badge and three text views. Callers get an instance from
 * inflate, which builds the layout and passes its root to bind, or from bind on a view that is
 * already inflated. bind searches the tree by id once per child, so later code reads the public
 * fields instead of searching again.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLTextView;

public final class ItemHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final BLTextView multipleCountText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOcrTypeName;

  @NonNull
  public final TextView tvTime;

  private ItemHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull BLTextView multipleCountText, @NonNull TextView tvName,
      @NonNull TextView tvOcrTypeName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iv = iv;
    this.multipleCountText = multipleCountText;
    this.tvName = tvName;
    this.tvOcrTypeName = tvOcrTypeName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it receives the addView call
   * directly.
   */
  @NonNull
  public static ItemHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params that
    // suit that parent without adding it; adding happens only in the branch below.
    View root = inflater.inflate(R.layout.item_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the constructor call and lands on the error path,
    // with id still naming the lookup that returned null, so only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.multiple_count_text;
      BLTextView multipleCountText = rootView.findViewById(id);
      if (multipleCountText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ocr_type_name;
      TextView tvOcrTypeName = rootView.findViewById(id);
      if (tvOcrTypeName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, and it is
      // reached only after all five children were found.
      return new ItemHistoryItemBinding((ConstraintLayout) rootView, iv, multipleCountText, tvName,
          tvOcrTypeName, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
