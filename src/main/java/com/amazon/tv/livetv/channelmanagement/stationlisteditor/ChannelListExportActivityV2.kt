/*
 * Runs a one-screen flow that exports the selected station group to USB storage and shows the
 * result. onCreate registers and injects the dependency component and binds the views, and onStart
 * wires the Next and Done buttons. Next launches an export coroutine on the main scope. On success
 * the screen switches to a completed state with the channel count. Any other result opens a dialog
 * whose positive button retries the export. onStop clears the listeners, and onDestroy cancels the
 * scope and deregisters the component.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ExportResultV2
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ExportStationListUseCaseV2
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies.StationListEditorComponent
import com.amazon.tv.livetv.databinding.ChannelListExportLayoutBinding
import com.amazon.tv.livetv.utils.logInfo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ChannelListExportActivityV2 : Activity(), CoroutineScope by MainScope() {
    @Inject
    lateinit var exportStationListUseCase: ExportStationListUseCaseV2

    @Inject
    lateinit var stationListRepository: LiveStationsWriteBackRepository

    private lateinit var exportHint: TextView
    private lateinit var exportProgress: TextView
    private lateinit var exportStatus: LinearLayout
    private lateinit var exportChannelCount: TextView
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo { "onCreate()" }
        super.onCreate(savedInstanceState)
        // Registration comes before get() and inject, and onDestroy undoes it with deregister.
        StationListEditorComponent.register()
        StationListEditorComponent.get().inject(this)
        val binding = ChannelListExportLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        exportHint = binding.exportConnectHint
        exportProgress = binding.exportProgress
        exportStatus = binding.exportChannelStatusView
        exportChannelCount = binding.exportChannelCount
        nextButton = binding.exportButtonNext
        doneButton = binding.exportButtonDone
    }

    override fun onStart() {
        logInfo { "onStart()" }
        super.onStart()

        // Gives Next initial focus, so one click starts the export without navigating first.
        nextButton.requestFocus()
        nextButton.setOnClickListener {
            attemptToExport()
        }
        doneButton.setOnClickListener {
            finish()
        }
    }

    override fun onStop() {
        logInfo { "onStop()" }
        super.onStop()
        // With the listeners cleared, the buttons do nothing while the activity is stopped, and
        // onStart attaches them again.
        nextButton.setOnClickListener(null)
        doneButton.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops any running export coroutine so it cannot update views
        // after destroy.
        cancel()
        StationListEditorComponent.deregister()
    }

    /**
     * The coroutine runs on the main dispatcher from MainScope, so it can change views directly
     * after the export call returns.
     */
    private fun attemptToExport() = launch {
        logInfo { "attemptToExport()" }
        val result = exportStationListUseCase.exportSelectedStationGroupToUsb()
        // Every result other than Success, whatever its kind, is handled as missing USB storage.
        if (result is ExportResultV2.Success) {
            exportProgress.visibility = View.VISIBLE
            exportStatus.visibility = View.VISIBLE
            nextButton.visibility = View.GONE
            doneButton.visibility = View.VISIBLE
            exportHint.visibility = View.GONE
            // The count is written as plain digits, for example 42 becomes "42", and the
            // annotation silences the lint warning about concatenated text.
            @SuppressLint("SetTextI18n")
            exportChannelCount.text = result.exportedChannelCount.toString()
            exportProgress.text = getString(R.string.export_channel_list_Complete)
            // Focus moves to Done because Next has just been hidden.
            doneButton.requestFocus()
        } else {
            getNoExternalStorageDialog().show()
        }
    }

    private fun getNoExternalStorageDialog(): AlertDialog {
        // Try again calls attemptToExport, which launches a new coroutine. The negative button
        // finishes the activity.
        val dialog = AlertDialog.Builder(this@ChannelListExportActivityV2)
            .setTitle(getString(R.string.export_channel_no_usb_found))
            .setMessage(getString(R.string.export_channel_no_flash_drive_warning))
            .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { _, _ ->
                attemptToExport()
            }
            .setNegativeButton(getString(R.string.close_player_menu_settings)) { _, _ ->
                finish()
            }
            .create()
        // Cancelling with back or a touch outside only dismisses the dialog, without a retry or
        // finish, and leaves Next on screen.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
