/*
 * Binds a small layout: a ConstraintLayout root with two TextViews, a title and a description.
 * inflate builds the view and hands it to bind. bind looks up zero_stations_desc and then
 * zero_stations_title, and either returns an instance holding both or throws naming the first one
 * missing.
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

public final class ChannelManagementZeroStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView zeroStationsDesc;

  @NonNull
  public final TextView zeroStationsTitle;

  private ChannelManagementZeroStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView zeroStationsDesc, @NonNull TextView zeroStationsTitle) {
    this.rootView = rootView;
    this.zeroStationsDesc = zeroStationsDesc;
    this.zeroStationsTitle = zeroStationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies LayoutParams during inflation. The new root is added to it only when
   * attachToParent is true, and in that case parent must be non-null or addView throws.
   */
  @NonNull
  public static ChannelManagementZeroStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_management_zero_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id holds whichever of the two ids was being checked when a lookup failed. If both views are
   * absent, the message names zero_stations_desc, because it is checked first.
   */
  @NonNull
  public static ChannelManagementZeroStationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zero_stations_desc;
      TextView zeroStationsDesc = ViewBindings.findChildViewById(rootView, id);
      if (zeroStationsDesc == null) {
        break missingId;
      }

      id = R.id.zero_stations_title;
      TextView zeroStationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (zeroStationsTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new ChannelManagementZeroStationsBinding((ConstraintLayout) rootView,
          zeroStationsDesc, zeroStationsTitle);
    }
    // getResourceName renders the failing id as its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
