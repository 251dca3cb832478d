package com.amazon.tv.livetv.model

import com.amazon.playeruilibrary.DisplayableTrackName

/**
 * Parent class for TvTrackInfo wrapper classes such as SubtitleTrack and AudioTrack.
 * Two instances are equal when they have the same class, id, type and language.
 */
abstract class TifTrackInfo(
    displayName: String,
    val id: String,
    private val type: Int,
    val language: String?,
    val isHidden: Boolean
) : DisplayableTrackName(displayName) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an AudioTrack never equals a SubtitleTrack with the
        // same id.
        if (javaClass != other?.javaClass) return false

        other as TifTrackInfo
        if (id != other.id) return false
        if (type != other.type) return false
        if (language != other.language) return false
        return true
    }

    /**
     * Uses the same fields as equals; a null language hashes as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }

    /**
     * Unequal tracks can print alike, since only displayName is shown.
     */
    override fun toString(): String {
        return displayName
    }
}
