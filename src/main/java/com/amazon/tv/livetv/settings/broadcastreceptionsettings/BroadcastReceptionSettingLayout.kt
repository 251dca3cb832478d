/*
 * Builds a one-entry settings Layout whose only action launches quicksettings with SETTING_ID
 * live_br_main, and reports whether that entry applies to this device. The title and details
 * strings are chosen by device type each time the getter runs.
 */
package com.amazon.tv.livetv.settings.broadcastreceptionsettings

import android.content.Context
import android.content.Intent
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.settingslib.Layout

class BroadcastReceptionSettingLayout(
    private val context: Context,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {
    companion object {
        private const val SETTING_CHANNEL_SCAN_KEY = "channel_scan_key"
    }

    /**
     * True when any one of the three device checks passes; it is re-evaluated on every read.
     */
    val shouldShowLayout: Boolean
        get() = smartTvDeviceInfoRepository.isJPSmartTvWithISDB() || smartTvDeviceInfoRepository.isEuApacProtonDevice() || smartTvDeviceInfoRepository.isJpProtonDevice()

    val layoutGetter = object : Layout.LayoutGetter() {
        override fun get(): Layout {
            val intent = intent
            // EU/APAC Proton devices get the proton strings; every other device, including the JP
            // ones that make shouldShowLayout true, gets the default strings.
            val title = if (smartTvDeviceInfoRepository.isEuApacProtonDevice()) R.string.proton_broadcast_reception_title else R.string.broadcast_reception_title
            val desc = if (smartTvDeviceInfoRepository.isEuApacProtonDevice()) R.string.proton_broadcast_reception_desc else R.string.broadcast_reception_desc

            return Layout()
                .add(
                    Layout.Action.Builder(
                        context.resources,
                        intent,
                        SETTING_CHANNEL_SCAN_KEY
                    )
                        .title(title)
                        .detailsPane(desc)
                        .build()
                )
        }
    }

    /**
     * This intent opens up the live_br_main setting within quicksettings.
     */
    val intent: Intent
        get() = Intent().apply {
            setPackage("com.amazon.tv.quicksettings.ui")
            action = "com.amazon.tv.quicksettings.ui.action.SETTING_ID_FS"
            putExtra("SETTING_ID", "live_br_main")
            // NEW_TASK lets the activity start from a non-activity context; adding MULTIPLE_TASK
            // allows a new task even when a matching one already exists.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
}
