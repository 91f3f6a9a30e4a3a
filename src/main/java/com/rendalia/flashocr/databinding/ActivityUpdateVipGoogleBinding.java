/*
 * Binds the views of the premium upgrade screen layout to typed public fields: ten views plus the
 * root. The inflate overloads create the layout and pass its root to bind, which can also be used
 * on its own for a root inflated elsewhere. bind looks up each view in declaration order, stops at
 * the first one that is missing and throws with its resource name, so a returned instance has
 * every field set. Instances hold view references only.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLConstraintLayout;

/**
 * Unlike a binding with an include, every field here is a view from this layout directly, with no
 * nested binding object.
 */
public final class ActivityUpdateVipGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this ID must be the background library's constraint layout type, or a subtype of
   * it, for the assignment in bind to succeed.
   */
  @NonNull
  public final BLConstraintLayout btnUpgradeToPremium;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ConstraintLayout layoutUpgradeToPremium;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RecyclerView vipCommentList;

  @NonNull
  public final TextView vipCommentTitle;

  @NonNull
  public final LinearLayout vipPermissionsTable;

  private ActivityUpdateVipGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout btnUpgradeToPremium, @NonNull ImageView ivFinish,
      @NonNull ConstraintLayout layoutUpgradeToPremium, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout textLayout, @NonNull TextView tvFreeTrial, @NonNull TextView tvPrice,
      @NonNull RecyclerView vipCommentList, @NonNull TextView vipCommentTitle,
      @NonNull LinearLayout vipPermissionsTable) {
    this.rootView = rootView;
    this.btnUpgradeToPremium = btnUpgradeToPremium;
    this.ivFinish = ivFinish;
    this.layoutUpgradeToPremium = layoutUpgradeToPremium;
    this.nestedScrollView = nestedScrollView;
    this.textLayout = textLayout;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPrice = tvPrice;
    this.vipCommentList = vipCommentList;
    this.vipCommentTitle = vipCommentTitle;
    this.vipPermissionsTable = vipPermissionsTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateVipGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateVipGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_vip_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateVipGoogleBinding bind(@NonNull View rootView) {
    // Each ID is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_upgrade_to_premium;
      // findViewById is generic, so this assignment inserts a cast; a view with this ID but of
      // another type throws ClassCastException instead of yielding null.
      BLConstraintLayout btnUpgradeToPremium = rootView.findViewById(id);
      if (btnUpgradeToPremium == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.layout_upgrade_to_premium;
      ConstraintLayout layoutUpgradeToPremium = rootView.findViewById(id);
      if (layoutUpgradeToPremium == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Every lookup searches the whole hierarchy under rootView, so views nested inside other
      // containers in this layout are found from the root as well.
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tvFreeTrial;
      TextView tvFreeTrial = rootView.findViewById(id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.vip_comment_list;
      // Only the list view itself is bound; this class sets no adapter or layout manager on it.
      RecyclerView vipCommentList = rootView.findViewById(id);
      if (vipCommentList == null) {
        break missingId;
      }

      id = R.id.vip_comment_title;
      TextView vipCommentTitle = rootView.findViewById(id);
      if (vipCommentTitle == null) {
        break missingId;
      }

      id = R.id.vip_permissions_table;
      LinearLayout vipPermissionsTable = rootView.findViewById(id);
      if (vipPermissionsTable == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout, and it is checked
      // only after all ten lookups have passed.
      return new ActivityUpdateVipGoogleBinding((ConstraintLayout) rootView, btnUpgradeToPremium,
          ivFinish, layoutUpgradeToPremium, nestedScrollView, textLayout, tvFreeTrial, tvPrice,
          vipCommentList, vipCommentTitle, vipPermissionsTable);
    }
    // Reached only through a break, when id still holds the failing ID; for example, if only
    // tvPrice is missing, six lookups pass, the seventh breaks, and getResourceName gives a name
    // ending in id/tvPrice for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
