/*
 * Binds a LinearLayout root holding three RadioGroups and six BLRadioButtons and exposes each as a
 * final field. bind stores the buttons and groups separately and checks no parent-child link
 * between them, so which group holds which button is set by the layout alone. The inflate
 * overloads pass the new root to bind. bind either finds all nine views by id or throws a
 * NullPointerException naming the first one missing.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLRadioButton;

public final class FragmentPageTtsVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of six button fields. RadioGroup unchecks sibling buttons only among its own RadioButton
   * children, so checking a button here never clears a button held by another group.
   */
  @NonNull
  public final BLRadioButton btnVoice1;

  @NonNull
  public final BLRadioButton btnVoice2;

  @NonNull
  public final BLRadioButton btnVoice3;

  @NonNull
  public final BLRadioButton btnVoice4;

  @NonNull
  public final BLRadioButton btnVoice5;

  @NonNull
  public final BLRadioButton btnVoice6;

  /**
   * One of three group fields; each group's checked state is independent of the other two.
   */
  @NonNull
  public final RadioGroup voiceGroup1;

  @NonNull
  public final RadioGroup voiceGroup2;

  @NonNull
  public final RadioGroup voiceGroup3;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private FragmentPageTtsVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull BLRadioButton btnVoice1, @NonNull BLRadioButton btnVoice2,
      @NonNull BLRadioButton btnVoice3, @NonNull BLRadioButton btnVoice4,
      @NonNull BLRadioButton btnVoice5, @NonNull BLRadioButton btnVoice6,
      @NonNull RadioGroup voiceGroup1, @NonNull RadioGroup voiceGroup2,
      @NonNull RadioGroup voiceGroup3) {
    this.rootView = rootView;
    this.btnVoice1 = btnVoice1;
    this.btnVoice2 = btnVoice2;
    this.btnVoice3 = btnVoice3;
    this.btnVoice4 = btnVoice4;
    this.btnVoice5 = btnVoice5;
    this.btnVoice6 = btnVoice6;
    this.voiceGroup1 = voiceGroup1;
    this.voiceGroup2 = voiceGroup2;
    this.voiceGroup3 = voiceGroup3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, so the caller must add getRoot to a
   * hierarchy.
   */
  @NonNull
  public static FragmentPageTtsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, using parent only for layout params. Passing attachToParent true
   * requires a non-null parent for the later addView.
   */
  @NonNull
  public static FragmentPageTtsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_page_tts_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up buttons 1 to 6, then groups 1 to 3. The root must be a LinearLayout, or the cast in
   * the return throws ClassCastException.
   */
  @NonNull
  public static FragmentPageTtsVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error below.
    int id;
    // A break leaves id at the failed lookup. For example, if voice_group_2 is missing, the six
    // buttons and group 1 are found, then id stays at R.id.voice_group_2 for the message.
    missingId: {
      id = R.id.btn_voice_1;
      BLRadioButton btnVoice1 = rootView.findViewById(id);
      if (btnVoice1 == null) {
        break missingId;
      }

      id = R.id.btn_voice_2;
      BLRadioButton btnVoice2 = rootView.findViewById(id);
      if (btnVoice2 == null) {
        break missingId;
      }

      id = R.id.btn_voice_3;
      BLRadioButton btnVoice3 = rootView.findViewById(id);
      if (btnVoice3 == null) {
        break missingId;
      }

      id = R.id.btn_voice_4;
      BLRadioButton btnVoice4 = rootView.findViewById(id);
      if (btnVoice4 == null) {
        break missingId;
      }

      id = R.id.btn_voice_5;
      BLRadioButton btnVoice5 = rootView.findViewById(id);
      if (btnVoice5 == null) {
        break missingId;
      }

      id = R.id.btn_voice_6;
      BLRadioButton btnVoice6 = rootView.findViewById(id);
      if (btnVoice6 == null) {
        break missingId;
      }

      id = R.id.voice_group_1;
      RadioGroup voiceGroup1 = rootView.findViewById(id);
      if (voiceGroup1 == null) {
        break missingId;
      }

      id = R.id.voice_group_2;
      RadioGroup voiceGroup2 = rootView.findViewById(id);
      if (voiceGroup2 == null) {
        break missingId;
      }

      id = R.id.voice_group_3;
      RadioGroup voiceGroup3 = rootView.findViewById(id);
      if (voiceGroup3 == null) {
        break missingId;
      }

      return new FragmentPageTtsVoiceBinding((LinearLayout) rootView, btnVoice1, btnVoice2,
          btnVoice3, btnVoice4, btnVoice5, btnVoice6, voiceGroup1, voiceGroup2, voiceGroup3);
    }
    // The resource name in the message tells which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
