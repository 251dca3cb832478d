/*
 * Declares an enum with exactly two values, UP and DOWN.
 */
package com.amazon.tv.livetv.core

enum class TileRowEgressDirection {
    UP,
    DOWN,
}
