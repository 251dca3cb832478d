/*
 * Feeds guide rows from the rows manager into a RecyclerView. Row count, uris and station groups
 * are always read from the manager, and the adapter turns the manager's update callbacks into
 * RecyclerView change notifications. It tracks currently bound holders so that, after a group
 * update, each visible row can fetch its current station group. Because every row reads from the
 * manager, the manager's data must change before the matching notification reaches the adapter.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.stationlist.v1.GuideStationBannerRowsManager
import com.amazon.tv.livetv.guide.stationlist.v1.GuideStationBannerRowsManager.GuideRowUpdateListener
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideRowView
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideRowViewHolder
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.StationGuideRowViewHolder
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState

/**
 * Live tv guide adapter based on `androidx.recyclerview.widget.RecyclerView.Adapter`.
 * Data set of the adapter is represented by [GuideStationBannerRowsManager].
 *
 */

class GuideAdapter(
    private val guideManager: GuideManager,
    private val guideRowsManager: GuideStationBannerRowsManager,
    private val themeUtil: ThemeUtil,
    private val context: Context
) : RecyclerView.Adapter<GuideRowViewHolder>(),
    GuideRowUpdateListener {

    /* Cache binded view holders to easily tell them by uri and keep up-to-date when
    * update StationBannerRowPosition
    */
    private val bindedViewHolders = mutableSetOf<GuideRowViewHolder>()

    /**
     * The result's sign gives the direction: moving from index 5 to index 3 yields a negative
     * value (up), and the same index yields zero.
     */
    fun getScrollingDirection(fromUri: String?, toUri: String?): Int {
        // -1: up; 0: no-op; 1: down
        return guideRowsManager.indexOf(toUri).compareTo(guideRowsManager.indexOf(fromUri))
    }

    /**
     * Every position gets the same type: the layout resource id resolved from the theme.
     * onCreateViewHolder inflates that id directly.
     */
    override fun getItemViewType(position: Int): Int {
        return themeUtil.getResourceFromAttr(context, R.attr.station_row_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideRowViewHolder {
        val layout = viewType
        val itemView = LayoutInflater.from(parent.context).inflate(
            layout,
            parent,
            false
        )
        return StationGuideRowViewHolder(
            itemView,
            guideManager
        )
    }

    /**
     * Recording the holder here lets group updates reach it later; being a set, rebinding the same
     * holder adds no duplicate.
     */
    override fun onBindViewHolder(holder: GuideRowViewHolder, position: Int) {
        val uri = guideRowsManager.getUri(position)
        bindedViewHolders.add(holder)
        holder.onBind(uri, guideRowsManager.getStationGroup(uri))
    }

    /**
     * Dropping the holder stops later group updates from touching a row no longer showing that
     * uri.
     */
    override fun onViewRecycled(holder: GuideRowViewHolder) {
        super.onViewRecycled(holder)
        bindedViewHolders.remove(holder)
        holder.onUnbind()
    }

    override fun onViewAttachedToWindow(holder: GuideRowViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun getItemCount(): Int {
        return guideRowsManager.getItemCount()
    }

    fun onTimeZoneChanged() {
        notifyEntriesChanged()
    }

    fun notifyEntriesChanged() {
        notifyDataSetChanged()
    }

    override fun onStationGroupUpdated(
        stationGroupUri: String,
        operation: Int,
        positions: List<Int>
    ) {
        // An empty list gives no start position, so the whole list is refreshed instead.
        val itemCount = positions.size
        if (itemCount < 1) {
            logWarning { "No position information. Something wrong. Refresh" }
            notifyEntriesChanged()
            return
        }
        // Positions are treated as one contiguous run from the first entry. For example, [4, 5, 6]
        // with an add inserts three rows at 4.
        val startPosition = positions[0]
        // 1: add; -1: remove; 0: update
        when (operation) {
            1 -> {
                // With the recent pill selected, an add is reported as a range change rather than
                // an insertion.
                if (guideManager.isRecentPillSelected) {
                    notifyItemRangeChanged(startPosition, itemCount)
                } else {
                    notifyItemRangeInserted(startPosition, itemCount)
                }
            }
            -1 -> {
                if (LiveUiAnimationState.isSimpleAnim()) {
                    notifyEntriesChanged()
                } else {
                    notifyItemRangeRemoved(startPosition, itemCount)
                }
            }

            // Updates, and any removal under simple animation, refresh everything; an unknown
            // operation code throws.
            0 -> notifyEntriesChanged()
            else -> throw RuntimeException("Invalid row update operation $operation for position $positions")
        }
        // Refresh the station group of each bound view holder.
        bindedViewHolders.forEach { viewHolder ->
            val rowView = viewHolder.itemView as GuideRowView
            // Each bound row looks up its group by its own uri, so rows outside the reported
            // positions are refreshed too.
            val uri = rowView.getUri()
            rowView.setStationGroup(guideRowsManager.getStationGroup(uri))
        }
    }

    override fun onAllGuideRowsUpdated() {
        logInfo { "Update full guide row list" }
        notifyEntriesChanged()
    }

    fun onStationUpdated(stationUri: String) {
        // One station can appear at several indices, and each one is notified separately.
        guideRowsManager.getIndicesForStationUri(stationUri).forEach {
            notifyItemChanged(it)
        }
    }

    fun clear() {
        // The count is read before the manager is cleared because getItemCount delegates to the
        // manager; reading it afterwards would no longer reflect the rows being removed.
        val itemCount = itemCount
        notifyItemRangeRemoved(0, itemCount)
        guideRowsManager.clear()
    }
}
