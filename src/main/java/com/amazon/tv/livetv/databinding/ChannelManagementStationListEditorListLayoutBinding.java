/*
 * Binds the station-list editor's list layout, whose one referenced child is an
 * AccessibleVerticalGridView under a LockedFocusConstraintLayout root. Only bind is offered: given
 * the inflated root, it finds the grid view or throws naming its id.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.channelmanagement.LockedFocusConstraintLayout;
import com.amazon.tv.livetv.view.AccessibleVerticalGridView;

public final class ChannelManagementStationListEditorListLayoutBinding implements ViewBinding {
  @NonNull
  private final LockedFocusConstraintLayout rootView;

  @NonNull
  public final AccessibleVerticalGridView stationListEditorListView;

  private ChannelManagementStationListEditorListLayoutBinding(
      @NonNull LockedFocusConstraintLayout rootView,
      @NonNull AccessibleVerticalGridView stationListEditorListView) {
    this.rootView = rootView;
    this.stationListEditorListView = stationListEditorListView;
  }

  @Override
  @NonNull
  public LockedFocusConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementStationListEditorListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, station_list_editor_list_view is the only id that can reach the
    // exception. The root itself is not searched, so the grid must be a descendant of the passed
    // view.
    missingId: {
      id = R.id.station_list_editor_list_view;
      AccessibleVerticalGridView stationListEditorListView = ViewBindings.findChildViewById(rootView, id);
      if (stationListEditorListView == null) {
        break missingId;
      }

      return new ChannelManagementStationListEditorListLayoutBinding((LockedFocusConstraintLayout) rootView, stationListEditorListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
