package com.amazon.livetv.contentservice.sync

/**
 * Tasks that [com.amazon.livetv.contentservice.sync.workers.SyncWorker] runs in its post sync phase, passed by name.
 */
enum class PostSyncTask {
    CHECK_CDA_STATE,
    INVALIDATE_ALL,
    INVALIDATE_ALL_GLOBAL,
    INVALIDATE_RECENT,
    PROVIDER_PREFERENCE_SYNC;

    companion object {
        @JvmStatic
        fun fromString(value: String?): PostSyncTask? = values().firstOrNull { it.name == value }
    }
}
