package com.amazon.livetv.contentservice.capability

import kotlinx.coroutines.flow.Flow

/**
 * Each emission is a full snapshot rather than a delta, so collectors must tolerate repeated
 * identical sets.
 */
interface InstalledAlexaCapabilityDataSource {

    /**
     * Notifies each time installed capabilities are changed.
     * The set of capabilities emitted includes all currently installed capabilities.
     * The sync notification may emit duplicate sets of capabilities.
     * Multiple notifications are conflated into one
     */
    val installedCapabilitySyncNotifications: Flow<Set<AlexaCapability>>
}
