/*
 * Exports a TV input's station list to USB storage and shows the outcome. onCreate binds the
 * views, injects the use case and channel cache, and reads the input id from the launching intent.
 * onStart wires the buttons. Next runs the export: success switches to a completion view with a
 * channel count, and any failure opens a dialog that can retry or close.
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
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent

class ChannelListExportActivity : Activity() {
    lateinit var inputId: String
    lateinit var exportHint: TextView
    lateinit var exportProgress: TextView
    lateinit var exportStatus: LinearLayout
    lateinit var exportChannelCount: TextView
    lateinit var nextButton: Button
    lateinit var doneButton: Button
    /**
     * This field and the cache below are set by inject(this) in onCreate, so reading either one
     * earlier throws.
     */
    lateinit var exportStationListUseCase: ExportStationListUseCase
    lateinit var settingsChannelCache: SettingsChannelCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_list_export_layout)

        exportHint = findViewById<TextView>(R.id.export_connect_hint)
        exportProgress = findViewById<TextView>(R.id.export_progress)
        exportStatus = findViewById<LinearLayout>(R.id.export_channel_status_view)
        exportChannelCount = findViewById<TextView>(R.id.export_channel_count)
        nextButton = findViewById<Button>(R.id.export_button_next)
        doneButton = findViewById<Button>(R.id.export_button_done)

        FTVLiveTvSettingsComponent.register()
        FTVLiveTvSettingsComponent.get().inject(this)
        val intent = getIntent()
        parseIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Focus starts on Next so the remote's select key starts the export at once.
        nextButton.requestFocus()
        nextButton.setOnClickListener { attemptToExport() }
        doneButton.setOnClickListener { finish() }
    }

    override fun onStop() {
        super.onStop()
        // Clears the listeners set in onStart, which adds them again when the screen next starts.
        nextButton.setOnClickListener(null)
        doneButton.setOnClickListener(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            parseIntent(it)
        }
    }

    private fun parseIntent(intent: Intent) {
        // A missing extra becomes an empty string, so inputId is always set and the use case gets
        // "" rather than null.
        inputId = intent.getStringExtra("tv_input_id") ?: ""
    }

    private fun attemptToExport() {
        // Only Success changes the layout. All three Failure kinds reach else and show the same
        // no-USB dialog.
        when (exportStationListUseCase.exportByProviderToUsb(inputId)) {
            ExportResult.Success -> {
                exportProgress.visibility = View.VISIBLE
                exportStatus.visibility = View.VISIBLE
                nextButton.visibility = View.GONE
                doneButton.visibility = View.VISIBLE
                exportHint.visibility = View.GONE
                // The count comes from the channel cache, not from the export result; for example,
                // 42 cached stations for the input show "42".
                exportChannelCount.text =
                    settingsChannelCache.getStationsForProvider(inputId).size.toString()
                exportProgress.text = getString(R.string.export_channel_list_Complete)
                doneButton.requestFocus()
            }
            else -> {
                getNoExternalStorageDialog().show()
            }
        }
    }

    private fun getNoExternalStorageDialog(): AlertDialog {
        // Try again runs the whole export again, so a second failure builds and shows a new
        // dialog.
        val dialog =
            AlertDialog.Builder(this).setTitle(
                getString(R.string.export_channel_no_usb_found)
            ).setMessage(
                getString(R.string.export_channel_no_flash_drive_warning)
            )
                .setPositiveButton(getString(R.string.export_channel_list_button_try_again)) { _, _ ->
                    attemptToExport()
                }
                .setNegativeButton(getString(R.string.close)) { _, _ ->
                    finish()
                }
                .create()

        // Back or a tap outside only closes the dialog, which leaves Next on screen for another
        // try.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }
}
