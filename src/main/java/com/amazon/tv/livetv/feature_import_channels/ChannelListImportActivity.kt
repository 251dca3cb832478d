/*
 * Lets the user pick a text file from USB storage and import its channel list for the TV input
 * named in the launching intent. On creation it injects the import use case, binds the views and
 * lists the files through an adapter whose click callback runs the import. A successful import
 * swaps the file list and right pane for a results panel showing the file name and channel count.
 * A failed import, or an empty file list, opens a dialog that can retry, close the activity or
 * simply be dismissed.
 */
package com.amazon.tv.livetv.feature_import_channels

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.databinding.ChannelListImportLayoutBinding
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent
import java.io.File
import javax.inject.Inject

class ChannelListImportActivity : Activity() {

    @Inject
    lateinit var importStationListUseCase: ImportStationListUseCase

    /**
     * Filled from the "tv_input_id" extra, or an empty string when that extra is absent, and
     * passed with every import.
     */
    private lateinit var inputId: String
    private lateinit var fileListContainer: LinearLayout
    private lateinit var fileListRecyclerView: RecyclerView
    private lateinit var importStationsResultsContainer: ConstraintLayout
    private lateinit var importStationsFileName: TextView
    private lateinit var importStationsCount: TextView
    private lateinit var doneButton: Button
    private lateinit var rightPanel: ConstraintLayout
    /**
     * Set only after a file's import has run, and read by the retry button of the failure dialog
     * to import the same file again.
     */
    private lateinit var lastImportedFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FTVLiveTvSettingsComponent.register()
        FTVLiveTvSettingsComponent.get().inject(this)
        val binding: ChannelListImportLayoutBinding = ChannelListImportLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fileListContainer = binding.channelImportMiddlePaneFileListContainer
        fileListRecyclerView = binding.channelImportMiddlePaneFileListView
        importStationsResultsContainer = binding.channelImportMiddlePaneResultsContainer
        importStationsFileName = binding.channelImportMiddlePaneFileNameText
        importStationsCount = binding.channelImportMiddlePaneChannelsImportedText
        doneButton = binding.importButtonDone
        rightPanel = binding.channelImportRightPane
        fileListRecyclerView.layoutManager = LinearLayoutManager(this)
        // Files load before the intent is parsed, but no import can start until the user clicks a
        // row, so inputId is set by then.
        attemptToLoadFiles()
        parseIntent(intent)
    }

    /**
     * The Done listener is attached in onStart and cleared in onStop, so it exists only while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        doneButton.setOnClickListener {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        doneButton.setOnClickListener(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            parseIntent(intent)
        }
    }

    /**
     * A later intent delivered through onNewIntent replaces the input id, and any import after
     * that uses the new value.
     */
    private fun parseIntent(intent: Intent) {
        inputId =  intent.getStringExtra("tv_input_id") ?: ""
    }

    /**
     * Running this again, as the no-file dialog's retry does, builds a new adapter and replaces
     * the list's current one.
     */
    private fun attemptToLoadFiles() {
        val files = importStationListUseCase.getUsbTxtFiles()
        val adapter = ImportStationListFileListAdapter(files) {
            attemptToImport(it)
            lastImportedFile = it
        }
        // With files present the first row is marked selected, while an empty list opens the
        // no-file dialog instead.
        if (files.isNotEmpty()) {
            adapter.setSelectedItemIndex(0)
        } else {
            val dialog = getNoImportFileDialog()
            dialog.show()
        }
        fileListRecyclerView.adapter = adapter
    }

    /**
     * Any result other than Success, which here is Failure, shows the retry dialog and leaves the
     * file list on screen.
     */
    private fun attemptToImport(file: File) {
        val result = importStationListUseCase.importFromFileForInputId(file, inputId)
        if (result is ImportResult.Success) {
            // Hides both the right pane and the file list before showing results, then moves focus
            // to Done so the remote can leave at once.
            rightPanel.visibility = View.GONE
            fileListContainer.visibility = View.GONE
            importStationsResultsContainer.visibility = View.VISIBLE
            importStationsFileName.text = result.fileName
            importStationsCount.text = result.importedChannelCount.toString()
            doneButton.requestFocus()
        } else {
            val dialog = getImportFailedDialog()
            dialog.show()
        }
    }

    /**
     * Try again re-imports lastImportedFile and close finishes the activity, while back or an
     * outside touch only dismisses the dialog.
     */
    private fun getImportFailedDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.import_channel_list_failed_dialog_title))
            .setMessage(getString(R.string.import_channel_list_failed_dialog_message))
            .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { dialog: DialogInterface?, which: Int ->
                attemptToImport(lastImportedFile)
            }
            .setNegativeButton(getString(R.string.close_player_menu_settings)) { dialog: DialogInterface?, which: Int ->
                finish()
            }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Try again scans the USB files once more, and close finishes the activity without importing.
     */
    private fun getNoImportFileDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.export_channel_no_usb_found))
            .setMessage(getString(R.string.import_channel_list_failed_dialog_message))
            .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { dialog: DialogInterface?, which: Int ->
                attemptToLoadFiles()
            }
            .setNegativeButton(getString(R.string.close_player_menu_settings)) { dialog: DialogInterface?, which: Int ->
                finish()
            }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
