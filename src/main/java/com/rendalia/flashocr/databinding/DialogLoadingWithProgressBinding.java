/*
 * Inflates the dialog_loading_with_progress layout and keeps typed references to its image,
 * progress bar and percent text so callers skip repeated findViewById calls. Both inflate
 * overloads end in bind, which looks up each required child by ID in a fixed order and throws with
 * the resource name of the first one not found. The layout root must be a BLConstraintLayout,
 * because bind casts it without checking.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLConstraintLayout;

public final class DialogLoadingWithProgressBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView textPercent;

  private DialogLoadingWithProgressBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView loadingImage, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView textPercent) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.progressBar = progressBar;
    this.textPercent = textPercent;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; attaching is then
    // done by hand, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_loading_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWithProgressBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names exactly the view that was missing.
    int id;
    // Each null lookup breaks out of this block; the method only returns a binding when all three
    // views are found.
    missingId: {
      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_percent;
      TextView textPercent = rootView.findViewById(id);
      if (textPercent == null) {
        break missingId;
      }

      return new DialogLoadingWithProgressBinding((BLConstraintLayout) rootView, loadingImage,
          progressBar, textPercent);
    }
    // getResourceName turns the numeric ID into a readable name such as package:id/text_percent
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
