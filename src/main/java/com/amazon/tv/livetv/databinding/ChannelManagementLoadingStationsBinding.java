/*
 * Wraps the loading-stations layout so callers get typed references to its root LinearLayout and
 * to the loading_station_1 row and its text, instead of looking them up by id. inflate builds the
 * view tree and passes its root to bind. bind resolves both children once and stores them in final
 * fields; after that the binding only returns what it holds.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelManagementLoadingStationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingStation1;

  @NonNull
  public final TextView loadingStation1Text;

  private ChannelManagementLoadingStationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingStation1, @NonNull TextView loadingStation1Text) {
    this.rootView = rootView;
    this.loadingStation1 = loadingStation1;
    this.loadingStation1Text = loadingStation1Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementLoadingStationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and the returned
    // view is the layout's own root, which bind needs. The view is added to parent by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.channel_management_loading_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelManagementLoadingStationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_station_1;
      LinearLayout loadingStation1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStation1 == null) {
        break missingId;
      }

      id = R.id.loading_station_1_text;
      TextView loadingStation1Text = ViewBindings.findChildViewById(rootView, id);
      if (loadingStation1Text == null) {
        break missingId;
      }

      return new ChannelManagementLoadingStationsBinding((LinearLayout) rootView, loadingStation1,
          loadingStation1Text);
    }
    // This is reached only when a lookup returned null, and id still holds that lookup's id. For
    // example, if only loading_station_1_text is absent, the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
