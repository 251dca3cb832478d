/*
 * Adapter for a fixed list of actions, one row per ConflictAction constant in declaration order,
 * each showing that constant's title string. Each holder captures the listener when it is created,
 * so setListener must be called before rows are built. Window attach and detach are forwarded so
 * that holders add and remove their click and focus listeners.
 */
package com.amazon.tv.conflictmanagement.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class ConflictActionsAdapter extends RecyclerView.Adapter<ConflictActionItemViewHolder> {
  /**
   * A constant's ordinal is its row position. Reordering the constants reorders the rows and
   * changes which position a click reports.
   */
  public enum ConflictAction {
    RECORD_ALL_EPISODES(R.string.record_all_episodes),
    SKIP_SOME_EPISODES(R.string.skip_some_episodes),
    DISMISS(R.string.do_not_record);
    private int mTitleStringId;

    ConflictAction(int titleStringId) {
      mTitleStringId = titleStringId;
    }

    public int getTitleStringId() {
      return mTitleStringId;
    }
  }

  private ConflictActionOnClickListener mListener;

  public ConflictActionsAdapter() {
  }

  /**
   * Only holders created after this call get the new listener. Existing holders keep the one they
   * were built with.
   */
  public void setListener(ConflictActionOnClickListener listener) {
    mListener = listener;
  }

  @Override
  public ConflictActionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.conflict_action_item, parent, false);
    return new ConflictActionItemViewHolder(v, mListener);
  }

  @Override
  public void onBindViewHolder(ConflictActionItemViewHolder holder, int position) {
    // Position 0 shows RECORD_ALL_EPISODES, 1 shows SKIP_SOME_EPISODES and 2 shows DISMISS.
    holder.setActionText(getContext(holder).getString(ConflictAction.values()[position].getTitleStringId()));
  }

  @Override
  public void onViewAttachedToWindow(ConflictActionItemViewHolder viewHolder) {
    super.onViewAttachedToWindow(viewHolder);
    viewHolder.onAttached();
  }

  @Override
  public void onViewDetachedFromWindow(ConflictActionItemViewHolder viewHolder) {
    super.onViewDetachedFromWindow(viewHolder);
    viewHolder.onDetached();
  }

  @Override
  public int getItemCount() {
    // Always 3, one row per constant.
    return ConflictAction.values().length;
  }

  Context getContext(ConflictActionItemViewHolder holder) {
    return holder.itemView.getContext();
  }

}
