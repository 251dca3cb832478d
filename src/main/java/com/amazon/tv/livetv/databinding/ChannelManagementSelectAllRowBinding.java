/*
 * Gives typed access to a select-all row: a checkbox image plus title and sorting-method text
 * views under a ConstraintLayout root. Only bind is offered, so the caller inflates the row
 * elsewhere and passes its root in. bind resolves the three children once, and the binding then
 * just holds them without changing any view.
 */
package com.amazon.tv.livetv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class ChannelManagementSelectAllRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectAllRowCheckbox;

  @NonNull
  public final TextView selectAllRowSortingMethod;

  @NonNull
  public final TextView selectAllRowTitle;

  private ChannelManagementSelectAllRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectAllRowCheckbox, @NonNull TextView selectAllRowSortingMethod,
      @NonNull TextView selectAllRowTitle) {
    this.rootView = rootView;
    this.selectAllRowCheckbox = selectAllRowCheckbox;
    this.selectAllRowSortingMethod = selectAllRowSortingMethod;
    this.selectAllRowTitle = selectAllRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementSelectAllRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are looked up in a fixed order, and the block is left at the first null. Only
    // one missing view is reported, even if several are absent.
    missingId: {
      id = R.id.select_all_row_checkbox;
      ImageView selectAllRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRowCheckbox == null) {
        break missingId;
      }

      id = R.id.select_all_row_sorting_method;
      TextView selectAllRowSortingMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRowSortingMethod == null) {
        break missingId;
      }

      id = R.id.select_all_row_title;
      TextView selectAllRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRowTitle == null) {
        break missingId;
      }

      // The cast assumes the passed view is the row's ConstraintLayout root. Any other view type
      // fails here with a ClassCastException, after all three lookups have succeeded.
      return new ChannelManagementSelectAllRowBinding((ConstraintLayout) rootView,
          selectAllRowCheckbox, selectAllRowSortingMethod, selectAllRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
