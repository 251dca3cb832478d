package com.amazon.tv.livetv.metrics.model

/**
 * Lists the screens a session duration can be attributed to. The constant name is sent as the
 * screen value.
 */
enum class Screen {
    USER_SESSION_ALL,
    USER_SESSION_EPG,
    USER_SESSION_FULLSCREEN,
    USER_SESSION_FULLSCREEN_RECORDED
}
