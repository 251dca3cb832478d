/*
 * Binds one station row: a ConstraintLayout root holding six ImageViews, three TextViews and an
 * inner ConstraintLayout, ten fields in all. inflate builds a row from its layout and passes it to
 * bind. bind can also be called directly on an existing row view. It checks the ten ids in field
 * order and either returns an instance pointing at all of them or throws naming the first id it
 * could not find.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelManagementStationRowBinding implements ViewBinding {
  /**
   * Private and returned typed as ConstraintLayout by getRoot. bind casts the view it was given to
   * this type, so a row whose root is another class cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView encryptionIcon;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView hiddenIcon;

  @NonNull
  public final ImageView secureLockIcon;

  @NonNull
  public final ImageView stationRowCheckbox;

  @NonNull
  public final ImageView stationRowMoveArrow;

  @NonNull
  public final TextView stationRowMoveChannelCount;

  /**
   * An inner container kept as a plain view, not a nested binding. stationRowMoveChannelCount is
   * looked up from the row root rather than from this container, so each field is resolved by id
   * alone, wherever that view sits under the root.
   */
  @NonNull
  public final ConstraintLayout stationRowMoveInfo;

  @NonNull
  public final TextView stationRowNumber;

  @NonNull
  public final TextView stationRowTitle;

  private ChannelManagementStationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView encryptionIcon, @NonNull ImageView favoriteIcon,
      @NonNull ImageView hiddenIcon, @NonNull ImageView secureLockIcon,
      @NonNull ImageView stationRowCheckbox, @NonNull ImageView stationRowMoveArrow,
      @NonNull TextView stationRowMoveChannelCount, @NonNull ConstraintLayout stationRowMoveInfo,
      @NonNull TextView stationRowNumber, @NonNull TextView stationRowTitle) {
    this.rootView = rootView;
    this.encryptionIcon = encryptionIcon;
    this.favoriteIcon = favoriteIcon;
    this.hiddenIcon = hiddenIcon;
    this.secureLockIcon = secureLockIcon;
    this.stationRowCheckbox = stationRowCheckbox;
    this.stationRowMoveArrow = stationRowMoveArrow;
    this.stationRowMoveChannelCount = stationRowMoveChannelCount;
    this.stationRowMoveInfo = stationRowMoveInfo;
    this.stationRowNumber = stationRowNumber;
    this.stationRowTitle = stationRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the root editor binding, there is no overload without a parent, so callers always state
   * one. With attachToParent true, a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ChannelManagementStationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for that parent type. false keeps the
    // return value as the new row rather than the parent, and the row is attached below only when
    // asked.
    View root = inflater.inflate(R.layout.channel_management_station_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every step stores the id before the lookup, and a null result breaks to the error path with id
   * still set. A row missing both hidden_icon and station_row_title therefore reports hidden_icon,
   * which is checked third.
   */
  @NonNull
  public static ChannelManagementStationRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.encryption_icon;
      ImageView encryptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (encryptionIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.hidden_icon;
      ImageView hiddenIcon = ViewBindings.findChildViewById(rootView, id);
      if (hiddenIcon == null) {
        break missingId;
      }

      id = R.id.secure_lock_icon;
      ImageView secureLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (secureLockIcon == null) {
        break missingId;
      }

      id = R.id.station_row_checkbox;
      ImageView stationRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (stationRowCheckbox == null) {
        break missingId;
      }

      id = R.id.station_row_move_arrow;
      ImageView stationRowMoveArrow = ViewBindings.findChildViewById(rootView, id);
      if (stationRowMoveArrow == null) {
        break missingId;
      }

      id = R.id.station_row_move_channel_count;
      TextView stationRowMoveChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (stationRowMoveChannelCount == null) {
        break missingId;
      }

      id = R.id.station_row_move_info;
      // The generic lookup result is assigned to ConstraintLayout, so a view of another class
      // under station_row_move_info fails here with ClassCastException rather than reaching the
      // missing-view message.
      ConstraintLayout stationRowMoveInfo = ViewBindings.findChildViewById(rootView, id);
      if (stationRowMoveInfo == null) {
        break missingId;
      }

      id = R.id.station_row_number;
      TextView stationRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (stationRowNumber == null) {
        break missingId;
      }

      id = R.id.station_row_title;
      TextView stationRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationRowTitle == null) {
        break missingId;
      }

      // All ten lookups have returned non-null views by here. The root cast is the final check,
      // and it throws ClassCastException if the root is not a ConstraintLayout.
      return new ChannelManagementStationRowBinding((ConstraintLayout) rootView, encryptionIcon,
          favoriteIcon, hiddenIcon, secureLockIcon, stationRowCheckbox, stationRowMoveArrow,
          stationRowMoveChannelCount, stationRowMoveInfo, stationRowNumber, stationRowTitle);
    }
    // Reached only by a break. The resource name of the failing id, for example one ending in
    // id/station_row_number, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
