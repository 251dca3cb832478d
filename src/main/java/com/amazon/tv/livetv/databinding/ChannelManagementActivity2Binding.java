/*
 * Binds the channel management screen, a ConstraintLayout holding a screen title TextView and an
 * included live TV sources section. bind finds the included section's root by ID and delegates to
 * ChannelManagementLiveTvSourcesLayoutBinding.bind, so the nested views are reached through
 * channelManagementLiveTvSourcesLayout. A missing view at either level ends binding with a
 * NullPointerException.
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

public final class ChannelManagementActivity2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding object rather than a View, and its getRoot gives the
   * included section's root.
   */
  @NonNull
  public final ChannelManagementLiveTvSourcesLayoutBinding channelManagementLiveTvSourcesLayout;

  @NonNull
  public final TextView channelManagementScreenTitle;

  private ChannelManagementActivity2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelManagementLiveTvSourcesLayoutBinding channelManagementLiveTvSourcesLayout,
      @NonNull TextView channelManagementScreenTitle) {
    this.rootView = rootView;
    this.channelManagementLiveTvSourcesLayout = channelManagementLiveTvSourcesLayout;
    this.channelManagementScreenTitle = channelManagementScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelManagementActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes attachToRoot false so that the layout root, not the parent, is bound;
    // attachToParent then adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.channel_management_activity_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelManagementActivity2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_management_live_tv_sources_layout;
      // This is looked up as a plain View because only its presence is checked here; the typed
      // lookups happen inside the nested bind.
      View channelManagementLiveTvSourcesLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementLiveTvSourcesLayout == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so a missing child inside the sources
      // section throws from there first, even if the title is also absent.
      ChannelManagementLiveTvSourcesLayoutBinding binding_channelManagementLiveTvSourcesLayout = ChannelManagementLiveTvSourcesLayoutBinding.bind(channelManagementLiveTvSourcesLayout);

      id = R.id.channel_management_screen_title;
      TextView channelManagementScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementScreenTitle == null) {
        break missingId;
      }

      return new ChannelManagementActivity2Binding((ConstraintLayout) rootView,
          binding_channelManagementLiveTvSourcesLayout, channelManagementScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
