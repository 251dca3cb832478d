package com.amazon.tv.livetv.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of a java version of Jetpack {@link androidx.recyclerview.widget.ListAdapter}. This does not support DiffUtils, but does still follow the underlying mechanics
 */
public abstract class GordonListAdapter<T> extends RecyclerView.Adapter<GordonListAdapter.GordonViewHolder<T>> {
    /**
     * The list given to the constructor or to submitList is kept as is, not copied. Later set()
     * calls change that same list object.
     */
    protected List<T> mData;
    /**
     * Guards only writes to mData. Reads in binding and counting happen outside it.
     */
    private final Object mWriteLock = new Object();

    public GordonListAdapter() {
        this(Collections.<T>emptyList());
    }

    public GordonListAdapter(List<T> data) {
        mData = data;
    }

    @Nullable
    @Override
    public GordonViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(createView(parent, viewType));
    }

    /**
     * Inflates a layout resources into a {@link android.view.View} for securing a {@link GordonViewHolder}
     *
     * @param parent   the parent of the resulting View
     * @param viewType which layout to inflate
     * @return adequately constructed view with specified viewType
     */
    protected View createView(@NonNull ViewGroup parent, int viewType) {
        // viewType is used as a layout resource id, so any view type this adapter reports must be
        // a layout id.
        return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    }

    /**
     * Creates a {@link GordonViewHolder} from a view
     *
     * @param view the view to contain
     * @return the bindable view holder
     */
    protected GordonViewHolder<T> createViewHolder(@NonNull View view) {
        return new GordonViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GordonViewHolder<T> holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull GordonViewHolder<T> holder) {
        super.onViewRecycled(holder);
        // Throws UnbindableViewException if the item view does not implement Bindable.
        holder.unbind();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GordonViewHolder<T> holder) {
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GordonViewHolder<T> holder) {
        holder.onDetached();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so they stay stable only while an item's hashCode does.
        // Equal-hash items get the same id.
        return mData.get(position).hashCode();
    }

    /**
     * @param position position to query
     * @return data from the specified position
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replace an item in the internal list at a specific index
     *
     * @param index       position in the list to replace
     * @param newData     new data
     */
    public void submitItem(int index, T newData) {
        // Out-of-range indexes and values equal to the current item are ignored, and no change is
        // notified for them.
        if (index > -1 && index < mData.size() && !Objects.equals(newData, mData.get(index))) {
            synchronized (mWriteLock) {
                mData.set(index, newData);
            }
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces the existing data set with a new data set
     *
     * @param data              new data set
     */
    public void submitList(List<T> data) {
        submitList(data, false);
    }

    /**
     * Changed from original ListAdapter to include a boolean "useFullUpdate" to trigger full list update == notifyDataSetChanged()
     * @param data new data set
     * @param useFullUpdate use this to clear all views on the UI
     */
    public void submitList(List<T> data, boolean useFullUpdate) {
        // When either list is empty, a full reset is sent. Null or empty data replaces the current
        // list with an empty one.
        if (data == null || data.isEmpty() || mData.isEmpty()) {
            synchronized (mWriteLock) {
                if (data == null || data.isEmpty()) {
                    mData = Collections.emptyList();
                } else {
                    mData = data;
                }
            }
            notifyDataSetChanged();
        } else {
            // The old reference is kept for comparison. mData is reassigned, not mutated, so the
            // old list still holds the previous items.
            List<T> oldData = mData;
            synchronized (mWriteLock) {
                mData = data;
            }
            int overlappedCount, differenceCount;
            if (useFullUpdate) {
                // Sends a full reset when the size changes, otherwise a change over the whole list.
                // No per-item notifications are sent in this mode.
                if (data.size() != oldData.size()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeChanged(0, data.size());
                }
            } else {
                // For example, with an old size of 4 and a new size of 6: positions 0–3 are
                // compared, then 2 insertions are reported at index 4.
                overlappedCount = Math.min(oldData.size(), data.size());
                differenceCount = Math.max(oldData.size(), data.size()) - overlappedCount;

                for (int i = 0; i < overlappedCount; i++) {
                    T oldItem = oldData.get(i);

                    if (!isSameData(data.get(i), oldItem)) {
                        Log.i("GordonListAdapter", "Notifying item changed at " + i + " in submitList");
                        notifyItemChanged(i);
                    }
                }

                if (data.size() > oldData.size()) {
                    notifyItemRangeInserted(overlappedCount, differenceCount);
                } else if (data.size() < oldData.size()) {
                    notifyItemRangeRemoved(overlappedCount, differenceCount);
                }
            }
        }
    }

    /**
     * Subclass this to define equality of two data objects
     *
     * @param a data object
     * @param b data object
     * @return true if the data object are the same
     */
    public boolean isSameData(T a, T b) {
        return Objects.equals(a, b);
    }

    /**
     * Bindable Implementation of ViewHolder
     *
     * @param <T> type of data to display
     */
    public static class GordonViewHolder<T> extends RecyclerView.ViewHolder {
        public GordonViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        /**
         * Requires the item view itself to implement Bindable, otherwise throws
         * UnbindableViewException.
         */
        public void bind(T data, int position) throws UnbindableViewException {
            if (this.itemView instanceof Bindable) {
                //noinspection unchecked
                ((Bindable<T>) this.itemView).bind(data, position);
            } else {
                throw new UnbindableViewException("Unable to bind to view as it is not a Bindable type!");
            }
        }

        public void unbind() throws UnbindableViewException {
            if (this.itemView instanceof Bindable) {
                ((Bindable<?>) this.itemView).unbind();
            } else {
                throw new UnbindableViewException("Unable to unbind view as it is not a Bindable type!");
            }
        }

        /**
         * No-op hooks that subclasses can override to react to attach and detach.
         */
        public void onAttached() {

        }

        public void onDetached() {

        }
    }

    public static class UnbindableViewException extends RuntimeException {
        UnbindableViewException(String message) {
            super(message);
        }
    }
}
