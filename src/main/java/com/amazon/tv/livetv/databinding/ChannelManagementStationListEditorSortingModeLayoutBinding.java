/*
 * Wraps an existing view whose root is a LockedFocusConstraintLayout and exposes five children: a
 * back hint, two sorting buttons, a title and a description. It has no inflate method. The root
 * editor binding passes its included sorting-mode view to bind, which checks the five ids in
 * order. bind either returns an instance with every field set or throws naming the first missing
 * id.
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

public final class ChannelManagementStationListEditorSortingModeLayoutBinding implements ViewBinding {
  @NonNull
  private final LockedFocusConstraintLayout rootView;

  /**
   * Must be an AppCompatTextView, because the generic lookup result is cast to this type when bind
   * assigns it.
   */
  @NonNull
  public final AppCompatTextView backHint;

  @NonNull
  public final TextView sortingButtonAZ;

  @NonNull
  public final TextView sortingButtonNumber;

  @NonNull
  public final TextView sortingModeDesc;

  @NonNull
  public final TextView sortingModeTitle;

  private ChannelManagementStationListEditorSortingModeLayoutBinding(
      @NonNull LockedFocusConstraintLayout rootView, @NonNull AppCompatTextView backHint,
      @NonNull TextView sortingButtonAZ, @NonNull TextView sortingButtonNumber,
      @NonNull TextView sortingModeDesc, @NonNull TextView sortingModeTitle) {
    this.rootView = rootView;
    this.backHint = backHint;
    this.sortingButtonAZ = sortingButtonAZ;
    this.sortingButtonNumber = sortingButtonNumber;
    this.sortingModeDesc = sortingModeDesc;
    this.sortingModeTitle = sortingModeTitle;
  }

  @Override
  @NonNull
  public LockedFocusConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ids are checked as back_hint, sorting_button_A_Z, sorting_button_number,
   * sorting_mode_desc, sorting_mode_title. id holds the one under test, so if the last two are
   * both absent, the message names sorting_mode_desc.
   */
  @NonNull
  public static ChannelManagementStationListEditorSortingModeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_hint;
      AppCompatTextView backHint = ViewBindings.findChildViewById(rootView, id);
      if (backHint == null) {
        break missingId;
      }

      id = R.id.sorting_button_A_Z;
      TextView sortingButtonAZ = ViewBindings.findChildViewById(rootView, id);
      if (sortingButtonAZ == null) {
        break missingId;
      }

      id = R.id.sorting_button_number;
      TextView sortingButtonNumber = ViewBindings.findChildViewById(rootView, id);
      if (sortingButtonNumber == null) {
        break missingId;
      }

      id = R.id.sorting_mode_desc;
      TextView sortingModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortingModeDesc == null) {
        break missingId;
      }

      id = R.id.sorting_mode_title;
      TextView sortingModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortingModeTitle == null) {
        break missingId;
      }

      // The root cast comes after all five lookups. A root that is not a
      // LockedFocusConstraintLayout gives ClassCastException here, not the missing-view message.
      return new ChannelManagementStationListEditorSortingModeLayoutBinding((LockedFocusConstraintLayout) rootView,
          backHint, sortingButtonAZ, sortingButtonNumber, sortingModeDesc, sortingModeTitle);
    }
    // getResourceName maps the id left by the break to its resource name, so the message shows a
    // name such as id/sorting_button_number rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
