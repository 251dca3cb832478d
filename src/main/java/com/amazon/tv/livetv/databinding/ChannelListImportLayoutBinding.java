/*
 * Binds the channel list import screen, whose root is a ConstraintLayout, to typed fields. The
 * fields are the left, middle and right pane containers, the antenna image and text, the file list
 * container with its header and RecyclerView, the file name and channels-imported label and text
 * pairs, the progress and results containers with their titles, and the done button. inflate
 * builds the tree from channel_list_import_layout and passes its root to bind. bind resolves all
 * seventeen child views in declaration order and returns a binding only when every one is found;
 * otherwise it throws, naming the first missing ID.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelListImportLayoutBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, returned by getRoot; it is kept private so that only
   * the ViewBinding contract exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Pane containers and their child views are exposed as separate fields, and the binding records
   * no parent or child links between them.
   */
  @NonNull
  public final ConstraintLayout channelImportLeftPane;

  @NonNull
  public final ImageView channelImportLeftPaneAntennaImage;

  @NonNull
  public final TextView channelImportLeftPaneAntennaText;

  @NonNull
  public final ConstraintLayout channelImportMiddlePane;

  @NonNull
  public final TextView channelImportMiddlePaneChannelsImportedLabel;

  @NonNull
  public final TextView channelImportMiddlePaneChannelsImportedText;

  @NonNull
  public final LinearLayout channelImportMiddlePaneFileListContainer;

  @NonNull
  public final TextView channelImportMiddlePaneFileListHeader;

  /**
   * This is the RecyclerView for the file list; the binding only holds the reference, so a layout
   * manager and adapter must be set on it before any items show.
   */
  @NonNull
  public final RecyclerView channelImportMiddlePaneFileListView;

  @NonNull
  public final TextView channelImportMiddlePaneFileNameLabel;

  @NonNull
  public final TextView channelImportMiddlePaneFileNameText;

  /**
   * The progress and results containers are both held at once, and nothing in this class changes
   * their visibility.
   */
  @NonNull
  public final ConstraintLayout channelImportMiddlePaneProgressContainer;

  @NonNull
  public final TextView channelImportMiddlePaneProgressTitle;

  @NonNull
  public final ConstraintLayout channelImportMiddlePaneResultsContainer;

  @NonNull
  public final TextView channelImportMiddlePaneResultsTitle;

  @NonNull
  public final ConstraintLayout channelImportRightPane;

  @NonNull
  public final Button importButtonDone;

  /**
   * The constructor is private and takes every view already resolved, so a binding object never
   * exists with a null field.
   */
  private ChannelListImportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout channelImportLeftPane,
      @NonNull ImageView channelImportLeftPaneAntennaImage,
      @NonNull TextView channelImportLeftPaneAntennaText,
      @NonNull ConstraintLayout channelImportMiddlePane,
      @NonNull TextView channelImportMiddlePaneChannelsImportedLabel,
      @NonNull TextView channelImportMiddlePaneChannelsImportedText,
      @NonNull LinearLayout channelImportMiddlePaneFileListContainer,
      @NonNull TextView channelImportMiddlePaneFileListHeader,
      @NonNull RecyclerView channelImportMiddlePaneFileListView,
      @NonNull TextView channelImportMiddlePaneFileNameLabel,
      @NonNull TextView channelImportMiddlePaneFileNameText,
      @NonNull ConstraintLayout channelImportMiddlePaneProgressContainer,
      @NonNull TextView channelImportMiddlePaneProgressTitle,
      @NonNull ConstraintLayout channelImportMiddlePaneResultsContainer,
      @NonNull TextView channelImportMiddlePaneResultsTitle,
      @NonNull ConstraintLayout channelImportRightPane, @NonNull Button importButtonDone) {
    this.rootView = rootView;
    this.channelImportLeftPane = channelImportLeftPane;
    this.channelImportLeftPaneAntennaImage = channelImportLeftPaneAntennaImage;
    this.channelImportLeftPaneAntennaText = channelImportLeftPaneAntennaText;
    this.channelImportMiddlePane = channelImportMiddlePane;
    this.channelImportMiddlePaneChannelsImportedLabel = channelImportMiddlePaneChannelsImportedLabel;
    this.channelImportMiddlePaneChannelsImportedText = channelImportMiddlePaneChannelsImportedText;
    this.channelImportMiddlePaneFileListContainer = channelImportMiddlePaneFileListContainer;
    this.channelImportMiddlePaneFileListHeader = channelImportMiddlePaneFileListHeader;
    this.channelImportMiddlePaneFileListView = channelImportMiddlePaneFileListView;
    this.channelImportMiddlePaneFileNameLabel = channelImportMiddlePaneFileNameLabel;
    this.channelImportMiddlePaneFileNameText = channelImportMiddlePaneFileNameText;
    this.channelImportMiddlePaneProgressContainer = channelImportMiddlePaneProgressContainer;
    this.channelImportMiddlePaneProgressTitle = channelImportMiddlePaneProgressTitle;
    this.channelImportMiddlePaneResultsContainer = channelImportMiddlePaneResultsContainer;
    this.channelImportMiddlePaneResultsTitle = channelImportMiddlePaneResultsTitle;
    this.channelImportRightPane = channelImportRightPane;
    this.importButtonDone = importButtonDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListImportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload uses no parent and does no attaching, which leaves the caller to
    // add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListImportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attachToRoot false, so the returned view is the layout root; passing
    // parent still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.channel_list_import_layout, parent, false);
    // This is the manual attach step, and a true flag requires a non-null parent because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached, since its lookups only search
    // beneath the root view.
    return bind(root);
  }

  @NonNull
  public static ChannelListImportLayoutBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so the error path can report which view was
    // missing.
    int id;
    // Every lookup below follows one pattern: set id, search beneath rootView, and break out on
    // null. The first missing view stops the scan, so later views are never checked.
    missingId: {
      id = R.id.channel_import_left_pane;
      ConstraintLayout channelImportLeftPane = ViewBindings.findChildViewById(rootView, id);
      if (channelImportLeftPane == null) {
        break missingId;
      }

      id = R.id.channel_import_left_pane_antenna_image;
      ImageView channelImportLeftPaneAntennaImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImportLeftPaneAntennaImage == null) {
        break missingId;
      }

      id = R.id.channel_import_left_pane_antenna_text;
      TextView channelImportLeftPaneAntennaText = ViewBindings.findChildViewById(rootView, id);
      if (channelImportLeftPaneAntennaText == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane;
      ConstraintLayout channelImportMiddlePane = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePane == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_channels_imported_label;
      TextView channelImportMiddlePaneChannelsImportedLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneChannelsImportedLabel == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_channels_imported_text;
      TextView channelImportMiddlePaneChannelsImportedText = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneChannelsImportedText == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_file_list_container;
      LinearLayout channelImportMiddlePaneFileListContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneFileListContainer == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_file_list_header;
      TextView channelImportMiddlePaneFileListHeader = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneFileListHeader == null) {
        break missingId;
      }

      // This is typed as RecyclerView, so a view of an unrelated class under this ID would fail
      // with a ClassCastException on assignment rather than produce a null.
      id = R.id.channel_import_middle_pane_file_list_view;
      RecyclerView channelImportMiddlePaneFileListView = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneFileListView == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_file_name_label;
      TextView channelImportMiddlePaneFileNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneFileNameLabel == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_file_name_text;
      TextView channelImportMiddlePaneFileNameText = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneFileNameText == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_progress_container;
      ConstraintLayout channelImportMiddlePaneProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneProgressContainer == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_progress_title;
      TextView channelImportMiddlePaneProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneProgressTitle == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_results_container;
      ConstraintLayout channelImportMiddlePaneResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneResultsContainer == null) {
        break missingId;
      }

      id = R.id.channel_import_middle_pane_results_title;
      TextView channelImportMiddlePaneResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelImportMiddlePaneResultsTitle == null) {
        break missingId;
      }

      id = R.id.channel_import_right_pane;
      ConstraintLayout channelImportRightPane = ViewBindings.findChildViewById(rootView, id);
      if (channelImportRightPane == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all seventeen views were found.
      id = R.id.import_button_done;
      Button importButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (importButtonDone == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout's top element is one. The argument
      // order must match the private constructor's parameter order exactly, because many arguments
      // share the TextView or ConstraintLayout type and would be swapped without any error.
      return new ChannelListImportLayoutBinding((ConstraintLayout) rootView, channelImportLeftPane,
          channelImportLeftPaneAntennaImage, channelImportLeftPaneAntennaText,
          channelImportMiddlePane, channelImportMiddlePaneChannelsImportedLabel,
          channelImportMiddlePaneChannelsImportedText, channelImportMiddlePaneFileListContainer,
          channelImportMiddlePaneFileListHeader, channelImportMiddlePaneFileListView,
          channelImportMiddlePaneFileNameLabel, channelImportMiddlePaneFileNameText,
          channelImportMiddlePaneProgressContainer, channelImportMiddlePaneProgressTitle,
          channelImportMiddlePaneResultsContainer, channelImportMiddlePaneResultsTitle,
          channelImportRightPane, importButtonDone);
    }
    // This is reached only through a break, when id holds the missing view's ID; it is turned into
    // a resource name for the message, for example one ending in id/import_button_done if the done
    // button was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
