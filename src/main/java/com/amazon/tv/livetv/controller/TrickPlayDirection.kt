package com.amazon.tv.livetv.controller

/**
 * An enumeration of the supported forward/rewind directions.
 */
enum class TrickPlayDirection {
    /**
     * The left direction
     */
    LEFT,
    /**
     * The right direction
     */
    RIGHT,
}
