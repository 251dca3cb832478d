/*
 * Playback control actions that UserVideoActionEvent reports by constant name.
 */
package com.amazon.tv.livetv.metrics.model

enum class UserVideoAction {
    PLAY,
    PAUSE,
    FAST_FORWARD,
    REWIND,
    WATCH_FROM_EARLIEST,
    JUMP_TO_LIVE
}
