package com.amazon.tv.livetv.settings.opappsettings

import android.content.Context
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.settingslib.Layout

class DoNotTrackSettingsLayout(
        private val context: Context,
        private val secureSettingsDataSource: SecureSettingsDataSource
) {

    val layoutGetter: Layout.LayoutGetter =
        object : Layout.LayoutGetter() {
            // Built fresh on each call, so the title and description follow the current resources.
            override fun get(): Layout {
                val doNotTrackLayout = Layout().add(
                        Layout.Switch.Builder(context.resources,
                                400,
                                "do_not_track_settings_key")
                                .title(context.getString(R.string.live_settings_do_not_track))
                                .switchState(mDoNotTrackBooleanGetter)
                                .detailsPane(context.getString(R.string.live_settings_do_not_track_description))
                                .build()
                )
                return doNotTrackLayout
            }
        }

    /**
     * Fetch from secure settings database the enabling or disabling state of the do not track setting.
     * Default value is 0, meaning do not track is disabled by default.
     */
    private val mDoNotTrackBooleanGetter = object : Layout.BooleanGetter() {
        // Only a stored 1 means enabled; 0, a missing key or any other number reads as off.
        override fun get(): Boolean {
            return secureSettingsDataSource.getIntOrDefault("do_not_track", 0) == 1
        }
    }

    /**
     * Update the state of do not track setting on click.
     */
    fun handleSwitchAction(switch: Layout.Switch) {
        // The new value is the inverse of switchState, so a click toggles the setting rather than
        // copying the switch.
        if (switch.switchState) {
            secureSettingsDataSource.putInt("do_not_track", 0)
        } else {
            secureSettingsDataSource.putInt("do_not_track", 1)
        }
        // Must follow the putInt call, otherwise the view would show the old value.
        mDoNotTrackBooleanGetter.refreshView()
    }

    companion object
}
