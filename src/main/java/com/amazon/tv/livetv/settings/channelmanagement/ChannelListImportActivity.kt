/*
 * Lets the user pick a text file from USB storage and import its stations into a TV input.
 * onCreate binds the views, injects the use case, gives the list a vertical layout manager, fills
 * it with the files found and then reads the input id from the intent. Choosing a file runs the
 * import. Success replaces the file list and right pane with a results panel. Failure opens a
 * dialog that retries the same file. If no files are found, a dialog offers to scan again or
 * close.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.app.Activity
import android.app.AlertDialog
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
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent
import java.io.File

class ChannelListImportActivity : Activity() {
    private lateinit var inputId: String
    private lateinit var fileListContainer: LinearLayout
    private lateinit var fileListRecyclerView: RecyclerView
    private lateinit var importStationsResultsContainer: ConstraintLayout
    private lateinit var importStationsFileName: TextView
    private lateinit var importStationsCount: TextView
    private lateinit var doneButton: Button
    /**
     * Set only after a file is chosen. The failure dialog reads it when Try again is pressed,
     * which can only happen after the selection callback has assigned it.
     */
    private lateinit var lastImportedFile: File
    private lateinit var rightPanel: ConstraintLayout
    lateinit var importStationListUseCase: ImportStationListUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_list_import_layout)
        fileListContainer =
            findViewById<LinearLayout>(R.id.channel_import_middle_pane_file_list_container)
        fileListRecyclerView =
            findViewById<RecyclerView>(R.id.channel_import_middle_pane_file_list_view)

        importStationsResultsContainer =
            findViewById<ConstraintLayout>(R.id.channel_import_middle_pane_results_container)
        importStationsFileName =
            findViewById<TextView>(R.id.channel_import_middle_pane_file_name_text)
        importStationsCount =
            findViewById<TextView>(R.id.channel_import_middle_pane_channels_imported_text)

        doneButton =
            findViewById<Button>(R.id.import_button_done)

        rightPanel =
            findViewById<ConstraintLayout>(R.id.channel_import_right_pane)

        // Injection has to come before attemptToLoadFiles below, which reads
        // importStationListUseCase.
        FTVLiveTvSettingsComponent.register()
        FTVLiveTvSettingsComponent.get().inject(this)
        fileListRecyclerView.layoutManager = LinearLayoutManager(this)
        // Listing files needs only the use case, not inputId, which is read just below.
        attemptToLoadFiles()
        val intent = getIntent()
        parseIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Done ends the activity, and onStop removes this listener again.
        doneButton.setOnClickListener { finish() }
    }

    override fun onStop() {
        super.onStop()
        doneButton.setOnClickListener(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            parseIntent(it)
        }
    }

    private fun parseIntent(intent: Intent) {
        // A missing extra becomes an empty string, so inputId is always set before it is passed to
        // the import.
        inputId = intent.getStringExtra("tv_input_id") ?: ""
    }

    private fun attemptToLoadFiles() {
        // The files are looked up again on each call, so a retry from the no-file dialog finds a
        // drive inserted since the last scan.
        val files = importStationListUseCase.getUsbTxtFiles()
        // Selecting a file imports it and remembers it for a retry
        val listAdapter = ImportStationListFileListAdapter(files) { file ->
            attemptToImport(file)
            // This runs after attemptToImport returns, while any failure dialog it opened is still
            // showing, so that dialog's retry uses this file.
            lastImportedFile = file
        }

        // When files exist, the first entry is marked selected. When none exist, the user is asked
        // to insert storage, and the empty adapter is still attached.
        if (files.isNotEmpty()) {
            listAdapter.setSelectedItemIndex(0)
        } else {
            getNoImportFileDialog().show()
        }

        // Setting a new adapter on each call replaces the list from the previous scan.
        fileListRecyclerView.adapter = listAdapter
    }

    private fun attemptToImport(file: File) {
        val importStationListUseCase = this.importStationListUseCase
        // Imports into the input taken from the intent. An empty inputId is passed on unchanged.
        val status = importStationListUseCase.importFromFileForInputId(
            file,
            inputId
        )

        // The is-check smart-casts status, so fileName and importedChannelCount can be read. Every
        // other result opens the failure dialog.
        if (status is ImportResult.Success) {
            // Hiding the right pane and the file list leaves only the results panel. With focus on
            // Done, finishing is the only step left.
            rightPanel.visibility = View.GONE
            fileListContainer.visibility = View.GONE
            importStationsResultsContainer.visibility = View.VISIBLE
            importStationsFileName.text = status.fileName
            importStationsCount.text = status.importedChannelCount.toString()
            doneButton.requestFocus()
        } else {
            getImportFailedDialog().show()
        }
    }

    private fun getImportFailedDialog(): AlertDialog {
        // Try again imports lastImportedFile again with the current inputId. Close finishes the
        // activity.
        val dialog =
            AlertDialog.Builder(this).setTitle(
                getString(R.string.import_channel_list_failed_dialog_title)
            ).setMessage(
                getString(R.string.import_channel_list_failed_dialog_message)
            )
                .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { _, _ ->
                    attemptToImport(lastImportedFile)
                }
                .setNegativeButton(getString(R.string.close)) { _, _ ->
                    finish()
                }
                .create()

        // Cancelling only closes the dialog, so the file list stays up for another choice.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    private fun getNoImportFileDialog(): AlertDialog {
        // Uses the same no-USB title as the export screen. Try again scans through
        // attemptToLoadFiles, which opens this dialog again if the scan still finds nothing.
        val dialog =
            AlertDialog.Builder(this).setTitle(
                getString(R.string.export_channel_no_usb_found)
            ).setMessage(
                getString(R.string.import_channel_list_failed_dialog_message)
            )
                .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { _, _ ->
                    attemptToLoadFiles()
                }
                .setNegativeButton(getString(R.string.close)) { _, _ ->
                    finish()
                }
                .create()

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }
}
