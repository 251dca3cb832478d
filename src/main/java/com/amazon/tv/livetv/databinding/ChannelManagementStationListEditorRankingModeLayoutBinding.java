/*
 * Wraps an already inflated view whose root is a LockedFocusConstraintLayout and gives typed
 * access to six of its children: a back hint, three move buttons, a title and a description. It
 * has no inflate method. The root editor binding creates it by passing its included ranking-mode
 * view to bind. bind either returns an instance with every final field set, or throws and names
 * the first id it could not find.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.channelmanagement.LockedFocusConstraintLayout;

public final class ChannelManagementStationListEditorRankingModeLayoutBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a LockedFocusConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final LockedFocusConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under back_hint must be that
   * class or a subclass, or the lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView backHint;

  @NonNull
  public final TextView moveToBottomButton;

  @NonNull
  public final TextView moveToLocationButton;

  @NonNull
  public final TextView moveToTopButton;

  @NonNull
  public final TextView movingModeDesc;

  @NonNull
  public final TextView movingModeTitle;

  private ChannelManagementStationListEditorRankingModeLayoutBinding(
      @NonNull LockedFocusConstraintLayout rootView, @NonNull AppCompatTextView backHint,
      @NonNull TextView moveToBottomButton, @NonNull TextView moveToLocationButton,
      @NonNull TextView moveToTopButton, @NonNull TextView movingModeDesc,
      @NonNull TextView movingModeTitle) {
    this.rootView = rootView;
    this.backHint = backHint;
    this.moveToBottomButton = moveToBottomButton;
    this.moveToLocationButton = moveToLocationButton;
    this.moveToTopButton = moveToTopButton;
    this.movingModeDesc = movingModeDesc;
    this.movingModeTitle = movingModeTitle;
  }

  @Override
  @NonNull
  public LockedFocusConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes its id into id before it searches. A null result breaks out of the labeled
   * block with id still holding the id that failed. The lookups run in field order, so if both
   * back_hint and move_to_top_button are absent, the message names back_hint.
   */
  @NonNull
  public static ChannelManagementStationListEditorRankingModeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_hint;
      AppCompatTextView backHint = ViewBindings.findChildViewById(rootView, id);
      if (backHint == null) {
        break missingId;
      }

      id = R.id.move_to_bottom_button;
      TextView moveToBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToBottomButton == null) {
        break missingId;
      }

      id = R.id.move_to_location_button;
      TextView moveToLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToLocationButton == null) {
        break missingId;
      }

      id = R.id.move_to_top_button;
      TextView moveToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToTopButton == null) {
        break missingId;
      }

      id = R.id.moving_mode_desc;
      TextView movingModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (movingModeDesc == null) {
        break missingId;
      }

      id = R.id.moving_mode_title;
      TextView movingModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (movingModeTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another class therefore
      // passes the lookups and then fails here with ClassCastException instead of the missing-view
      // error.
      return new ChannelManagementStationListEditorRankingModeLayoutBinding((LockedFocusConstraintLayout) rootView,
          backHint, moveToBottomButton, moveToLocationButton, moveToTopButton, movingModeDesc,
          movingModeTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry form, for example one ending in id/moving_mode_title, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
