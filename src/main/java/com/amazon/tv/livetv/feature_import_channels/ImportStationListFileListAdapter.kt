/*
 * Binds a fixed list of files into rows that show each file's name and last-modified time. A row
 * click passes its file to the callback supplied by the owner, which decides what happens next.
 * The adapter also remembers one selected position, which the owner sets by index.
 */
package com.amazon.tv.livetv.feature_import_channels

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

    class FileNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textViewFileName: TextView = itemView.findViewById(R.id.channel_list_import_list_item_file_name)

        private val lastModifiedDate: TextView = itemView.findViewById(R.id.channel_list_import_list_item_last_modified_text)

        /**
         * Reads the file's name and modification timestamp each time the row is bound, and sets a
         * new click listener for that file because recycled rows keep their old listener
         * otherwise.
         */
        fun bind(file: File, onItemClick: (File) -> Unit) {
            textViewFileName.text = file.name
            lastModifiedDate.text = DateUtil.convertTimestampToString(file.lastModified())
            itemView.setOnClickListener {
                onItemClick(file)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileNameViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.channel_list_import_file_list_item_layout, parent, false)
        return FileNameViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FileNameViewHolder, position: Int) {
        holder.bind(files[position], onItemClick)
    }

    override fun getItemCount(): Int = files.size

    /**
     * Starts with no position and is changed only through setSelectedItemIndex.
     */
    private var selectedItemIndex = RecyclerView.NO_POSITION

    /**
     * Passing the index that is already stored does nothing, and a new index asks the list to
     * rebind that row before storing it.
     */
    fun setSelectedItemIndex(index: Int) {
        if (selectedItemIndex != index) {
            notifyItemChanged(index)
            selectedItemIndex = index
        }
    }
}
