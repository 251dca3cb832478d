/*
 * Binds the channel list export layout to typed fields, so callers can reach its menu title,
 * channel count, progress and hint texts, status and fallback containers, and next and done
 * buttons without repeated lookups. The inflate overloads build the view tree from
 * channel_list_export_layout and hand its root to bind. bind looks up each child by ID in a fixed
 * order. It either returns a binding that holds all nine views plus the root, or throws on the
 * first view that is absent. Callers keep the returned object and use getRoot to place or show the
 * layout.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelListExportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ExportFallbackView;

  @NonNull
  public final LinearLayout ExportMenuRoot;

  @NonNull
  public final TextView ExportMenuTitle;

  @NonNull
  public final Button exportButtonDone;

  @NonNull
  public final Button exportButtonNext;

  @NonNull
  public final TextView exportChannelCount;

  @NonNull
  public final LinearLayout exportChannelStatusView;

  @NonNull
  public final TextView exportConnectHint;

  @NonNull
  public final TextView exportProgress;

  /**
   * The constructor is private so that instances come only from bind, which guarantees that every
   * field is non-null.
   */
  private ChannelListExportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ExportFallbackView, @NonNull LinearLayout ExportMenuRoot,
      @NonNull TextView ExportMenuTitle, @NonNull Button exportButtonDone,
      @NonNull Button exportButtonNext, @NonNull TextView exportChannelCount,
      @NonNull LinearLayout exportChannelStatusView, @NonNull TextView exportConnectHint,
      @NonNull TextView exportProgress) {
    this.rootView = rootView;
    this.ExportFallbackView = ExportFallbackView;
    this.ExportMenuRoot = ExportMenuRoot;
    this.ExportMenuTitle = ExportMenuTitle;
    this.exportButtonDone = exportButtonDone;
    this.exportButtonNext = exportButtonNext;
    this.exportChannelCount = exportChannelCount;
    this.exportChannelStatusView = exportChannelStatusView;
    this.exportConnectHint = exportConnectHint;
    this.exportProgress = exportProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListExportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no layout params from a container
    // and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListExportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false so that the inflater returns the layout's own root rather than the
    // parent; attaching is done separately below, so bind receives the right view.
    View root = inflater.inflate(R.layout.channel_list_export_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListExportLayoutBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, any missing view breaks out to the error path after the block and
    // skips the constructor call.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found;
      // for example, a layout lacking export_button_next ends with id equal to
      // R.id.export_button_next.
      id = R.id.ExportFallbackView;
      LinearLayout ExportFallbackView = ViewBindings.findChildViewById(rootView, id);
      if (ExportFallbackView == null) {
        break missingId;
      }

      id = R.id.ExportMenuRoot;
      LinearLayout ExportMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (ExportMenuRoot == null) {
        break missingId;
      }

      id = R.id.ExportMenuTitle;
      TextView ExportMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (ExportMenuTitle == null) {
        break missingId;
      }

      id = R.id.export_button_done;
      Button exportButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (exportButtonDone == null) {
        break missingId;
      }

      id = R.id.export_button_next;
      Button exportButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (exportButtonNext == null) {
        break missingId;
      }

      id = R.id.export_channel_count;
      TextView exportChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (exportChannelCount == null) {
        break missingId;
      }

      id = R.id.export_channel_status_view;
      LinearLayout exportChannelStatusView = ViewBindings.findChildViewById(rootView, id);
      if (exportChannelStatusView == null) {
        break missingId;
      }

      id = R.id.export_connect_hint;
      TextView exportConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (exportConnectHint == null) {
        break missingId;
      }

      id = R.id.export_progress;
      TextView exportProgress = ViewBindings.findChildViewById(rootView, id);
      if (exportProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // with a ClassCastException.
      return new ChannelListExportLayoutBinding((LinearLayout) rootView, ExportFallbackView,
          ExportMenuRoot, ExportMenuTitle, exportButtonDone, exportButtonNext, exportChannelCount,
          exportChannelStatusView, exportConnectHint, exportProgress);
    }
    // getResourceName turns the integer ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
