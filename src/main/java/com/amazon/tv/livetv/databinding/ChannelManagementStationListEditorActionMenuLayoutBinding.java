/*
 * Binds the station-list editor's action menu: a title, two hint texts, a move-and-sort label and
 * seven buttons (delete, favorite, lock, move, restore, show/hide, sorting). Each button is
 * exposed as three fields: a container, a label and an icon. Only bind is offered, so the caller
 * supplies an already inflated menu root. bind resolves all twenty-five children in one pass and
 * either returns a binding holding them or throws naming the first one it could not find. The
 * binding stores references only and never changes any view.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.channelmanagement.LockedFocusConstraintLayout;

/**
 * Each button is split into its ConstraintLayout container, a TextView label and an ImageView
 * icon. Callers can then act on the container or on either child directly, without searching
 * inside the container.
 */
public final class ChannelManagementStationListEditorActionMenuLayoutBinding implements ViewBinding {
  /**
   * The root is held as LockedFocusConstraintLayout, so getRoot hands callers that type without a
   * cast.
   */
  @NonNull
  private final LockedFocusConstraintLayout rootView;

  @NonNull
  public final TextView actionMenuTitle;

  /**
   * This is the only label typed as AppCompatTextView. The view the layout places at
   * advanced_option_hint must be of that type or a subclass for bind to return.
   */
  @NonNull
  public final AppCompatTextView advancedOptionHint;

  /**
   * The seven button containers are views distinct from their text and icon children. Each member
   * of a trio is found by its own id.
   */
  @NonNull
  public final ConstraintLayout deleteButton;

  @NonNull
  public final TextView deleteButtonText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout favoriteButton;

  @NonNull
  public final TextView favoriteButtonText;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ConstraintLayout lockButton;

  @NonNull
  public final TextView lockButtonText;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView moveAndSort;

  @NonNull
  public final ConstraintLayout moveButton;

  @NonNull
  public final TextView moveButtonText;

  @NonNull
  public final ImageView moveIcon;

  @NonNull
  public final ConstraintLayout restoreButton;

  @NonNull
  public final TextView restoreButtonText;

  @NonNull
  public final ImageView restoreIcon;

  @NonNull
  public final TextView selectChannelsToEditHint;

  @NonNull
  public final ConstraintLayout showHideButton;

  @NonNull
  public final TextView showHideButtonText;

  @NonNull
  public final ImageView showHideIcon;

  @NonNull
  public final ConstraintLayout sortingButton;

  @NonNull
  public final TextView sortingButtonText;

  @NonNull
  public final ImageView sortingIcon;

  /**
   * The constructor is private, so instances come only from bind, which passes no null argument.
   * The constructor only stores references and does no checks of its own.
   */
  private ChannelManagementStationListEditorActionMenuLayoutBinding(
      @NonNull LockedFocusConstraintLayout rootView, @NonNull TextView actionMenuTitle,
      @NonNull AppCompatTextView advancedOptionHint, @NonNull ConstraintLayout deleteButton,
      @NonNull TextView deleteButtonText, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout favoriteButton, @NonNull TextView favoriteButtonText,
      @NonNull ImageView favoriteIcon, @NonNull ConstraintLayout lockButton,
      @NonNull TextView lockButtonText, @NonNull ImageView lockIcon, @NonNull TextView moveAndSort,
      @NonNull ConstraintLayout moveButton, @NonNull TextView moveButtonText,
      @NonNull ImageView moveIcon, @NonNull ConstraintLayout restoreButton,
      @NonNull TextView restoreButtonText, @NonNull ImageView restoreIcon,
      @NonNull TextView selectChannelsToEditHint, @NonNull ConstraintLayout showHideButton,
      @NonNull TextView showHideButtonText, @NonNull ImageView showHideIcon,
      @NonNull ConstraintLayout sortingButton, @NonNull TextView sortingButtonText,
      @NonNull ImageView sortingIcon) {
    this.rootView = rootView;
    this.actionMenuTitle = actionMenuTitle;
    this.advancedOptionHint = advancedOptionHint;
    this.deleteButton = deleteButton;
    this.deleteButtonText = deleteButtonText;
    this.deleteIcon = deleteIcon;
    this.favoriteButton = favoriteButton;
    this.favoriteButtonText = favoriteButtonText;
    this.favoriteIcon = favoriteIcon;
    this.lockButton = lockButton;
    this.lockButtonText = lockButtonText;
    this.lockIcon = lockIcon;
    this.moveAndSort = moveAndSort;
    this.moveButton = moveButton;
    this.moveButtonText = moveButtonText;
    this.moveIcon = moveIcon;
    this.restoreButton = restoreButton;
    this.restoreButtonText = restoreButtonText;
    this.restoreIcon = restoreIcon;
    this.selectChannelsToEditHint = selectChannelsToEditHint;
    this.showHideButton = showHideButton;
    this.showHideButtonText = showHideButtonText;
    this.showHideIcon = showHideIcon;
    this.sortingButton = sortingButton;
    this.sortingButtonText = sortingButtonText;
    this.sortingIcon = sortingIcon;
  }

  /**
   * This overrides ViewBinding.getRoot with a narrower return type. It returns the very view that
   * was passed to bind.
   */
  @Override
  @NonNull
  public LockedFocusConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementStationListEditorActionMenuLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Runs twenty-five lookups in a fixed order, each one overwriting id before searching. The
    // first null exits the labeled block with id still set to that view's id, and all later
    // lookups are skipped.
    missingId: {
      id = R.id.action_menu_title;
      TextView actionMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuTitle == null) {
        break missingId;
      }

      id = R.id.advanced_option_hint;
      // Assigning to AppCompatTextView casts the found view. If a plain TextView sits at this id,
      // this line throws ClassCastException instead of reporting a missing view.
      AppCompatTextView advancedOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptionHint == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root itself. A view with this
      // id therefore has to sit somewhere beneath the root.
      id = R.id.delete_button;
      ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_button_text;
      TextView deleteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonText == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ConstraintLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favorite_button_text;
      TextView favoriteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonText == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.lock_button;
      ConstraintLayout lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.lock_button_text;
      TextView lockButtonText = ViewBindings.findChildViewById(rootView, id);
      if (lockButtonText == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.move_and_sort;
      TextView moveAndSort = ViewBindings.findChildViewById(rootView, id);
      if (moveAndSort == null) {
        break missingId;
      }

      id = R.id.move_button;
      ConstraintLayout moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.move_button_text;
      TextView moveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (moveButtonText == null) {
        break missingId;
      }

      id = R.id.move_icon;
      ImageView moveIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveIcon == null) {
        break missingId;
      }

      id = R.id.restore_button;
      ConstraintLayout restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.restore_button_text;
      TextView restoreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonText == null) {
        break missingId;
      }

      id = R.id.restore_icon;
      ImageView restoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (restoreIcon == null) {
        break missingId;
      }

      id = R.id.select_channels_to_edit_hint;
      TextView selectChannelsToEditHint = ViewBindings.findChildViewById(rootView, id);
      if (selectChannelsToEditHint == null) {
        break missingId;
      }

      id = R.id.show_hide_button;
      ConstraintLayout showHideButton = ViewBindings.findChildViewById(rootView, id);
      if (showHideButton == null) {
        break missingId;
      }

      id = R.id.show_hide_button_text;
      TextView showHideButtonText = ViewBindings.findChildViewById(rootView, id);
      if (showHideButtonText == null) {
        break missingId;
      }

      id = R.id.show_hide_icon;
      ImageView showHideIcon = ViewBindings.findChildViewById(rootView, id);
      if (showHideIcon == null) {
        break missingId;
      }

      id = R.id.sorting_button;
      ConstraintLayout sortingButton = ViewBindings.findChildViewById(rootView, id);
      if (sortingButton == null) {
        break missingId;
      }

      id = R.id.sorting_button_text;
      TextView sortingButtonText = ViewBindings.findChildViewById(rootView, id);
      if (sortingButtonText == null) {
        break missingId;
      }

      id = R.id.sorting_icon;
      ImageView sortingIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortingIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a LockedFocusConstraintLayout. The argument order must
      // match the constructor's parameter order exactly: many adjacent parameters share a type, so
      // a swapped pair would still compile and silently bind the wrong views.
      return new ChannelManagementStationListEditorActionMenuLayoutBinding((LockedFocusConstraintLayout) rootView, actionMenuTitle, advancedOptionHint, deleteButton, deleteButtonText, deleteIcon, favoriteButton, favoriteButtonText, favoriteIcon, lockButton, lockButtonText, lockIcon, moveAndSort, moveButton, moveButtonText, moveIcon, restoreButton, restoreButtonText, restoreIcon, selectChannelsToEditHint, showHideButton, showHideButtonText, showHideIcon, sortingButton, sortingButtonText, sortingIcon);
    }
    // For example, if only sorting_icon is absent, the first twenty-four lookups succeed, id ends
    // as R.id.sorting_icon, and the resolved name ends with id/sorting_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind are not forced to catch it. A missing
    // view therefore fails at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
