/*
 * Adapter for the conflicting-items list, where the view type is a layout resource id shared by
 * every row. onCreateViewHolder inflates that layout and picks the holder class from it. The list
 * is held by reference: setConflictingItemsList adopts the caller's list, and addConflictingItem
 * appends to that same object. This keeps the fragment's list and the adapter's contents in step,
 * and recycled holders are cleared before reuse.
 */
package com.amazon.tv.conflictmanagement.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ConflictingItemsViewAdapter extends RecyclerView.Adapter<ConflictingItemViewHolder> {
  private final int mViewType;
  private final RequestManager mGlide;
  private List<ConflictingItem> mConflictingItemsList = new ArrayList<>();

  public ConflictingItemsViewAdapter(Context context, int viewType) {
    mViewType = viewType;
    // The Glide request manager is tied to the given context's lifecycle and shared with every
    // detailed holder.
    mGlide = Glide.with(context);
  }

  @Override
  public int getItemViewType(int position) {
    // Every row reports the same type, so one adapter only ever builds one holder class.
    return mViewType;
  }

  @Override
  public ConflictingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view type is inflated directly as a layout id. For example, nonresolvable_conflict_item
    // gives a ConflictingItemViewHolder, and any other id inflates and then throws.
    View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    ConflictingItemViewHolder holder = null;
    if (viewType == R.layout.nonresolvable_conflict_item) {
      holder = new ConflictingItemViewHolder(v);
    } else if (viewType == R.layout.resolvable_conflict_item) {
      holder = new ConflictingItemViewHolderWithDetails(v, mGlide);
    } else {
      throw new RuntimeException("Unknown item view type");
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(ConflictingItemViewHolder holder, int position) {
    holder.setData(mConflictingItemsList.get(position));
  }

  @Override
  public int getItemCount() {
    return mConflictingItemsList.size();
  }

  @Override
  public void onViewRecycled(ConflictingItemViewHolder holder) {
    super.onViewRecycled(holder);
    holder.clearData();
  }

  public void addConflictingItem(ConflictingItem conflictingItem) {
    // The size is read before adding, so it is the new item's index. For example, with 2 items the
    // insert is signalled at position 2.
    int position = mConflictingItemsList.size();
    mConflictingItemsList.add(conflictingItem);
    notifyEntryInserted(position);
  }

  public void setConflictingItemsList(List<ConflictingItem> conflictingItemsList) {
    mConflictingItemsList = conflictingItemsList;
    // A full refresh is signalled because the whole list object is replaced.
    notifyEntriesChanged();
  }

  void notifyEntryInserted(int position) {
    notifyItemInserted(position);
  }

  void notifyEntriesChanged() {
    notifyDataSetChanged();
  }

}
