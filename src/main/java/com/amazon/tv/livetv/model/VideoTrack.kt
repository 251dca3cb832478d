/*
 * Video track model that adds pixel width, pixel height and frame rate to the shared TifTrackInfo
 * fields.
 */
package com.amazon.tv.livetv.model

class VideoTrack(
    displayName: String,
    id: String,
    type: Int,
    language: String?,
    hidden: Boolean,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoFrameRate: Float
) : TifTrackInfo(
    displayName, id, type, language, hidden
)
