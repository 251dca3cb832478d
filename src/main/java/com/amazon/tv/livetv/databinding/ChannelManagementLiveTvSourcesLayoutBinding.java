/*
 * Binds the live TV sources section of channel management to typed fields. These are the hint
 * titles for changing priority and for hiding or showing, a pinned list header, a remote hint
 * heading and description, and an AccessibleVerticalGridView for the station group list. The class
 * offers only bind and no inflate, so it is built from a view that is already in a tree;
 * ChannelManagementActivity2Binding calls it on its included section's root. bind checks the six
 * views in order and throws, naming the first missing one.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.view.AccessibleVerticalGridView;

public final class ChannelManagementLiveTvSourcesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as AppCompatTextView, so the view under this ID must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatTextView changePriorityHintTitle;

  @NonNull
  public final AppCompatTextView hideShowHintTitle;

  @NonNull
  public final TextView pinnedListHeaderText;

  @NonNull
  public final TextView remoteHintDescription;

  @NonNull
  public final TextView remoteHintHeading;

  /**
   * This holds the grid view for the station group list; the binding only stores it and does no
   * setup on it.
   */
  @NonNull
  public final AccessibleVerticalGridView stationGroupListView;

  private ChannelManagementLiveTvSourcesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView changePriorityHintTitle,
      @NonNull AppCompatTextView hideShowHintTitle, @NonNull TextView pinnedListHeaderText,
      @NonNull TextView remoteHintDescription, @NonNull TextView remoteHintHeading,
      @NonNull AccessibleVerticalGridView stationGroupListView) {
    this.rootView = rootView;
    this.changePriorityHintTitle = changePriorityHintTitle;
    this.hideShowHintTitle = hideShowHintTitle;
    this.pinnedListHeaderText = pinnedListHeaderText;
    this.remoteHintDescription = remoteHintDescription;
    this.remoteHintHeading = remoteHintHeading;
    this.stationGroupListView = stationGroupListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only factory method; with no inflate overloads, callers must supply a root view
   * that is already inflated, such as one found by ID in an enclosing layout.
   */
  @NonNull
  public static ChannelManagementLiveTvSourcesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_priority_hint_title;
      AppCompatTextView changePriorityHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (changePriorityHintTitle == null) {
        break missingId;
      }

      id = R.id.hide_show_hint_title;
      AppCompatTextView hideShowHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hideShowHintTitle == null) {
        break missingId;
      }

      id = R.id.pinned_list_header_text;
      TextView pinnedListHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedListHeaderText == null) {
        break missingId;
      }

      id = R.id.remote_hint_description;
      TextView remoteHintDescription = ViewBindings.findChildViewById(rootView, id);
      if (remoteHintDescription == null) {
        break missingId;
      }

      id = R.id.remote_hint_heading;
      TextView remoteHintHeading = ViewBindings.findChildViewById(rootView, id);
      if (remoteHintHeading == null) {
        break missingId;
      }

      id = R.id.station_group_list_view;
      AccessibleVerticalGridView stationGroupListView = ViewBindings.findChildViewById(rootView, id);
      if (stationGroupListView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, the included layout's top element, or the cast
      // throws.
      return new ChannelManagementLiveTvSourcesLayoutBinding((ConstraintLayout) rootView,
          changePriorityHintTitle, hideShowHintTitle, pinnedListHeaderText, remoteHintDescription,
          remoteHintHeading, stationGroupListView);
    }
    // This is reached only through a break, when id holds the lookup that returned null, for
    // example R.id.station_group_list_view when the grid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
