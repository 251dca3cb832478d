/*
 * Binds guide pill items to pill views and routes each pill's focus and key events to the view
 * model and the guide manager. PillDiffCallback tells the ListAdapter which items are the same
 * pill and whether a pill's data changed. Each bind sets the text, accessibility label, activated
 * state and separator. It then installs new focus and key listeners that capture that item's pill.
 */
package com.amazon.tv.livetv.guide.pills.ui

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.pills.GuidePillUI
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill
import com.amazon.tv.livetv.utils.logInfo

/**
 * Adapter used to populate the guide pills.
 */
class GuidePillsAdapter(
    private val context: Context,
    private val viewModel: GuidePillsViewModel,
    private val guideManager: GuideManager,
    private val interactionHandler: ViewInteractionHandler,
    private val operatorNameDataSource: OperatorNameDataSource,
) : ListAdapter<GuidePillUI, GuidePillsAdapter.ViewHolder>(PillDiffCallback) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val pillView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.guide_pill, viewGroup, false)
        return ViewHolder(pillView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)

        val pill = item.pill

        // A provider pill shows the operator name delivered through the callback for its input ID.
        // A null or empty name falls back to the item's display name.
        if (pill is GuideFilter.Provider) {
            operatorNameDataSource.requestOperatorName(pill.inputId) {
                if (!it.isNullOrEmpty()) {
                    viewHolder.textView.text = it
                } else {
                    viewHolder.textView.text = item.displayName
                }
            }
        } else {
            viewHolder.textView.text = item.displayName
        }
        // When contentDescription is null, the view's content description is cleared, so a
        // recycled view does not keep the previous pill's label.
        viewHolder.textView.contentDescription = item.contentDescription
        viewHolder.itemView.isActivated = item.isActivated
        // The separator is removed from the layout with GONE, not just made invisible, when the
        // item is not separated.
        viewHolder.separatorView.visibility = if (item.isSeparated) View.VISIBLE else View.GONE

        // Setting a listener replaces the one from an earlier bind, so a recycled view reacts only
        // for its current pill.
        viewHolder.pillView.setOnFocusChangeListener { _, hasFocus ->
            logInfo { "$pill pill focus changed: $hasFocus" }
            interactionHandler.onViewInteraction(PillInteraction.PillFocusChanged(pill, hasFocus))
            // Focusing the add-channel pill shows its page, saves it as the selected pill and
            // clears the last tuned station, and losing focus hides the page. Every other pill
            // applies its filter on focus instead.
            if (pill == GuideOptionsPill.ADD_CHANNEL) {
                if (hasFocus) {
                    guideManager.showAddChannelPillPage()
                    viewModel.setAndSaveSelectedPill(pill)
                    guideManager.clearLastTunedStation()
                } else {
                    guideManager.hideAddChannelPillPage()
                }
            } else {
                viewModel.applyFilterOnFocus(pill, hasFocus)
            }
        }

        viewHolder.pillView.setOnKeyListener { _, keyCode, event ->
            logInfo { "pills on key event: $keyCode for the button: $pill" }
            // The selection check runs before the right-key and debounce returns, so a selection
            // is reported even for events that those checks then consume.
            if (viewModel.isSelectEvent(event, pill)) {
                guideManager.selectedGuidePill(pill)
            }

            // Right key presses on the add channel pill are consumed
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                pill.guidePillId == GuideOptionsPill.ADD_CHANNEL.guidePillId){
                return@setOnKeyListener true
            }

            // Repeated key events that the view model treats as debounced are consumed here,
            // before navigation and the final key handling.
            if (viewModel.isDebounceKeyEvent(event.repeatCount)) {
                return@setOnKeyListener true
            }

            if (viewModel.isNavKeyEvent(keyCode)) {
                guideManager.onPillButtonFocused()
            }

            // The view model decides whether the event is consumed. It is given callbacks for a
            // pill being selected and for moving focus to the All filter.
            return@setOnKeyListener viewModel.onKeyEvent(
                event,
                guideManager::onPillButtonSelected,
                guideManager::setFocusToAllFilter
            )
        }
    }

    object PillDiffCallback : DiffUtil.ItemCallback<GuidePillUI>() {

        /**
         * Identity is the pill alone, while contents compare whole items with equals, so a change
         * in label or state rebinds the existing row instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: GuidePillUI, newItem: GuidePillUI): Boolean {
            return oldItem.pill == newItem.pill
        }

        override fun areContentsTheSame(oldItem: GuidePillUI, newItem: GuidePillUI): Boolean {
            return oldItem == newItem
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.guide_pill_text)
        val pillView: View = view.findViewById(R.id.guide_pill)
        val separatorView: View = view.findViewById(R.id.guide_pill_separator)
    }
}
