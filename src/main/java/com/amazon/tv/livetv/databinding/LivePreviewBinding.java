/*
 * Gives typed, non-null access to nine child views of the live preview layout, all under a
 * ConstraintLayout root. bind looks each child up by its ID in a fixed order and stops at the
 * first one it cannot find, throwing an exception that names that ID. It calls the private
 * constructor only when all nine are found, so every public field of a built instance is set.
 * Instances come only from bind, so callers must pass a view they have already inflated.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class LivePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveTvPreviewContainer;

  @NonNull
  public final ImageView liveTvPreviewFallback;

  @NonNull
  public final ImageView liveTvPreviewLoadingDots;

  @NonNull
  public final ImageView liveTvPreviewLoadingDotsBackground;

  @NonNull
  public final TextView liveTvPreviewStationName;

  @NonNull
  public final View liveTvPreviewTextScrim;

  @NonNull
  public final ImageView signalStrengthIndicatorImage;

  @NonNull
  public final TextView signalStrengthIndicatorValue;

  @NonNull
  public final TextView signalStrengthLabel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private LivePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveTvPreviewContainer, @NonNull ImageView liveTvPreviewFallback,
      @NonNull ImageView liveTvPreviewLoadingDots,
      @NonNull ImageView liveTvPreviewLoadingDotsBackground,
      @NonNull TextView liveTvPreviewStationName, @NonNull View liveTvPreviewTextScrim,
      @NonNull ImageView signalStrengthIndicatorImage,
      @NonNull TextView signalStrengthIndicatorValue, @NonNull TextView signalStrengthLabel) {
    this.rootView = rootView;
    this.liveTvPreviewContainer = liveTvPreviewContainer;
    this.liveTvPreviewFallback = liveTvPreviewFallback;
    this.liveTvPreviewLoadingDots = liveTvPreviewLoadingDots;
    this.liveTvPreviewLoadingDotsBackground = liveTvPreviewLoadingDotsBackground;
    this.liveTvPreviewStationName = liveTvPreviewStationName;
    this.liveTvPreviewTextScrim = liveTvPreviewTextScrim;
    this.signalStrengthIndicatorImage = signalStrengthIndicatorImage;
    this.signalStrengthIndicatorValue = signalStrengthIndicatorValue;
    this.signalStrengthLabel = signalStrengthLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.live_tv_preview_container;
      // The lookup is generic. If a view of another type sits under this ID, it fails with
      // ClassCastException at this assignment instead of being reported as missing.
      FrameLayout liveTvPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewContainer == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_fallback;
      ImageView liveTvPreviewFallback = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewFallback == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_loading_dots;
      ImageView liveTvPreviewLoadingDots = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewLoadingDots == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_loading_dots_background;
      ImageView liveTvPreviewLoadingDotsBackground = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewLoadingDotsBackground == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_station_name;
      TextView liveTvPreviewStationName = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewStationName == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_text_scrim;
      // The scrim is typed as a plain View, so any view class under this ID is accepted.
      View liveTvPreviewTextScrim = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewTextScrim == null) {
        break missingId;
      }

      id = R.id.signal_strength_indicator_image;
      ImageView signalStrengthIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIndicatorImage == null) {
        break missingId;
      }

      id = R.id.signal_strength_indicator_value;
      TextView signalStrengthIndicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIndicatorValue == null) {
        break missingId;
      }

      id = R.id.signal_strength_label;
      TextView signalStrengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // nine children were found.
      return new LivePreviewBinding((ConstraintLayout) rootView, liveTvPreviewContainer,
          liveTvPreviewFallback, liveTvPreviewLoadingDots, liveTvPreviewLoadingDotsBackground,
          liveTvPreviewStationName, liveTvPreviewTextScrim, signalStrengthIndicatorImage,
          signalStrengthIndicatorValue, signalStrengthLabel);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
