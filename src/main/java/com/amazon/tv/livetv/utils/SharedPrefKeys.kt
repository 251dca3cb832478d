/*
 * Gives each stored setting a fixed key string, read through key. A constant's name and its string
 * often differ, as PROGRAM_LINEUP_JOB_KEY maps to "allPendingStations", so lookups go by the
 * string. Strings mix camelCase, snake_case and dotted forms, and all of them are distinct;
 * changing one makes it a different key.
 */
package com.amazon.tv.livetv.utils

import androidx.annotation.Keep

@Keep
enum class SharedPrefKeys(val key: String) {
    MIGRATED_TO_INPUT_ID("migratedToInputId"),

    LCS_PROVIDER_EXPIRATION("lcsProviderExpirationTime"),
    LCS_PROVIDER_LAST_SYNC_TIME("providerSyncLastSyncTime"),

    PROVIDER_PREFERENCE_LAST_UPLOAD_TIME_MS("lastProviderUploadTime"),
    PROVIDER_PREFERENCE_UPDATE_TIME_MS("providerUpdateTime"),
    PROVIDER_PREFERENCE_EXPIRATION_TIME_MS("providerPreferenceExpirationTime"),

    STATION_PREFERENCE_LAST_UPLOAD_TIME_MS("lastStationUploadTime"),
    STATION_PREFERENCE_UPDATE_TIME_MS("stationUpdateTime"),
    STATION_PREFERENCE_EXPIRATION_TIME_MS("stationExpirationTime"),

    STATION_LIST_NEXT_SYNC_TIME("next_sync_time"),
    STATION_LIST_INVALIDATED("stationListInvalidated"),

    PROGRAM_LINEUP_JOB_KEY("allPendingStations"),
    RECAST_LINEUP_JOB_KEY("recastPendingStations"),

    /**
     * These two keys use a fully qualified dotted form, unlike the short keys around them.
     */
    CONFIG_LAST_SUCCESSFUL_SYNC("com.amazon.tv.livetv.config.pref.LAST_SUCCESSFUL_SYNC"),
    CONFIG_LAST_SYNC_ATTEMPT("com.amazon.tv.livetv.config.pref.LAST_SYNC_ATTEMPT"),

    WEBLAB_TREATMENT_LAST_UPDATE_TIME("weblabTreatmentLastUpdateTime"),

    SLSUPLOAD_OLD_TREATMENT("slsupload_old_treatment"),

    STATION_LIST_CHANGE_EXPIRATION_TIME_MS("stationListChangeExpirationTime"),

    /**
     * Same string as the EPG_FILTER file name in SharedPrefFiles, but here it is a key, not a file
     * name.
     */
    EPG_FILTER("epgfilter"),
    LAST_SELECTED_FILTER("last_selected_filter"),
    LAST_SELECTED_FILTER_TIMEOUT("last_selected_filter_timeout"),

    UNREGISTERED_NOTIFICATION("unregistered_notification"),
    FAVORITE_NOTIFICATION("favorite_notification"),
    FAST_FORWARD_AND_REWIND_NOTIFICATION("fast_forward_and_rewind_notification"),

    /**
     * A single generic word, as is WEBLAB_TREATMENT's; new keys must stay distinct from it.
     */
    STATION_EXTERNAL_ID_MAP_EXPIRES("expires"),

    PROVIDER_USER_RANK_ENABLEMENT("providerUserRankEnablement"),

    STATION_LIST_SYNC_TIME("synced_time"),

    PERIODIC_SYNC_JOB_VERSION("PeriodicSyncJobVersion"),

    WEBLAB_TREATMENT("weblab"),

    CONFIG_SYNC_WORK_VERSION("ArcusSyncWorkVersion"),

    PERIODIC_PROVIDER_REPORT_VERSION("PeriodicProviderReportVersion"),

    TV_TRACK_AUDIO_PREFIX("audio_track"),

    TV_TRACK_SUBTITLE_PREFIX("subtitle_track"),

    LDS_SHADOW_MODE_SYNC("lds_shadow_mode_sync"),

    LOCK_INFO_DIALOG_SHOWN("lock_info_dialog_shown"),

    LDS_WEBLAB_PREV_TREATMENT("lds_weblab_prev_treatment")
}
