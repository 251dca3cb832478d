/*
 * Track info for an audio track that adds an audio-description flag, sound quality and encoding
 * strings.
 */
package com.amazon.tv.livetv.model

class AudioTrack(
    displayName: String,
    id: String,
    trackType: Int,
    language: String?,
    isHidden: Boolean,
    val isAudioDescription: Boolean,
    val soundQuality: String,
    val encoding: String
) : TifTrackInfo(displayName, id, trackType, language, isHidden)
