/*
 * Binds a layout whose ConstraintLayout root holds a single TextView. inflate creates the view and
 * calls bind, which returns the wrapper, or throws if channel_manager_pill_text cannot be found
 * under the root.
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

public final class ChannelManagerPillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelManagerPillText;

  private ChannelManagerPillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelManagerPillText) {
    this.rootView = rootView;
    this.channelManagerPillText = channelManagerPillText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed for LayoutParams only, and attachToRoot stays false so the inflated root
   * is returned. With attachToParent true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ChannelManagerPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_manager_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the labeled block has a single exit. When the error path runs, id is always
   * channel_manager_pill_text. The root cast after a successful lookup can still throw
   * ClassCastException.
   */
  @NonNull
  public static ChannelManagerPillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_manager_pill_text;
      TextView channelManagerPillText = ViewBindings.findChildViewById(rootView, id);
      if (channelManagerPillText == null) {
        break missingId;
      }

      return new ChannelManagerPillBinding((ConstraintLayout) rootView, channelManagerPillText);
    }
    // The resource name of channel_manager_pill_text is appended so the thrown message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
