/*
 * Shows miniguide filters as text rows in a RecyclerView. updateFilters replaces the whole list
 * and redraws every row, and binding writes each filter's display name into its row.
 */
package com.amazon.tv.livetv.miniguide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.miniguide.MiniguideFragment.MiniGuideActionCallback
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter

class PillViewAdapter (
    private val callback: MiniGuideActionCallback
) : RecyclerView.Adapter<PillViewAdapter.PillViewHolder>() {

    class PillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because the layout may lack this id. Rows without it are left untouched at bind
         * time.
         */
        val rowText: TextView? = itemView.findViewById(R.id.filter_row_text)
    }

    private val miniGuideFilters = mutableListOf<MiniguideFilter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PillViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.miniguide_pill_row, parent, false)

        return PillViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PillViewHolder, position: Int) {
        if (holder.rowText == null) {
            return
        }

        holder.rowText.text = miniGuideFilters[position].displayName

        // Holders are reused, so the selected state is cleared on every bind.
        holder.itemView.isSelected = false
    }

    override fun getItemCount(): Int {
        return miniGuideFilters.size
    }

    fun updateFilters(filters: List<MiniguideFilter>) {
        // Copies the entries, so later changes to the caller's list don't reach the adapter.
        miniGuideFilters.clear()
        miniGuideFilters.addAll(filters)
        // The whole list was replaced, so every row is redrawn.
        notifyDataSetChanged()
    }
}
