/*
 * Turns a paged list of station lineups, whose final entry is a placeholder, into Mini Guide rows.
 * submitList hands each list to an AsyncPagedListDiffer, which diffs it with diffUtilCallback and
 * reports the changes to AsyncPagedListCallback. That callback trims the trailing placeholder from
 * each range, notifies the RecyclerView, and then tells the action callback that the filter loaded
 * or changed. Binding, partial program updates, recycling and attach or detach events are
 * forwarded to each row view.
 */
package com.amazon.tv.livetv.miniguide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineup
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder
import com.amazon.tv.livetv.miniguide.model.StationPlaceholder

/**
 * Adapter for the Mini Guide station rows, backed by an [AsyncPagedListDiffer].
 * The last item of the list is a placeholder and is not shown.
 */
class StationsViewAdapter(
        private val context: Context,
        private val filter: MiniguideFilter,
        private val miniGuideActionCallback: MiniguideFragment.MiniGuideActionCallback,
        private val themeUtil: ThemeUtil): RecyclerView.Adapter<StationsViewAdapter.StationsViewHolder>() {

    /**
     * Each call casts itemView, so the layout inflated in onCreateViewHolder must have a
     * MiniGuideRowView as its root.
     */
    class StationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(stationLineup: StationLineup, miniGuideActionCallback: MiniguideFragment.MiniGuideActionCallback) {
            (itemView as MiniGuideRowView).onBind(stationLineup, miniGuideActionCallback)
        }

        fun onUnbind() {
            (itemView as MiniGuideRowView).onUnbind()
        }

        fun onAttached() {
            (itemView as MiniGuideRowView).onAttached()
        }

        fun onDetached() {
            (itemView as MiniGuideRowView).onDetached()
        }

        fun onUpdateProgram(stationLineup: StationLineup) {
            (itemView as MiniGuideRowView).onUpdateProgram(stationLineup)
        }
    }

    inner class AsyncPagedListCallback: ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            notifyRangeWithoutPlaceholder(position, count) { start: Int, end: Int ->
                notifyItemRangeInserted(start, end)
            }
        }

        /**
         * Example: six items (five stations plus the placeholder) lose two at position 4, which
         * leaves itemCount at 4. Since 6 is not below 6, the hidden placeholder is dropped and one
         * row removal is notified. A single removal at the end notifies nothing.
         */
        override fun onRemoved(position: Int, count: Int) {
            // itemCount already excludes the removed rows, so compare against the size before removal
            if (position + count < differ.itemCount + count) {
                notifyItemRangeRemoved(position, count)
            } else if (count > 1) {
                notifyItemRangeRemoved(position, count - 1)
            }
            miniGuideActionCallback.onFilterLoadedOrChanged(filter = filter)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
            miniGuideActionCallback.onFilterLoadedOrChanged(filter)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyRangeWithoutPlaceholder(position, count) { start: Int, end: Int ->
                notifyItemRangeChanged(start, end, payload)
            }
        }

        /**
         * The second lambda argument is an item count, not an end index. A range that reaches the
         * end of the list includes the placeholder, which no row shows, so it is notified one
         * shorter.
         */
        private fun notifyRangeWithoutPlaceholder(position: Int, count: Int, notify: (position: Int, end: Int) -> Unit) {
            if (position + count < differ.itemCount) {
                // we only want to notify if the inserted/deleted/changed items are not empty, and
                // happen before the empty placeholder item
                notify(position, count)
            } else {
                // Example: a first load with itemCount 6 inserts 6 items at 0. Since 6 is not
                // below 6, five rows are notified. A range holding only the placeholder gives 0
                // and notifies nothing.
                var newCount = count - 1
                if (newCount > 0) {
                    notify(position, newCount)
                }
            }

            miniGuideActionCallback.onFilterLoadedOrChanged(filter = filter)
        }
    }

    /**
     * Declared before differ because differ's initializer needs it. AsyncPagedListCallback reads
     * differ only when updates are dispatched, after construction.
     */
    private val config = AsyncDifferConfig.Builder(diffUtilCallback).build()

    private val diffCallback =
        AsyncPagedListCallback()
    private val differ = AsyncPagedListDiffer(
        diffCallback,
            config
    )


    fun submitList(list: PagedList<StationLineupOrPlaceholder>?) {
        differ.submitList(list)
    }

    /**
     * True as soon as the differ holds any item, even when that item is only the placeholder that
     * getItemCount hides.
     */
    val isLoaded get() = differ.itemCount > 0

    /**
     * Hides the trailing placeholder: six differ items give five rows, and an empty list gives 0
     * instead of -1.
     */
    override fun getItemCount() = Math.max(0, differ.itemCount - 1)

    /**
     * Null for the placeholder or for a paged slot not yet loaded, in which case onBindViewHolder
     * binds nothing.
     */
    private fun getStationLineup(position: Int) = differ.getItem(position) as? StationLineup

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationsViewHolder {
        // Inflate View
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return StationsViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position shares one view type, which is the layout id resolved from the theme's
        // mini_guide_row_layout attribute and is inflated directly in onCreateViewHolder.
        return themeUtil.getResourceFromAttr(context, R.attr.mini_guide_row_layout)
    }

    override fun onBindViewHolder(holder: StationsViewHolder, position: Int) {
        // Bind View to data
        val stationLineup = getStationLineup(position)
        stationLineup?.let {
            holder.onBind(it, miniGuideActionCallback)
        }
    }

    override fun onBindViewHolder(holder: StationsViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is used. A StationLineup there (from getChangePayload) updates
        // the program in place; anything else, or no payload at all, falls back to a full bind.
        val partialChange = payloads.getOrNull(0) as? StationLineup
        partialChange?.let {
            holder.onUpdateProgram(it)
        } ?: kotlin.run {
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewRecycled(holder: StationsViewHolder) {
        super.onViewRecycled(holder)
        holder.onUnbind()
    }

    override fun onViewAttachedToWindow(holder: StationsViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: StationsViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }
}

/** Defines how [StationPlaceholder]s and [StationLineup]s are diffed */
val diffUtilCallback = object: DiffUtil.ItemCallback<StationLineupOrPlaceholder>() {
    private fun StationLineupOrPlaceholder.programEventOrNull(): ProgramEvent? {
        val stationLineup = this as? StationLineup
        return stationLineup?.programEventList?.firstOrNull()
    }

    private fun StationLineupOrPlaceholder.stationUriOrNull(): String? {
        val stationLineup = this as? StationLineup
        return stationLineup?.station?.uri
    }

    /** Replacement of [StationPlaceholder] with a [StationLineup] */
    override fun areItemsTheSame(
        oldItem: StationLineupOrPlaceholder,
        newItem: StationLineupOrPlaceholder
    ): Boolean {
        val oldItemIsPlaceholder = oldItem is StationPlaceholder
        val newItemIsPlaceholder = newItem is StationPlaceholder
        // True when a placeholder is compared with a lineup, so a placeholder being filled in
        // counts as a removal plus an insertion rather than a change.
        val placeholderReplaced = oldItemIsPlaceholder != newItemIsPlaceholder

        /** Check If station URI changed. If it has the item is completely different */
        val oldStationUri = oldItem.stationUriOrNull()
        val newStationUri = newItem.stationUriOrNull()
        val stationChanged = oldStationUri != newStationUri

        /** Return true when not new items added or old items removed */
        return !placeholderReplaced && !stationChanged
    }

    // Only the first program event is compared, using its equals. Two placeholders both give null
    // and therefore match.
    override fun areContentsTheSame(
        oldItem: StationLineupOrPlaceholder,
        newItem: StationLineupOrPlaceholder
    ): Boolean {
        // EPG did not update or EPG state did not change
        return oldItem.programEventOrNull() == newItem.programEventOrNull()
    }

    // Called for matching items whose first events differ, normally two lineups for one station.
    // The new lineup becomes the payload that onBindViewHolder uses to update the program without
    // a full rebind.
    override fun getChangePayload(
        oldItem: StationLineupOrPlaceholder,
        newItem: StationLineupOrPlaceholder
    ): Any? {
        // Only update reusing cached program -> no bind again!
        return newItem as StationLineup?
    }
}
