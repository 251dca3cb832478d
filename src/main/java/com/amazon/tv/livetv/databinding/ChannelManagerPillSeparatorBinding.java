/*
 * Binds a layout whose ConstraintLayout root contains one plain View under guide_pill_separator.
 * inflate creates the layout and passes it to bind, which returns the wrapper, or throws if that
 * view is not found under the root.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelManagerPillSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted and no cast on this field can
   * fail.
   */
  @NonNull
  public final View guidePillSeparator;

  private ChannelManagerPillSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guidePillSeparator) {
    this.rootView = rootView;
    this.guidePillSeparator = guidePillSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies LayoutParams while false keeps the inflated root as the return value.
   * Attaching happens only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ChannelManagerPillSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_manager_pill_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelManagerPillSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_pill_separator;
      View guidePillSeparator = ViewBindings.findChildViewById(rootView, id);
      if (guidePillSeparator == null) {
        break missingId;
      }

      // Only the root cast can still fail here. A root that is not a ConstraintLayout throws
      // ClassCastException even though the separator was found.
      return new ChannelManagerPillSeparatorBinding((ConstraintLayout) rootView,
          guidePillSeparator);
    }
    // Runs only after the lookup returns null. The message carries the resource name for
    // guide_pill_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
