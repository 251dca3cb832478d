/*
 * Operator app actions, each with a title resource and an installed-state flag: INSTALL is false,
 * UNINSTALL and SETTINGS are true.
 */
package com.amazon.tv.livetv.settings.opappsettings

import android.content.Context
import androidx.annotation.StringRes
import com.amazon.tv.livetv.R

enum class OpAppAction(@StringRes private val actionResId: Int, val isApplicableWhenInstalled: Boolean) {
    INSTALL(R.string.opapp_install, false),
    UNINSTALL(R.string.opapp_uninstall, true),
    SETTINGS(R.string.opapp_settings, true);

    /**
     * Resolves the title through the given context, so its text follows that context's resources.
     */
    fun getActionTitle(context: Context): String {
        return context.getString(actionResId)
    }
}
