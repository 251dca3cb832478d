/*
 * Track info for a subtitle track that adds a DVB-subtitles flag.
 */
package com.amazon.tv.livetv.model

class SubtitleTrack(
    displayName: String,
    id: String,
    type: Int,
    language: String?,
    isHidden: Boolean,
    val isDvbSubtitles: Boolean
) : TifTrackInfo(displayName, id, type, language, isHidden)
