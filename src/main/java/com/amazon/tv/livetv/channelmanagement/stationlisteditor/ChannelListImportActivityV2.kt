/*
 * Lets the user pick one of the files returned by the injected use case and import it as a station
 * list. The middle pane switches between a file list, a progress view and a results view. onCreate
 * registers and injects the component, binds the views and loads the files. A click on a list item
 * launches an import coroutine in the activity's MainScope; it runs the import on the IO
 * dispatcher, then returns to the main thread to show the channel count or a retry dialog.
 * onDestroy cancels that scope and deregisters the component, matching what onCreate set up.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ImportResult
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ImportStationListUseCaseV2
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies.StationListEditorComponent
import com.amazon.tv.livetv.databinding.ChannelListImportLayoutBinding
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelListImportActivityV2 : Activity(), CoroutineScope by MainScope() {

    /**
     * Set by the component's inject call in onCreate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var importStationListUseCase: ImportStationListUseCaseV2

    internal lateinit var rightPanel: ConstraintLayout

    internal lateinit var fileListContainer: LinearLayout
    private lateinit var fileListRecyclerView: RecyclerView

    internal lateinit var importStationsResultsContainer: ConstraintLayout
    internal lateinit var importStationsProgressContainer: ConstraintLayout
    internal lateinit var importStationsFileName: TextView
    internal lateinit var importStationsCount: TextView
    internal lateinit var doneButton: Button

    /**
     * Assigned in the file-list click callback and read only by the failure dialog's retry button.
     * That dialog can appear only after a click has started an import, so the field is set by
     * then.
     */
    private lateinit var lastImportedFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration must come before get(), and injection before attemptToLoadFiles, which
        // reads importStationListUseCase.
        StationListEditorComponent.register()
        StationListEditorComponent.get().inject(this)

        val binding = ChannelListImportLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fileListContainer = binding.channelImportMiddlePaneFileListContainer
        fileListRecyclerView = binding.channelImportMiddlePaneFileListView
        importStationsResultsContainer = binding.channelImportMiddlePaneResultsContainer
        importStationsProgressContainer = binding.channelImportMiddlePaneProgressContainer
        importStationsFileName = binding.channelImportMiddlePaneFileNameText
        importStationsCount = binding.channelImportMiddlePaneChannelsImportedText
        doneButton = binding.importButtonDone
        rightPanel = binding.channelImportRightPane

        fileListRecyclerView.layoutManager = LinearLayoutManager(this)

        attemptToLoadFiles()
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached only while the activity is started and is removed in onStop.
        doneButton.setOnClickListener {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()

        doneButton.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels every coroutine launched from this activity's MainScope, including an import
        // still in progress, so its later view updates are cancelled with it.
        cancel()

        StationListEditorComponent.deregister()
    }

    /**
     * Called from onCreate and again from the no-file dialog's retry button. Each call queries the
     * files again and attaches a new adapter in place of the old one.
     */
    private fun attemptToLoadFiles() {
        val files = importStationListUseCase.getUsbFiles()
        val adapter = ImportStationListFileListAdapterV2(files) {
            attemptToImport(it)
            // launch on MainScope only dispatches the coroutine, so this assignment runs on the
            // main thread before the import body starts.
            lastImportedFile = it
        }

        // With at least one file, index 0 is marked as selected. With none, the dialog is shown
        // and the empty adapter is still attached.
        if (files.isNotEmpty()) {
            adapter.setSelectedItemIndex(0)
        } else {
            getNoImportFileDialog().show()
        }

        fileListRecyclerView.adapter = adapter
    }

    // Runs the import on the IO dispatcher and shows the outcome back on the main thread.
    private fun attemptToImport(file: File): Job = launch {
        // Hides the file list and right pane so only the progress view shows while the import
        // runs; the failure branch shows them again.
        rightPanel.visibility = View.GONE
        fileListContainer.visibility = View.GONE
        importStationsProgressContainer.visibility = View.VISIBLE

        withContext(Dispatchers.IO) {
            val result = importStationListUseCase.importFromFileForSelectedStationGroup(file)
            // Returns to the main thread because the view updates below cannot run on an IO
            // thread.
            withContext(Dispatchers.Main) {

                // Any result other than ImportResult.Success goes to the failure branch, and no
                // detail from it is shown.
                if (result is ImportResult.Success) {
                    importStationsProgressContainer.visibility = View.GONE
                    importStationsResultsContainer.visibility = View.VISIBLE

                    importStationsFileName.text = result.fileName
                    importStationsCount.text = result.importedChannelCount.toString()

                    // Moves focus to Done so a single remote press finishes the activity.
                    doneButton.requestFocus()
                } else {
                    importStationsProgressContainer.visibility = View.GONE
                    rightPanel.visibility = View.VISIBLE
                    fileListContainer.visibility = View.VISIBLE

                    getImportFailedDialog().show()
                }
            }
        }
    }

    /**
     * The positive button reruns the import for lastImportedFile and the negative button finishes
     * the activity. Back or an outside touch only dismisses the dialog, leaving the restored file
     * list on screen.
     */
    internal fun getImportFailedDialog(): AlertDialog {
        return AlertDialog.Builder(this)
            .setTitle(getString(com.amazon.tv.livetv.R.string.import_channel_list_failed_dialog_title))
            .setMessage(getString(com.amazon.tv.livetv.R.string.import_channel_list_failed_dialog_message))
            .setPositiveButton(getString(com.amazon.tv.livetv.R.string.export_channel_list_button_try_again)) { _, _ ->
                attemptToImport(lastImportedFile)
            }
            .setNegativeButton(getString(com.amazon.tv.livetv.R.string.close_player_menu_settings)) { _, _ ->
                finish()
            }
            .create()
            .apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
    }

    /**
     * Retry queries the files again through attemptToLoadFiles. Back or an outside touch only
     * dismisses the dialog, leaving the empty list.
     */
    private fun getNoImportFileDialog(): AlertDialog {
        return AlertDialog.Builder(this)
            .setTitle(getString(com.amazon.tv.livetv.R.string.export_channel_no_usb_found))
            .setMessage(getString(com.amazon.tv.livetv.R.string.import_channel_list_failed_dialog_message))
            .setPositiveButton(getString(com.amazon.tv.livetv.R.string.export_channel_list_button_try_again)) { _, _ ->
                attemptToLoadFiles()
            }
            .setNegativeButton(getString(com.amazon.tv.livetv.R.string.close_player_menu_settings)) { _, _ ->
                finish()
            }
            .create()
            .apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
    }
}
