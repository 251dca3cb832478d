/*
 * Holds one action row, reports clicks by row position to a ConflictActionOnClickListener and
 * switches the text color with focus. Both listeners are set only while the row is attached to the
 * window.
 */
package com.amazon.tv.conflictmanagement.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class ConflictActionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private ConflictActionOnClickListener mListener;
  private final TextView mActionText;

  ConflictActionItemViewHolder(View itemView, ConflictActionOnClickListener clickListener) {
    super(itemView);

    mListener = clickListener;

    mActionText = itemView.findViewById(R.id.action_text);
  }

  /**
   * One instance per holder. It looks up action_text inside the view that changed focus, so it
   * recolors that row's text to the focused or unfocused color.
   */
  private final View.OnFocusChangeListener mRowFocusChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      TextView actionText = v.findViewById(R.id.action_text);
      int textColorId = hasFocus ? R.color.dialog_button_focused_text_color : R.color.dialog_button_unfocused_text_color;
      actionText.setTextColor(v.getContext().getResources().getColor(textColorId));
    }
  };

  /**
   * Called by ConflictActionsAdapter on attach. onDetached removes both listeners, so detached
   * rows neither click nor recolor.
   */
  public void onAttached() {
    itemView.setOnClickListener(this);
    itemView.setOnFocusChangeListener(mRowFocusChangeListener);
  }

  public void onDetached() {
    itemView.setOnFocusChangeListener(null);
    itemView.setOnClickListener(null);
  }

  @Override
  public void onClick(View v) {
    if (mListener != null){
      // The position is the row's place in the current layout, which ConflictActionsAdapter maps
      // to the ConflictAction constant of the same ordinal. With a null listener the click is
      // ignored.
      mListener.onConflictActionClicked(getLayoutPosition());
    }
  }

  void setActionText(String actionText) {
    mActionText.setText(actionText);
  }
}
