/*
 * Shows a fixed list of files in a RecyclerView, one row per file with its name and last-modified
 * time. A click on a row passes that row's File to the callback given at construction. The
 * selected index is stored apart from the file list and only decides which row is marked for
 * redraw.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.livetv.contentservice.utils.DateUtil
import com.amazon.tv.livetv.R
import java.io.File

class ImportStationListFileListAdapter(
    private val files: List<File>,
    private val onItemClick: (File) -> Unit
) : RecyclerView.Adapter<ImportStationListFileListAdapter.FileNameViewHolder>() {

    private var selectedItemIndex = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileNameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.channel_list_import_file_list_item_layout, parent, false)
        return FileNameViewHolder(view)
    }

    override fun onBindViewHolder(holder: FileNameViewHolder, position: Int) {
        val file = files[position]
        holder.bind(file, onItemClick)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Marks only the newly selected row as changed, and an unchanged index triggers no redraw.
     */
    fun setSelectedItemIndex(index: Int) {
        if (selectedItemIndex != index) {
            notifyItemChanged(index)
            selectedItemIndex = index
        }
    }

    class FileNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewFileName: TextView = itemView.findViewById(R.id.channel_list_import_list_item_file_name)
        private val lastModifiedDate: TextView = itemView.findViewById(R.id.channel_list_import_list_item_last_modified_text)

        fun bind(file: File, onItemClick: (File) -> Unit) {
            textViewFileName.text = file.name
            // File.lastModified returns milliseconds since the epoch, or 0 if the file no longer
            // exists.
            lastModifiedDate.text = DateUtil.convertTimestampToString(file.lastModified())

            // The listener is set again on each bind, so a recycled row reports the file it
            // currently shows.
            itemView.setOnClickListener {
                onItemClick(file)
            }
        }
    }
}
