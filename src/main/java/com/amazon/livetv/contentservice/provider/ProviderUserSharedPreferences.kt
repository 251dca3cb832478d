/*
 * Keeps one boolean per profile, whether provider user rank is enabled, in a private
 * shared-preferences file. The setter and getter build the same key from the profile id, and a
 * profile never set reads as false.
 */
package com.amazon.livetv.contentservice.provider

import android.content.Context
import android.content.SharedPreferences
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys

internal class ProviderUserSharedPreferences(private val mContext: Context) {
    private var sharedPreferences: SharedPreferences

    init {
        sharedPreferences = mContext.getSharedPreferences(SharedPrefFiles.PROVIDER_USER.fileName, Context.MODE_PRIVATE)
    }

    fun setProviderUserRankEnablement(rankEnablement: Boolean, profileId: String) {
        sharedPreferences.edit()
            .putBoolean(buildProfileAwareKey(profileId), rankEnablement)
            .apply()
    }

    fun isProviderUserRankEnabled(profileId: String) =
        sharedPreferences.getBoolean(buildProfileAwareKey(profileId), false)


    /**
     * The profile id is appended after an underscore, so "p1" gives the rank-enablement key
     * followed by "_p1".
     */
    private fun buildProfileAwareKey(key: String): String {
        return "${SharedPrefKeys.PROVIDER_USER_RANK_ENABLEMENT.key}_$key"
    }
}
