/*
 * Holds the views of the item_vip_comment layout: a ConstraintLayout root with a head image, a
 * vipLogo image and three text views. inflate builds the layout and calls bind, which looks up the
 * five children by id in a fixed order and stops with a NullPointerException naming the first
 * missing one. Each field stays bound to the same view object for the life of the binding.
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

public final class ItemVipCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivHead and vipLogo are both ImageViews, so only their ids tell them apart; the order of the
   * constructor arguments must match the fields.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvIdent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vipLogo;

  private ItemVipCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvComment, @NonNull TextView tvIdent, @NonNull TextView tvName,
      @NonNull ImageView vipLogo) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvComment = tvComment;
    this.tvIdent = tvIdent;
    this.tvName = tvName;
    this.vipLogo = vipLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is only valid with attachToParent false, because the true branch calls addView
   * on it.
   */
  @NonNull
  public static ItemVipCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params for that parent; attachment,
    // if requested, happens below.
    View root = inflater.inflate(R.layout.item_vip_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup stores its id before searching, so a break from any null check reaches the
    // error path with the right id.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_ident;
      TextView tvIdent = rootView.findViewById(id);
      if (tvIdent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // vip_logo is the last lookup, so a missing logo is reported only if the four views before
      // it exist.
      id = R.id.vip_logo;
      ImageView vipLogo = rootView.findViewById(id);
      if (vipLogo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children were found, and the cast
      // throws ClassCastException for any other root type.
      return new ItemVipCommentBinding((ConstraintLayout) rootView, ivHead, tvComment, tvIdent,
          tvName, vipLogo);
    }
    // For example, a missing tv_ident leaves id equal to R.id.tv_ident, so the message names
    // tv_ident and tv_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
