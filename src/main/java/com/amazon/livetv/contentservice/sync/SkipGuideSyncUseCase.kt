/*
 * shouldSkip combines a debug or persisted system property, whose default is the configured flag,
 * with the skip weblab. Only when both are on does it look at the profile registry's active
 * station preferences. If none of them was tuned within the recently tuned window, it returns true
 * and the guide download is skipped.
 */
package com.amazon.livetv.contentservice.sync

import android.content.Context
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab

/**
 * Decides whether the guide program download is skipped for a user who tuned no channel lately.
 */
class SkipGuideSyncUseCase(
    private val profileRegistry: ProfileRegistry,
    context: Context,
    private val skipNonLiveUserGuideSyncWeblab: SkipNonLiveUserGuideSyncWeblab,
    private val timeProvider: TimeProvider,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val configurationManager: ConfigurationManager
) {
    fun shouldSkip(): Boolean {
        val enabled = systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
            "gordon.skip_guide_sync", configurationManager.skipGuideSyncEnabled
        )
        // Short-circuits: the weblab is consulted only when the property or configuration enables
        // the skip.
        if (!enabled || !skipNonLiveUserGuideSyncWeblab.isFeatureEnabled()) {
            return false
        }
        // Example: a current time of 1,000,000 ms and a window of 600,000 ms give tunedSince
        // 400,000. A preference tuned at exactly 400,000 still counts as live, since the
        // comparison is inclusive.
        val tunedSince = timeProvider.currentSystemTimeMillis - configurationManager.recentlyTunedExpirationMillis
        // With no active preferences, any returns false, so a profile with no stations is treated
        // as not live and the sync is skipped.
        val isLiveUser = profileRegistry.activeStationPreferences.values.any { it.lastTuneTime >= tunedSince }
        logInfo { "Live user: $isLiveUser" }
        return !isLiveUser
    }
}
