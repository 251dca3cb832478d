/*
 * Binds the editor's advanced-options panel: a title, a back hint and five action labels (export
 * and import of the channel list, channel-order reset, restore of deleted channels, preview
 * show/hide). All are held as TextViews under a LockedFocusConstraintLayout root. Callers inflate
 * the panel themselves and pass its root to bind, which resolves the seven children or throws. The
 * resulting binding only stores the references.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.channelmanagement.LockedFocusConstraintLayout;

/**
 * Every child field, the action labels included, is typed TextView. A view at any of these ids
 * must be a TextView or a subclass for bind to succeed.
 */
public final class ChannelManagementStationListEditorAdvancedOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LockedFocusConstraintLayout rootView;

  @NonNull
  public final TextView advancedMenuTitle;

  @NonNull
  public final TextView backHint;

  @NonNull
  public final TextView exportChannelListButton;

  @NonNull
  public final TextView importChannelListButton;

  @NonNull
  public final TextView resetChannelOrder;

  @NonNull
  public final TextView restoreDeletedChannelsButton;

  @NonNull
  public final TextView showHidePreview;

  /**
   * This is reached only from bind after all seven lookups have succeeded, so no argument is null
   * here.
   */
  private ChannelManagementStationListEditorAdvancedOptionsLayoutBinding(
      @NonNull LockedFocusConstraintLayout rootView, @NonNull TextView advancedMenuTitle,
      @NonNull TextView backHint, @NonNull TextView exportChannelListButton,
      @NonNull TextView importChannelListButton, @NonNull TextView resetChannelOrder,
      @NonNull TextView restoreDeletedChannelsButton, @NonNull TextView showHidePreview) {
    this.rootView = rootView;
    this.advancedMenuTitle = advancedMenuTitle;
    this.backHint = backHint;
    this.exportChannelListButton = exportChannelListButton;
    this.importChannelListButton = importChannelListButton;
    this.resetChannelOrder = resetChannelOrder;
    this.restoreDeletedChannelsButton = restoreDeletedChannelsButton;
    this.showHidePreview = showHidePreview;
  }

  @Override
  @NonNull
  public LockedFocusConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementStationListEditorAdvancedOptionsLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported when several views are absent. For example,
    // with back_hint and show_hide_preview both missing, only back_hint is named, since it is
    // checked second.
    missingId: {
      id = R.id.advanced_menu_title;
      TextView advancedMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedMenuTitle == null) {
        break missingId;
      }

      id = R.id.back_hint;
      TextView backHint = ViewBindings.findChildViewById(rootView, id);
      if (backHint == null) {
        break missingId;
      }

      id = R.id.export_channel_list_button;
      TextView exportChannelListButton = ViewBindings.findChildViewById(rootView, id);
      if (exportChannelListButton == null) {
        break missingId;
      }

      id = R.id.import_channel_list_button;
      TextView importChannelListButton = ViewBindings.findChildViewById(rootView, id);
      if (importChannelListButton == null) {
        break missingId;
      }

      id = R.id.reset_channel_order;
      TextView resetChannelOrder = ViewBindings.findChildViewById(rootView, id);
      if (resetChannelOrder == null) {
        break missingId;
      }

      id = R.id.restore_deleted_channels_button;
      TextView restoreDeletedChannelsButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreDeletedChannelsButton == null) {
        break missingId;
      }

      id = R.id.show_hide_preview;
      TextView showHidePreview = ViewBindings.findChildViewById(rootView, id);
      if (showHidePreview == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if bind is handed a view other than a
      // LockedFocusConstraintLayout.
      return new ChannelManagementStationListEditorAdvancedOptionsLayoutBinding((LockedFocusConstraintLayout) rootView, advancedMenuTitle, backHint, exportChannelListButton, importChannelListButton, resetChannelOrder, restoreDeletedChannelsButton, showHidePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
