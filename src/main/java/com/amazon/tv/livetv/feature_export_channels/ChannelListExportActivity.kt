/*
 * Runs a screen that exports the channel list of one TV input to USB storage. onCreate binds the
 * views, injects its dependencies and reads the input id from the launching intent, and
 * onNewIntent replaces that id. Pressing Next hands the id to the export use case. On Success the
 * screen switches to a completed state showing the cached station count. Any other result opens a
 * dialog offering retry or close. Button listeners are attached in onStart and cleared in onStop,
 * so clicks are handled only between those calls.
 */
package com.amazon.tv.livetv.feature_export_channels

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent
import javax.inject.Inject

class ChannelListExportActivity : Activity() {

    lateinit var doneButton: Button

    lateinit var nextButton: Button

    lateinit var exportProgress: TextView

    lateinit var exportStatus: LinearLayout

    lateinit var exportChannelCount: TextView

    lateinit var exportHint: TextView

    @Inject
    lateinit var exportStationListUseCase: ExportStationListUseCase

    @Inject
    lateinit var settingsChannelCache: SettingsChannelCache

    lateinit var inputId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_list_export_layout)

        exportHint = findViewById(R.id.export_connect_hint)
        exportProgress = findViewById(R.id.export_progress)
        exportStatus = findViewById(R.id.export_channel_status_view)
        exportChannelCount = findViewById(R.id.export_channel_count)
        nextButton = findViewById(R.id.export_button_next)
        doneButton = findViewById(R.id.export_button_done)
        // The component is registered before get() is called; injection fills
        // exportStationListUseCase and settingsChannelCache, which attemptToExport reads.
        FTVLiveTvSettingsComponent.register()
        FTVLiveTvSettingsComponent.get().inject(this)
        parseIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        nextButton.requestFocus()
        nextButton.setOnClickListener {
            attemptToExport()
        }
        doneButton.setOnClickListener {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        nextButton.setOnClickListener(null)
        doneButton.setOnClickListener(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.let { parseIntent(it) }
    }

    /**
     * Every export reads inputId, which is lateinit, so this must run in onCreate before any click
     * can reach attemptToExport. A missing "tv_input_id" extra becomes an empty id instead of an
     * exception.
     */
    private fun parseIntent(intent: Intent) {
        inputId = intent.getStringExtra("tv_input_id") ?: ""
    }

    private fun attemptToExport() {
        // Only Success is checked. Each Failure variant, whatever its reason, leads to the same
        // no-storage dialog.
        if (exportStationListUseCase.exportByProviderToUsb(inputId) == ExportResult.Success) {
            exportProgress.visibility = View.VISIBLE
            exportStatus.visibility = View.VISIBLE
            nextButton.visibility = View.GONE
            doneButton.visibility = View.VISIBLE
            exportHint.visibility = View.GONE
            // The count shown is read from the cache after the export, not returned by the use
            // case.
            exportChannelCount.text = settingsChannelCache.getStationsForProvider(inputId).size.toString()
            exportProgress.text = getString(R.string.export_channel_list_Complete)
            doneButton.requestFocus()
        } else {
            val noExternalStorageDialog = getNoExternalStorageDialog()
            noExternalStorageDialog.show()
        }
    }

    /**
     * Try again calls attemptToExport again, which builds a fresh dialog if that attempt also
     * fails. The negative button closes the whole activity. Back or an outside touch only
     * dismisses the dialog and leaves the screen open.
     */
    private fun getNoExternalStorageDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)
                .setTitle(getString(R.string.export_channel_no_usb_found))
                .setMessage(getString(R.string.export_channel_no_flash_drive_warning))
                .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { _, _ ->
                    attemptToExport()
                }
                .setNegativeButton(getString(R.string.close_player_menu_settings)) { _, _ ->
                    finish()
                }

        val alertDialog = builder.create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)

        return alertDialog
    }
}
