/*
 * Base RecyclerView adapter whose rows get their view models from a per-holder ViewModelBinder.
 * Items are diffed by id. On every bind and recycle, the holder's binder is unbound and its
 * previous view model disposed, so each holder owns at most one live LiveViewModel.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Without a callback, items match by id and their contents compare with equals.
 */
abstract class LiveListAdapter<T : LiveListAdapter.ListItem>(
    callback: DiffUtil.ItemCallback<T>? = null
) : ListAdapter<T, LiveListAdapter.ViewHolder>(callback ?: BaseItemCallback<T>()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.viewModelBinder.unbind()
        holder.viewModel?.dispose()
        // Cleared before binding so that a throwing bind leaves null on the holder, not an already
        // disposed model.
        holder.viewModel = null
        holder.viewModel = holder.viewModelBinder.bind(currentList[position])
    }

    override fun getItemViewType(position: Int): Int = currentList[position].type

    /**
     * Each item id must parse as a Long, or toLong throws.
     */
    override fun getItemId(position: Int): Long = currentList[position].id.toLong()

    override fun onViewRecycled(holder: ViewHolder) {
        holder.viewModelBinder.unbind()
        holder.viewModel?.dispose()
        holder.viewModel = null
        super.onViewRecycled(holder)
    }

    interface ViewModelBinder {
        fun bind(item: ListItem): LiveViewModel
        fun unbind() {}
    }

    interface ListItem {
        val id: String
        val type: Int
    }

    class ViewHolder(
        viewBinding: ViewBinding,
        val viewModelBinder: ViewModelBinder
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        var viewModel: LiveViewModel? = null
    }

    class BaseItemCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
