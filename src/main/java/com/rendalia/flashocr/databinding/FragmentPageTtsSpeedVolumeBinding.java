/*
 * Binds a LinearLayout root holding two SeekBars and two TextViews and exposes them as final
 * fields, so callers read and update these controls without repeated lookups. The inflate
 * overloads inflate the layout and pass the new root to bind. bind finds all four children by id,
 * or throws a NullPointerException naming the first one missing.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;

public final class FragmentPageTtsSpeedVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textVolume;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private FragmentPageTtsSpeedVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekbarSpeed, @NonNull SeekBar seekbarVolume, @NonNull TextView textSpeed,
      @NonNull TextView textVolume) {
    this.rootView = rootView;
    this.seekbarSpeed = seekbarSpeed;
    this.seekbarVolume = seekbarVolume;
    this.textSpeed = textSpeed;
    this.textVolume = textVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and left unattached, so the caller must place getRoot in a
   * hierarchy.
   */
  @NonNull
  public static FragmentPageTtsSpeedVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageTtsSpeedVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying only layout params. When attachToParent is true
    // the root is added afterward, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_page_tts_speed_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order seekbar_speed, seekbar_volume, text_speed, text_volume. The root must
   * be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentPageTtsSpeedVolumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error below.
    int id;
    // A break leaves id at the failed lookup. For example, if text_speed is missing, id holds
    // R.id.text_speed and both SeekBars found before it are discarded.
    missingId: {
      id = R.id.seekbar_speed;
      SeekBar seekbarSpeed = rootView.findViewById(id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.text_speed;
      TextView textSpeed = rootView.findViewById(id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.text_volume;
      TextView textVolume = rootView.findViewById(id);
      if (textVolume == null) {
        break missingId;
      }

      return new FragmentPageTtsSpeedVolumeBinding((LinearLayout) rootView, seekbarSpeed,
          seekbarVolume, textSpeed, textVolume);
    }
    // Converts the id into its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
