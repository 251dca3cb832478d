/*
 * Binds the top-level station list editor layout. Its ConstraintLayout root holds seven included
 * sub-layouts, each wrapped in its own binding, plus a filter grid, a sidebar container and three
 * hint TextViews, twelve fields in all. Callers either use inflate, which builds the view and
 * delegates to bind, or call bind directly on an existing view. bind resolves each id in a fixed
 * order and hands every sub-layout view straight to that sub-binding's own bind. A gap inside a
 * sub-layout therefore throws from the nested bind before any later ids here are checked.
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
import com.amazon.tv.livetv.view.AccessibleHorizontalGridView;

public final class ChannelManagementStationListEditorRootLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed as a ConstraintLayout through getRoot. The public fields below reach
   * only the children, not the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. The views of this sub-layout are reached through this object's
   * own fields rather than through fields on this class.
   */
  @NonNull
  public final ChannelManagementStationListEditorAdvancedOptionsLayoutBinding channelManagementAdvancedOptionsLayout;

  /**
   * Built by passing the included view to the ranking-mode binding's bind. That view's root must
   * itself be a LockedFocusConstraintLayout and contain all six of that binding's ids, or
   * construction of this binding fails.
   */
  @NonNull
  public final ChannelManagementStationListEditorRankingModeLayoutBinding channelManagementRankingModeLayout;

  @NonNull
  public final ChannelManagementSelectAllRowBinding channelManagementSelectAllLayout;

  @NonNull
  public final ChannelManagementStationListEditorSortingModeLayoutBinding channelManagementSortingModeLayout;

  @NonNull
  public final ChannelManagementStationListEditorActionMenuLayoutBinding channelManagementStationListEditorActionMenuLayout;

  @NonNull
  public final ChannelManagementStationListEditorListLayoutBinding channelManagementStationListEditorListLayout;

  @NonNull
  public final AccessibleHorizontalGridView filterListView;

  /**
   * The one nested binding whose name does not begin with ChannelManagement. It is created the
   * same way, through its own bind, from the view found under live_tv_preview_layout.
   */
  @NonNull
  public final LivePreviewBinding liveTvPreviewLayout;

  /**
   * Stored as a plain container view rather than as a nested binding, so only the ConstraintLayout
   * itself is reachable from here, not typed references to its children.
   */
  @NonNull
  public final ConstraintLayout sidebarLayout;

  @NonNull
  public final TextView stationListEditorLivePreviewHint;

  @NonNull
  public final TextView stationListEditorSelectFavoritesHint;

  @NonNull
  public final TextView stationListEditorStationGroupName;

  private ChannelManagementStationListEditorRootLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ChannelManagementStationListEditorAdvancedOptionsLayoutBinding channelManagementAdvancedOptionsLayout,
      @NonNull ChannelManagementStationListEditorRankingModeLayoutBinding channelManagementRankingModeLayout,
      @NonNull ChannelManagementSelectAllRowBinding channelManagementSelectAllLayout,
      @NonNull ChannelManagementStationListEditorSortingModeLayoutBinding channelManagementSortingModeLayout,
      @NonNull ChannelManagementStationListEditorActionMenuLayoutBinding channelManagementStationListEditorActionMenuLayout,
      @NonNull ChannelManagementStationListEditorListLayoutBinding channelManagementStationListEditorListLayout,
      @NonNull AccessibleHorizontalGridView filterListView,
      @NonNull LivePreviewBinding liveTvPreviewLayout, @NonNull ConstraintLayout sidebarLayout,
      @NonNull TextView stationListEditorLivePreviewHint,
      @NonNull TextView stationListEditorSelectFavoritesHint,
      @NonNull TextView stationListEditorStationGroupName) {
    this.rootView = rootView;
    this.channelManagementAdvancedOptionsLayout = channelManagementAdvancedOptionsLayout;
    this.channelManagementRankingModeLayout = channelManagementRankingModeLayout;
    this.channelManagementSelectAllLayout = channelManagementSelectAllLayout;
    this.channelManagementSortingModeLayout = channelManagementSortingModeLayout;
    this.channelManagementStationListEditorActionMenuLayout = channelManagementStationListEditorActionMenuLayout;
    this.channelManagementStationListEditorListLayout = channelManagementStationListEditorListLayout;
    this.filterListView = filterListView;
    this.liveTvPreviewLayout = liveTvPreviewLayout;
    this.sidebarLayout = sidebarLayout;
    this.stationListEditorLivePreviewHint = stationListEditorLivePreviewHint;
    this.stationListEditorSelectFavoritesHint = stationListEditorSelectFavoritesHint;
    this.stationListEditorStationGroupName = stationListEditorStationGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflated root then gets no
   * LayoutParams from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ChannelManagementStationListEditorRootLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build the root's LayoutParams for that
   * parent type. attachToRoot stays false so that the call returns the new root rather than the
   * parent, and attaching is then done by hand. When attachToParent is true, parent must not be
   * null, or addView throws NullPointerException.
   */
  @NonNull
  public static ChannelManagementStationListEditorRootLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_management_station_list_editor_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block serves as a single failure exit. Each lookup first stores its id in id, and
   * a null result breaks out with id still naming that view. The error therefore always reports
   * the earliest missing id in the order below.
   */
  @NonNull
  public static ChannelManagementStationListEditorRootLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_management_advanced_options_layout;
      View channelManagementAdvancedOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementAdvancedOptionsLayout == null) {
        break missingId;
      }
      // Binding each sub-layout as soon as it is found means this call can throw first. If the
      // advanced-options view exists but lacks one of its own required children, the nested bind
      // throws, and ranking_mode and every later id here are never looked up.
      ChannelManagementStationListEditorAdvancedOptionsLayoutBinding binding_channelManagementAdvancedOptionsLayout = ChannelManagementStationListEditorAdvancedOptionsLayoutBinding.bind(channelManagementAdvancedOptionsLayout);

      id = R.id.channel_management_ranking_mode_layout;
      View channelManagementRankingModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementRankingModeLayout == null) {
        break missingId;
      }
      // For example, if the ranking-mode view is present but has no move_to_top_button, this
      // nested bind throws a message naming move_to_top_button. select_all_layout and the ids
      // after it are never checked.
      ChannelManagementStationListEditorRankingModeLayoutBinding binding_channelManagementRankingModeLayout = ChannelManagementStationListEditorRankingModeLayoutBinding.bind(channelManagementRankingModeLayout);

      id = R.id.channel_management_select_all_layout;
      View channelManagementSelectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementSelectAllLayout == null) {
        break missingId;
      }
      ChannelManagementSelectAllRowBinding binding_channelManagementSelectAllLayout = ChannelManagementSelectAllRowBinding.bind(channelManagementSelectAllLayout);

      id = R.id.channel_management_sorting_mode_layout;
      View channelManagementSortingModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementSortingModeLayout == null) {
        break missingId;
      }
      ChannelManagementStationListEditorSortingModeLayoutBinding binding_channelManagementSortingModeLayout = ChannelManagementStationListEditorSortingModeLayoutBinding.bind(channelManagementSortingModeLayout);

      id = R.id.channel_management_station_list_editor_action_menu_layout;
      View channelManagementStationListEditorActionMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementStationListEditorActionMenuLayout == null) {
        break missingId;
      }
      ChannelManagementStationListEditorActionMenuLayoutBinding binding_channelManagementStationListEditorActionMenuLayout = ChannelManagementStationListEditorActionMenuLayoutBinding.bind(channelManagementStationListEditorActionMenuLayout);

      id = R.id.channel_management_station_list_editor_list_layout;
      View channelManagementStationListEditorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelManagementStationListEditorListLayout == null) {
        break missingId;
      }
      ChannelManagementStationListEditorListLayoutBinding binding_channelManagementStationListEditorListLayout = ChannelManagementStationListEditorListLayoutBinding.bind(channelManagementStationListEditorListLayout);

      id = R.id.filter_list_view;
      // findChildViewById is generic, so assigning its result to AccessibleHorizontalGridView
      // inserts a cast. A view of another class under filter_list_view fails here with
      // ClassCastException rather than taking the missing-view path.
      AccessibleHorizontalGridView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      id = R.id.live_tv_preview_layout;
      View liveTvPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreviewLayout == null) {
        break missingId;
      }
      // The live preview view is the seventh and last nested binding. The sidebar and the three
      // hint TextViews that follow are stored as found, without wrapping.
      LivePreviewBinding binding_liveTvPreviewLayout = LivePreviewBinding.bind(liveTvPreviewLayout);

      id = R.id.sidebar_layout;
      // Cast to ConstraintLayout by assignment. A different view class under sidebar_layout throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout sidebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sidebarLayout == null) {
        break missingId;
      }

      id = R.id.station_list_editor_live_preview_hint;
      TextView stationListEditorLivePreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (stationListEditorLivePreviewHint == null) {
        break missingId;
      }

      id = R.id.station_list_editor_select_favorites_hint;
      TextView stationListEditorSelectFavoritesHint = ViewBindings.findChildViewById(rootView, id);
      if (stationListEditorSelectFavoritesHint == null) {
        break missingId;
      }

      id = R.id.station_list_editor_station_group_name;
      TextView stationListEditorStationGroupName = ViewBindings.findChildViewById(rootView, id);
      if (stationListEditorStationGroupName == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is cast to ConstraintLayout last, so a
      // root of another class throws ClassCastException only after every child has been found and
      // every nested binding built.
      return new ChannelManagementStationListEditorRootLayoutBinding((ConstraintLayout) rootView,
          binding_channelManagementAdvancedOptionsLayout,
          binding_channelManagementRankingModeLayout, binding_channelManagementSelectAllLayout,
          binding_channelManagementSortingModeLayout,
          binding_channelManagementStationListEditorActionMenuLayout,
          binding_channelManagementStationListEditorListLayout, filterListView,
          binding_liveTvPreviewLayout, sidebarLayout, stationListEditorLivePreviewHint,
          stationListEditorSelectFavoritesHint, stationListEditorStationGroupName);
    }
    // Only reached via a break. The message names the failing id, for example one ending in
    // id/sidebar_layout. Failures inside nested bindings never reach this line, because those bind
    // calls throw on their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
