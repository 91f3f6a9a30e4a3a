/*
 * Inflates the activity_multiple_result_show layout, or wraps a copy inflated elsewhere, and
 * exposes its required child views as typed fields. Both inflate overloads end in bind, which
 * looks up each id under the root in a fixed order and builds the binding only when every lookup
 * succeeds; otherwise it throws before any instance exists. The object holds nothing but these
 * view references, each assigned once in the private constructor.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this class's fields.
 */
public final class ActivityMultipleResultShowBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and gets a non-null value from bind, so callers need no null
   * checks once they hold a binding.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnCheck;

  @NonNull
  public final FrameLayout btnCollapse;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final FrameLayout btnExpand;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnTranslate;

  @NonNull
  public final ImageView checkImage;

  /**
   * findViewById's generic result is cast on assignment in bind, so the element with id
   * content_text must be an EditText or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final EditText contentText;

  @NonNull
  public final ConstraintLayout layoutNeedVip;

  @NonNull
  public final ImageView layoutNeedVipCard;

  @NonNull
  public final ImageView needVipTextBg;

  @NonNull
  public final RecyclerView recyclerViewResultList;

  @NonNull
  public final FrameLayout resultListLayout;

  @NonNull
  public final NestedScrollView scrollImage;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final TextView tvTitleEdit;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityMultipleResultShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnCheck,
      @NonNull FrameLayout btnCollapse, @NonNull LinearLayout btnCopy,
      @NonNull FrameLayout btnExpand, @NonNull LinearLayout btnShare,
      @NonNull LinearLayout btnTranslate, @NonNull ImageView checkImage,
      @NonNull EditText contentText, @NonNull ConstraintLayout layoutNeedVip,
      @NonNull ImageView layoutNeedVipCard, @NonNull ImageView needVipTextBg,
      @NonNull RecyclerView recyclerViewResultList, @NonNull FrameLayout resultListLayout,
      @NonNull NestedScrollView scrollImage, @NonNull TextView textTitle, @NonNull LinearLayout toolBar,
      @NonNull TextView tvTitleEdit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheck = btnCheck;
    this.btnCollapse = btnCollapse;
    this.btnCopy = btnCopy;
    this.btnExpand = btnExpand;
    this.btnShare = btnShare;
    this.btnTranslate = btnTranslate;
    this.checkImage = checkImage;
    this.contentText = contentText;
    this.layoutNeedVip = layoutNeedVip;
    this.layoutNeedVipCard = layoutNeedVipCard;
    this.needVipTextBg = needVipTextBg;
    this.recyclerViewResultList = recyclerViewResultList;
    this.resultListLayout = resultListLayout;
    this.scrollImage = scrollImage;
    this.textTitle = textTitle;
    this.toolBar = toolBar;
    this.tvTitleEdit = tvTitleEdit;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, the view to hand to setContentView
   * or attach elsewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against and the view
   * comes back detached.
   */
  @NonNull
  public static ActivityMultipleResultShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleResultShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from it; attaching is done by
    // addView below, so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_multiple_result_show, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a missing-view exception leaves it already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleResultShowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it and skips the
    // constructor, so reaching the return means every view was found.
    missingId: {
      // The order of the lookups decides what is reported: if btn_back exists and btn_check does
      // not, id still holds R.id.btn_check when the break runs.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_check;
      LinearLayout btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_collapse;
      FrameLayout btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      LinearLayout btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      FrameLayout btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      LinearLayout btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.check_image;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.content_text;
      EditText contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.layout_need_vip;
      ConstraintLayout layoutNeedVip = rootView.findViewById(id);
      if (layoutNeedVip == null) {
        break missingId;
      }

      id = R.id.layout_need_vip_card;
      ImageView layoutNeedVipCard = rootView.findViewById(id);
      if (layoutNeedVipCard == null) {
        break missingId;
      }

      id = R.id.need_vip_text_bg;
      ImageView needVipTextBg = rootView.findViewById(id);
      if (needVipTextBg == null) {
        break missingId;
      }

      id = R.id.recycler_view_result_list;
      RecyclerView recyclerViewResultList = rootView.findViewById(id);
      if (recyclerViewResultList == null) {
        break missingId;
      }

      id = R.id.result_list_layout;
      FrameLayout resultListLayout = rootView.findViewById(id);
      if (resultListLayout == null) {
        break missingId;
      }

      id = R.id.scroll_image;
      NestedScrollView scrollImage = rootView.findViewById(id);
      if (scrollImage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title_edit;
      TextView tvTitleEdit = rootView.findViewById(id);
      if (tvTitleEdit == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout this cast throws ClassCastException, even when all
      // children were found.
      return new ActivityMultipleResultShowBinding((ConstraintLayout) rootView, btnBack, btnCheck,
          btnCollapse, btnCopy, btnExpand, btnShare, btnTranslate, checkImage, contentText,
          layoutNeedVip, layoutNeedVipCard, needVipTextBg, recyclerViewResultList, resultListLayout,
          scrollImage, textTitle, toolBar, tvTitleEdit);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName gives the
    // full package:type/entry name, for example one ending in id/btn_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
