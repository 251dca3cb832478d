/*
 * Row holder that shows a conflicting item's name. setData fills the row, clearData blanks it on
 * recycle, and ConflictingItemViewHolderWithDetails extends both.
 */
package com.amazon.tv.conflictmanagement.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class ConflictingItemViewHolder extends RecyclerView.ViewHolder {
  private final TextView mTitleView;

  ConflictingItemViewHolder(View itemView) {
    super(itemView);
    mTitleView = itemView.findViewById(R.id.conflicting_item_name);
  }

  void setData(ConflictingItem conflictingItem) {
    mTitleView.setText(conflictingItem.getName());
  }

  void clearData() {
    // Blanking the text stops a recycled row from briefly showing the previous item's name.
    mTitleView.setText("");
  }
}
