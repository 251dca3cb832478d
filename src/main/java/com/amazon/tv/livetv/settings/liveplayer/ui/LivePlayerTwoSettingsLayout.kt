package com.amazon.tv.livetv.settings.liveplayer.ui

import android.content.Context
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.settingslib.Layout

class LivePlayerTwoSettingsLayout(
    private val context: Context,
    private val secureSettingsDataSource: SecureSettingsDataSource
) {

    val layoutGetter: Layout.LayoutGetter =
        object : Layout.LayoutGetter() {
            // The switch is rebuilt on every call and touches the getter only inside get(), so the
            // getter declared further down is already initialised when it is read.
            override fun get(): Layout {
                val extendedInfoTitle = context.getString(R.string.extended_info_title)
                val extendedInfoDescription = context.getString(R.string.extended_info_description)
                return Layout().add(
                    Layout.Switch.Builder(
                        context.resources,
                        600,
                        "extended_info_settings_key"
                    )
                        .title(extendedInfoTitle)
                        .switchState(mExtendedInfoBooleanGetter)
                        .detailsPane(extendedInfoDescription)
                        .build()
                )
            }
        }

    /**
     * Fetch from secure settings database the enabling or disabling state of the extended info.
     * Default value is 0, meaning the extended info is disabled until enabling it by user.
     */
    private val mExtendedInfoBooleanGetter: Layout.BooleanGetter =
        object : Layout.BooleanGetter() {
            // Any stored value other than 1, including a missing key, reads as disabled.
            override fun get(): Boolean {
                return secureSettingsDataSource
                    .getIntOrDefault("com.amazon.tv.extendedInfoEnabled", 0) == 1
            }
        }

    /**
     * Update the state on click in the extended info.
     */
    fun handleSwitchAction(switch: Layout.Switch) {
        // Stores the opposite of the current switch state, so each click flips the setting.
        if (switch.switchState) {
            // Disable extended info
            secureSettingsDataSource.putInt("com.amazon.tv.extendedInfoEnabled", 0)
        } else {
            // Enable extended info
            secureSettingsDataSource.putInt("com.amazon.tv.extendedInfoEnabled", 1)
        }
        // Runs after the write so the redrawn switch reads the new value.
        mExtendedInfoBooleanGetter.refreshView()
    }

    companion object
}
