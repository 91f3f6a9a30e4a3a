/*
 * Binds the views of the activity_tts layout to typed fields, so callers can reach them without
 * repeated lookups. Both inflate methods end in bind, and bind also accepts a tree that is already
 * inflated. bind resolves each child id under the root in a fixed order and stops at the first one
 * that is missing, throwing with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, so every public field of a built binding is non-null. The root
 * must be a MotionLayout, and that same object backs both getRoot and the motionLayout field.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityTtsBinding implements ViewBinding {
  /**
   * Top of the inflated tree as passed to bind; getRoot returns it, and it is the same object
   * later stored in motionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout btnCamera;

  @NonNull
  public final BLTextView btnCancel;

  @NonNull
  public final BLTextView btnExport;

  @NonNull
  public final ImageView btnExportIcVip;

  @NonNull
  public final BLTextView btnListen5s;

  @NonNull
  public final BLTextView btnListenAll;

  @NonNull
  public final ImageView btnPauseResume;

  @NonNull
  public final BLLinearLayout btnVoiceSpeedVolume;

  @NonNull
  public final BLLinearLayout btnVoiceType;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline lineBottom;

  @NonNull
  public final BLView lineView;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Not found by id: bind fills it by casting the root, so it is identical to the object getRoot
   * returns rather than a nested MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final FrameLayout playingLayout;

  @NonNull
  public final BLLinearLayout tabBtnLayout;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind can build an instance, which it does only after every lookup has
   * succeeded; the constructor itself does no checks and just stores each reference.
   */
  private ActivityTtsBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayout bottomBtnLayout, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnCamera, @NonNull BLTextView btnCancel,
      @NonNull BLTextView btnExport, @NonNull ImageView btnExportIcVip,
      @NonNull BLTextView btnListen5s, @NonNull BLTextView btnListenAll,
      @NonNull ImageView btnPauseResume, @NonNull BLLinearLayout btnVoiceSpeedVolume,
      @NonNull BLLinearLayout btnVoiceType, @NonNull EditText editText,
      @NonNull Guideline lineBottom, @NonNull BLView lineView, @NonNull FrameLayout loadingLayout,
      @NonNull MotionLayout motionLayout, @NonNull NestedScrollView nestedScrollView2,
      @NonNull ConstraintLayout playLayout, @NonNull FrameLayout playingLayout,
      @NonNull BLLinearLayout tabBtnLayout, @NonNull TextView titleBarText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBtnLayout = bottomBtnLayout;
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.btnExportIcVip = btnExportIcVip;
    this.btnListen5s = btnListen5s;
    this.btnListenAll = btnListenAll;
    this.btnPauseResume = btnPauseResume;
    this.btnVoiceSpeedVolume = btnVoiceSpeedVolume;
    this.btnVoiceType = btnVoiceType;
    this.editText = editText;
    this.lineBottom = lineBottom;
    this.lineView = lineView;
    this.loadingLayout = loadingLayout;
    this.motionLayout = motionLayout;
    this.nestedScrollView2 = nestedScrollView2;
    this.playLayout = playLayout;
    this.playingLayout = playingLayout;
    this.tabBtnLayout = tabBtnLayout;
    this.titleBarText = titleBarText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root with its concrete MotionLayout type, narrowing the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityTtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater while attachment is always refused, so the root gets layout
   * parameters suited to that parent; attaching is then done by hand with addView. When
   * attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityTtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves views with findViewById on rootView, which searches the whole tree under it,
   * including rootView itself.
   */
  @NonNull
  public static ActivityTtsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block is a shared failure exit: any null result breaks out with id still holding
    // the id that failed, and the return inside is reached only when every lookup succeeded.
    // Lookups after the first missing one are never tried, so only one missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.bottom_btn_layout;
      LinearLayout bottomBtnLayout = rootView.findViewById(R.id.bottom_btn_layout);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      FrameLayout btnCamera = rootView.findViewById(R.id.btn_camera);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      BLTextView btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export;
      BLTextView btnExport = rootView.findViewById(R.id.btn_export);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_export_ic_vip;
      ImageView btnExportIcVip = rootView.findViewById(R.id.btn_export_ic_vip);
      if (btnExportIcVip == null) {
        break missingId;
      }

      id = R.id.btn_listen_5s;
      BLTextView btnListen5s = rootView.findViewById(R.id.btn_listen_5s);
      if (btnListen5s == null) {
        break missingId;
      }

      id = R.id.btn_listen_all;
      BLTextView btnListenAll = rootView.findViewById(R.id.btn_listen_all);
      if (btnListenAll == null) {
        break missingId;
      }

      id = R.id.btn_pause_resume;
      ImageView btnPauseResume = rootView.findViewById(R.id.btn_pause_resume);
      if (btnPauseResume == null) {
        break missingId;
      }

      id = R.id.btn_voice_speed_volume;
      BLLinearLayout btnVoiceSpeedVolume = rootView.findViewById(R.id.btn_voice_speed_volume);
      if (btnVoiceSpeedVolume == null) {
        break missingId;
      }

      id = R.id.btn_voice_type;
      BLLinearLayout btnVoiceType = rootView.findViewById(R.id.btn_voice_type);
      if (btnVoiceType == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      Guideline lineBottom = rootView.findViewById(R.id.line_bottom);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_view;
      BLView lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = rootView.findViewById(R.id.loading_layout);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if the layout's root is not a MotionLayout, this
      // throws ClassCastException here, after the earlier lookups have succeeded, instead of the
      // missing-view exception.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = rootView.findViewById(R.id.nestedScrollView2);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.play_layout;
      ConstraintLayout playLayout = rootView.findViewById(R.id.play_layout);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.playing_layout;
      FrameLayout playingLayout = rootView.findViewById(R.id.playing_layout);
      if (playingLayout == null) {
        break missingId;
      }

      id = R.id.tab_btn_layout;
      BLLinearLayout tabBtnLayout = rootView.findViewById(R.id.tab_btn_layout);
      if (tabBtnLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(R.id.title_bar_text);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as motionLayout, so both fields refer
      // to one view.
      return new ActivityTtsBinding((MotionLayout) rootView, bottomBtnLayout, btnBack, btnCamera,
          btnCancel, btnExport, btnExportIcVip, btnListen5s, btnListenAll, btnPauseResume,
          btnVoiceSpeedVolume, btnVoiceType, editText, lineBottom, lineView, loadingLayout,
          motionLayout, nestedScrollView2, playLayout, playingLayout, tabBtnLayout, titleBarText,
          viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message. For example, if edit_text is absent, id equals
    // R.id.edit_text and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
