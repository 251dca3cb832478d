/*
 * Builds a settings layout with one HbbTV switch backed by the secure settings key
 * "hbbtv_enabled_state", where 1 means on and 0 off. The layout getter binds the switch to a
 * boolean getter that reads the key; handleSwitchAction writes the inverse of the switch's current
 * state and then refreshes that getter.
 */
package com.amazon.tv.livetv.settings.opappsettings

import android.content.Context
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.settingslib.Layout

class HbbTvSettingsLayout(
    private val context: Context,
    private val secureSettingsDataSource: SecureSettingsDataSource
) {

    val layoutGetter: Layout.LayoutGetter =
        object : Layout.LayoutGetter() {
            override fun get(): Layout {
                val hbbtvTitle = context.getString(R.string.hbbtv_title)
                val hbbtvDescription = context.getString(R.string.hbbtv_description)
                return Layout().add(
                    Layout.Switch.Builder(
                        context.resources,
                        300,
                        "hbbtv_settings_key"
                    )
                        .title(hbbtvTitle)
                        .switchState(mHbbTvBooleanGetter)
                        .detailsPane(hbbtvDescription)
                        .build()
                )
            }
        }

    /**
     * Fetch from secure settings database the current state of HbbTv. By default HbbTv
     * is enabled.
     */
    private val mHbbTvBooleanGetter = object : Layout.BooleanGetter() {
        override fun get(): Boolean {
            // A missing key reads as 1, so HbbTV shows as on until 0 is stored; any stored value
            // other than 1 shows as off.
            return secureSettingsDataSource.getIntOrDefault("hbbtv_enabled_state", 1) == 1
        }
    }

    fun handleSwitchAction(switch: Layout.Switch) {
        if (switch.switchState) {
            secureSettingsDataSource.putInt("hbbtv_enabled_state", 0)
        } else {
            secureSettingsDataSource.putInt("hbbtv_enabled_state", 1)
        }
        // Refreshing after the write makes the switch read the key again through get(), so the
        // shown state matches the stored one.
        mHbbTvBooleanGetter.refreshView()
    }

    companion object
}
