/*
 * Names preference files through fileName. @Keep stops code shrinking from stripping or renaming
 * the enum.
 */
package com.amazon.tv.livetv.utils

import androidx.annotation.Keep

@Keep
enum class SharedPrefFiles(val fileName: String) {
    EPG_FILTER("epgfilter"),
    GUIDE_MANAGER("guide_manager"),
    STATION_EXTERNAL_ID_MAP("station_external_id_map"),
    PROVIDER_USER("providerUserSharedPreference"),
    STATION_LIST_SYNC("stationlistsync"),
    SYNC_INFO("sync_info"),
    ACCOUNT_INFO("account_info"),
    WEBLAB_INFO("weblab_info"),
    TV_TRACK_CACHE("tv_track_cache")
}
