package com.amazon.livetv.contentservice.sync

/**
 * Tasks that [com.amazon.livetv.contentservice.sync.workers.SyncWorker] runs in its pre sync phase, passed by name.
 */
enum class PreSyncTask {
    CLEAR_ALL_USER_STATION_DATA,
    EXPIRE_STATION_EXTERNAL_ID_MAP,
    FORCE_GUIDE_SYNC,
    FORCE_MINIMAL_SYNC,
    FORCE_PROVIDER_PREFERENCE_SYNC,
    FORCE_PROVIDER_SYNC,
    FORCE_STATION_LIST_OVERWRITE,
    FORCE_STATION_SYNC,
    REPORT_FILTERED_TIF_APPS,
    REQUEST_CONFIG_MNG_SYNC;

    companion object {
        @JvmStatic
        fun fromString(value: String?): PreSyncTask? = values().firstOrNull { it.name == value }
    }
}
