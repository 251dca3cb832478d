package com.amazon.tv.livetv.core.models

/** Represents a window of stations for an EPG.
 *
 * @constructor Creates an EpgStationWindow with the given start index and window size.
 * @property startIndex The starting index of the window.
 * @property windowSize The size of the window.
 */
data class EpgStationWindow(val startIndex: Int, val windowSize: Int) {

}
