/*
 * Binds the station-group category header, whose only referenced child is its title TextView under
 * a ConstraintLayout root. inflate creates the layout and defers to bind. bind either returns a
 * binding holding both views or throws when the title cannot be found.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelManagementStationGroupCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelManagementStationGroupCategoryTitle;

  private ChannelManagementStationGroupCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelManagementStationGroupCategoryTitle) {
    this.rootView = rootView;
    this.channelManagementStationGroupCategoryTitle = channelManagementStationGroupCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementStationGroupCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent without adding it. Attaching happens afterwards only on request, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.channel_management_station_group_category, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelManagementStationGroupCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.channel_management_station_group_category_title;
      TextView channelManagementStationGroupCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementStationGroupCategoryTitle == null) {
        break missingId;
      }

      return new ChannelManagementStationGroupCategoryBinding((ConstraintLayout) rootView,
          channelManagementStationGroupCategoryTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form
    // package:id/channel_management_station_group_category_title, which ends up in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
