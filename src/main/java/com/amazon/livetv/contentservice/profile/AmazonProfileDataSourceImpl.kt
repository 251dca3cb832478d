/*
 * Reads the active profile from AmazonProfileManager for the device's default program id.
 */
package com.amazon.livetv.contentservice.profile

import android.content.Context

import com.amazon.android.amazonprofile.AmazonProfileManager
import com.amazon.android.amazonprofile.Profile

class AmazonProfileDataSourceImpl(private val context: Context) : AmazonProfileDataSource {

    /**
     * Nothing is cached, so every read fetches the manager and the default program id again.
     */
    override val activeProfile: Profile?
        get() {
            val profileManager =
                    AmazonProfileManager.getAmazonProfileManager(context)
            val programId = profileManager.getDefaultProgramIdOnDevice()
            return profileManager.getActiveProfileForProgramId(programId)
        }

}
