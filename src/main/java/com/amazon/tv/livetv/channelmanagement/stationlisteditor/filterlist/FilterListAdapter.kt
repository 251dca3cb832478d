/*
 * RecyclerView adapter for the filter row. It maps each FilterListItem view type to an inflated
 * binding paired with the matching view binder. Pill and tab binders are created from their
 * binding. The separator binder takes no binding. The view type values are FilterListItem's
 * constants, so a new item kind needs a new branch here.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import android.view.LayoutInflater
import android.view.ViewGroup

import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.databinding.ChannelManagerPillBinding
import com.amazon.tv.livetv.databinding.ChannelManagerPillSeparatorBinding
import com.amazon.tv.livetv.databinding.FavoriteManagerTabBinding
import javax.inject.Inject

class FilterListAdapter @Inject constructor(
    private val filterPillViewBinderFactory: FilterPillViewBinderFactory,
    private val filterTabViewBinderFactory: FilterTabViewBinderFactory,
    private val separatorViewBinderFactory: SeparatorViewBinderFactory,
) : LiveListAdapter<FilterListItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false in each inflate call because the RecyclerView attaches the
        // holder's view itself.
        return when (viewType) {
            FilterListItem.PILL_TYPE -> {
                val binding = ChannelManagerPillBinding.inflate(inflater, parent, false)
                ViewHolder(binding, filterPillViewBinderFactory.create(binding))
            }
            FilterListItem.TAB_TYPE -> {
                val binding = FavoriteManagerTabBinding.inflate(inflater, parent, false)
                ViewHolder(binding, filterTabViewBinderFactory.create(binding))
            }
            FilterListItem.SEPARATOR_TYPE -> {
                val binding = ChannelManagerPillSeparatorBinding.inflate(inflater, parent, false)
                ViewHolder(binding, separatorViewBinderFactory.create())
            }
            else -> {
                // Any view type other than the three constants fails at once instead of producing
                // an empty holder.
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }
}
