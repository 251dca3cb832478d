/*
 * Shows the guide filter pills in a RecyclerView and links their focus and keys to the view model
 * and guide. Items are GuideFilterUI values, compared by DiffUtil. Each bind fills the label, the
 * activated state and the separator, and sets listeners for the pill's filter.
 */
package com.amazon.tv.livetv.guide.pills

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.utils.logInfo

class GuidePillsAdapter(
    private val context: Context,
    private val viewModel: GuidePillsViewModel,
    private val guideManager: GuideManager
) : ListAdapter<GuideFilterUI, GuidePillsAdapter.ViewHolder>(PillDiffCallback) {

    object PillDiffCallback : DiffUtil.ItemCallback<GuideFilterUI>() {
        override fun areItemsTheSame(
            oldItem: GuideFilterUI,
            newItem: GuideFilterUI
        ): Boolean =
            oldItem.filter == newItem.filter


        /**
         * Data class equality covers every field, so a change to activation, separation or label
         * rebinds the pill.
         */
        override fun areContentsTheSame(oldItem: GuideFilterUI, newItem: GuideFilterUI): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.guide_pill, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pill = getItem(position)
        val filter = pill.filter

        holder.textView.text = pill.displayName
        holder.itemView.isActivated = pill.isActivated
        holder.separatorView.visibility = if (pill.isSeparated) View.VISIBLE else View.GONE
        // Listeners are set again on every bind, which replaces those left by a recycled view, so
        // each one acts on the filter for this position.
        holder.pillView.setOnFocusChangeListener { _, hasFocus ->
            logInfo { "pill focus changed: $filter while focus is $hasFocus" }
            // The view model gets both focus gain and focus loss. The guide scrolls to the top
            // only when focus is gained.
            viewModel.applyFilterOnFocus(filter, hasFocus)
            if (hasFocus) guideManager.scrollToTop()
        }
        holder.pillView.setOnKeyListener { _, keyCode, _ ->
            logInfo { "pills on key event: $keyCode for the filter: $filter" }
            if (viewModel.isNavKeyEvent(keyCode)) {
                guideManager.scrollToTop()
            }
            // This result decides whether the key event is consumed. Navigation keys scroll the
            // guide first but are consumed only if the view model says so.
            return@setOnKeyListener viewModel.setFocusOnSelectKeyEvent(keyCode)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.guide_pill_text)
        val pillView: View = view.findViewById(R.id.guide_pill)
        val separatorView: View = view.findViewById(R.id.guide_pill_separator)
    }
}
