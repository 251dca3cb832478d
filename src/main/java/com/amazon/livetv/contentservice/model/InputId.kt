package com.amazon.livetv.contentservice.model

/**
 * A TV input id.
 */
data class InputId(val value: String)
