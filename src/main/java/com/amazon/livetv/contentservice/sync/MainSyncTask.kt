package com.amazon.livetv.contentservice.sync

/**
 * Tasks that [com.amazon.livetv.contentservice.sync.workers.SyncWorker] runs in its main sync phase, passed by name.
 */
enum class MainSyncTask {
    GUIDE_SYNC,
    LDS_ENABLE_STATE_SYNC,
    PROGRAM_PREVIEW_SYNC,
    PROVIDER_MODE_SYNC,
    PROVIDER_SYNC,
    STATION_SYNC;

    companion object {
        @JvmStatic
        fun fromString(value: String?): MainSyncTask? = values().firstOrNull { it.name == value }
    }
}
