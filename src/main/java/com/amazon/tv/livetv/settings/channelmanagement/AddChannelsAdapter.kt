/*
 * Lists add-channels providers in a RecyclerView, one AddChannelsRowView per item, and passes
 * clicks and focus on a row to the two callbacks given at construction. submitList records which
 * positions carry a header, and getItemViewType reads that set. Each ViewHolder sets its click
 * listener in bind and its focus listener in onAttached, and removes them in unbind and
 * onDetached.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.tv.livetv.adapter.GordonListAdapter
import com.amazon.tv.livetv.unentitled.AddChannelsProviderModel

typealias ItemClickListener = (providerToToggle: AddChannelsProviderModel) -> Unit
typealias ItemFocusListener = (providerToFocus: AddChannelsProviderModel) -> Unit
class AddChannelsAdapter(
    private val context: Context,
    private val onItemClicked: ItemClickListener,
    private val onItemFocused: ItemFocusListener
) : GordonListAdapter<AddChannelsProviderModel>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
    }

    private val headerRowPositions: HashSet<Int> = HashSet()

    init {
        // Stable ids must be declared before any observer is registered, so this is done in the
        // init block.
        setHasStableIds(true)
    }

    override fun createViewHolder(view: View): GordonViewHolder<AddChannelsProviderModel> {
        return ViewHolder(
            view as AddChannelsRowView,
            onItemClicked,
            onItemFocused
        )
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // viewType is ignored: header rows and plain rows use the same view, which shows or hides
        // its header from the bound model.
        return AddChannelsRowView(context)
    }

    override fun getItemViewType(position: Int): Int {
        return if (headerRowPositions.contains(position)) {
            VIEW_TYPE_HEADER
        } else {
            0
        }
    }

    override fun submitList(list: List<AddChannelsProviderModel>?) {
        super.submitList(list)

        // Indices follow the submitted list. For example, [A with header, B, C with header] adds 0
        // and 2 and removes 1. A null list leaves the set as it was.
        list?.forEachIndexed { index, model ->
            if (model.shouldShowHeader) {
                headerRowPositions.add(index)
            } else {
                headerRowPositions.remove(index)
            }
        }
    }

    class ViewHolder(
        private val view: AddChannelsRowView,
        private val onItemClicked: ItemClickListener,
        private val onItemFocused: ItemFocusListener
    ) : GordonListAdapter.GordonViewHolder<AddChannelsProviderModel>(view) {

        override fun bind(data: AddChannelsProviderModel?, position: Int) {
            super.bind(data, position)

            val model = data

            view.setOnClickListener {
                // The model is captured at bind time; rows that are unbound or cannot be hidden
                // ignore the click.
                if (model == null || !model.canBeHidden) return@setOnClickListener
                onItemClicked(model)
            }
        }

        override fun unbind() {
            super.unbind()
            // Clearing the listener keeps a recycled view from reporting the previous model.
            view.setOnClickListener(null)
        }

        override fun onAttached() {
            super.onAttached()

            view.setOnFocusChangeListener { v, isFocused ->
                v.isSelected = isFocused
                when {
                    (isFocused && adapterPosition == 0) -> view.enterFocusedState(showHeader = false, onItemFocused)
                    isFocused -> view.enterFocusedState(showHeader = true, onItemFocused)
                    else -> view.enterUnfocusedState()
                }
            }
        }

        override fun onDetached() {
            super.onDetached()
            view.onFocusChangeListener = null
        }
    }
}
