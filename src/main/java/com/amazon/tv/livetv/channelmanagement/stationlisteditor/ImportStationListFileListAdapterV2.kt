/*
 * Shows each file as a row with its name and last-modified time, and passes the clicked File to a
 * callback supplied by the caller. Rows are inflated per view holder and filled in bind, which
 * also sets the click listener, so a recycled row reports the file it currently shows.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.livetv.contentservice.utils.DateUtil
import com.amazon.tv.livetv.R
import java.io.File

class ImportStationListFileListAdapterV2(
    private val files: List<File>,
    private val onItemClick: (File) -> Unit
) : RecyclerView.Adapter<ImportStationListFileListAdapterV2.FileNameViewHolder>() {

    /**
     * Starts at -1, which matches no row.
     */
    private var selectedItemIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileNameViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.channel_list_import_file_list_item_layout, parent, false)
        return FileNameViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FileNameViewHolder, position: Int) {
        holder.bind(files[position], onItemClick)
    }

    override fun getItemCount(): Int = files.size

    /**
     * Only a change of index does anything: it asks the RecyclerView to rebind the new position,
     * then stores it. Example: calling with 0 while the stored value is -1 rebinds row 0, and a
     * second call with 0 is ignored.
     */
    fun setSelectedItemIndex(selectedItemIndex: Int) {
        if (this.selectedItemIndex != selectedItemIndex) {
            notifyItemChanged(selectedItemIndex)
            this.selectedItemIndex = selectedItemIndex
        }
    }

    class FileNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewFileName: TextView =
            itemView.findViewById(R.id.channel_list_import_list_item_file_name)
        private val lastModifiedDate: TextView =
            itemView.findViewById(R.id.channel_list_import_list_item_last_modified_text)

        fun bind(file: File, onItemClick: (File) -> Unit) {
            textViewFileName.text = file.name
            // lastModified returns milliseconds since the epoch, or 0 if the file is missing or
            // cannot be read, and DateUtil turns that value into the shown text.
            lastModifiedDate.text = DateUtil.convertTimestampToString(file.lastModified())
            itemView.setOnClickListener { onItemClick(file) }
        }
    }
}
