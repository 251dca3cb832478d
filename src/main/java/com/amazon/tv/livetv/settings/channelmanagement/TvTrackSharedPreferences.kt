/*
 * Stores audio and subtitle track ids for each profile and station pair in a private
 * SharedPreferences file. Each setter builds a key from a type prefix, the profile id and the
 * station id, joined by underscores, and writes it with apply(). The matching getter rebuilds the
 * same key and returns null when nothing has been stored.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.content.Context
import android.content.SharedPreferences

import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys

class TvTrackSharedPreferences(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SharedPrefFiles.TV_TRACK_CACHE.fileName, Context.MODE_PRIVATE)

    /**
     * For profile p1 and station 42, the key is the audio prefix followed by _p1_42. apply()
     * updates the in-memory map at once and writes to disk later, so a get right after this call
     * already sees the new id.
     */
    fun setAudioTrackForStation(profileId: String, stationId: String, audioTrackId: String) {
        sharedPreferences.edit()
            .putString("${SharedPrefKeys.TV_TRACK_AUDIO_PREFIX.key}_${profileId}_$stationId", audioTrackId).apply()
    }

    fun getAudioTrackForStation(profileId: String, stationId: String): String? {
        return sharedPreferences.getString("${SharedPrefKeys.TV_TRACK_AUDIO_PREFIX.key}_${profileId}_$stationId", null)
    }

    fun setSubtitleTrackForStation(profileId: String, stationId: String, subtitleTrackId: String) {
        sharedPreferences.edit()
            .putString(
                "${SharedPrefKeys.TV_TRACK_SUBTITLE_PREFIX.key}_${profileId}_$stationId",
                subtitleTrackId
            )
            .apply()
    }

    fun getSubtitleTrackForStation(profileId: String, stationId: String): String? {
        return sharedPreferences.getString("${SharedPrefKeys.TV_TRACK_SUBTITLE_PREFIX.key}_${profileId}_$stationId", null)
    }
}
