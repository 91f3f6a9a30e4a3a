/*
 * Wraps the fragment_home layout, whose root is a SwipeRefreshLayout, so callers get its views as
 * typed fields. Both inflate overloads build the tree and pass its root to bind. bind checks each
 * child by id, reuses the root itself as refreshLayout and wraps the view_empty child in a
 * LayoutEmptyViewBinding built by that class's bind. The result is an immutable holder, and a
 * missing view aborts with an exception naming the first absent id.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.rendalia.flashocr.R;
import com.ms.banner.Banner;
import com.noober.background.view.BLTextView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The same object bind stores in refreshLayout, since the layout's root is the refresh
   * container.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout bannerIsVip;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final BLTextView btnBound;

  @NonNull
  public final LottieAnimationView flNotUserOrVip;

  @NonNull
  public final FrameLayout flUser;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Refers to the root view, not a separate child, so pull-to-refresh setup and getRoot act on one
   * object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleBarLayout;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvNickname;

  /**
   * Holds the binding of the included empty-view layout rather than the raw view; its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutEmptyViewBinding viewEmpty;

  /**
   * Private, so bind is the only way to create an instance, and every view argument has passed its
   * null check before being stored.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout bannerIsVip, @NonNull Banner bannerView, @NonNull BLTextView btnBound,
      @NonNull LottieAnimationView flNotUserOrVip, @NonNull FrameLayout flUser,
      @NonNull FrameLayout frameLayout2, @NonNull LinearLayout indicator,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEnter, @NonNull ImageView ivLevel,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ConstraintLayout titleBarLayout, @NonNull TextView tvHomeTitle,
      @NonNull TextView tvNickname, @NonNull LayoutEmptyViewBinding viewEmpty) {
    this.rootView = rootView;
    this.bannerIsVip = bannerIsVip;
    this.bannerView = bannerView;
    this.btnBound = btnBound;
    this.flNotUserOrVip = flNotUserOrVip;
    this.flUser = flUser;
    this.frameLayout2 = frameLayout2;
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.ivEnter = ivEnter;
    this.ivLevel = ivLevel;
    this.mRecyclerView = mRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBarLayout = titleBarLayout;
    this.tvHomeTitle = tvHomeTitle;
    this.tvNickname = tvNickname;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root; use the three-argument
    // overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is deferred to addView below, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.banner_is_vip;
      FrameLayout bannerIsVip = rootView.findViewById(id);
      if (bannerIsVip == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_bound;
      BLTextView btnBound = rootView.findViewById(id);
      if (btnBound == null) {
        break missingId;
      }

      id = R.id.fl_not_user_or_vip;
      LottieAnimationView flNotUserOrVip = rootView.findViewById(id);
      if (flNotUserOrVip == null) {
        break missingId;
      }

      id = R.id.fl_user;
      FrameLayout flUser = rootView.findViewById(id);
      if (flUser == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // No lookup or null check: the cast needs the layout root to be a SwipeRefreshLayout.
      // Because it sits mid-sequence, a wrong root type throws ClassCastException after the
      // earlier lookups succeed and before the later ids are checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.title_bar_layout;
      ConstraintLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = rootView.findViewById(id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Looked up as a plain View because only its presence matters at this point; its typed
      // children are resolved by the nested bind on the next line.
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      // No try surrounds this call, so any exception from the nested bind leaves this method
      // directly instead of through the missing-id path below.
      LayoutEmptyViewBinding binding_viewEmpty = LayoutEmptyViewBinding.bind(viewEmpty);

      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, bannerIsVip, bannerView,
          btnBound, flNotUserOrVip, flUser, frameLayout2, indicator, ivAvatar, ivEnter, ivLevel,
          mRecyclerView, refreshLayout, titleBarLayout, tvHomeTitle, tvNickname, binding_viewEmpty);
    }
    // id still holds the first id that failed. For example, if iv_avatar and tv_nickname are both
    // absent, the message names iv_avatar, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
