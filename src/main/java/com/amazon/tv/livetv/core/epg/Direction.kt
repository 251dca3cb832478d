package com.amazon.tv.livetv.core.epg

import android.view.KeyEvent

enum class Direction {
    FORWARD_SD, // forward in station direction of scrolling - e.g. press Down when StationDirection.VERTICAL
    FORWARD_PD, // forward in direction of program flow - e.g. press Right when StationDirection.VERTICAL
    BACKWARD_SD, // backward in station direction of scrolling - e.g. press Up when StationDirection.VERTICAL
    BACKWARD_PD; // backward in direction of program flow - e.g. press Left when StationDirection.VERTICAL

    companion object {
        /**
         * Maps D-pad keys onto the station and program axes. With vertical stations, Up/Down move
         * along stations and Left/Right along programs; otherwise the axes swap. Any other key
         * returns null.
         */
        fun fromKeyCode(configuration: StationListConfiguration, keyCode: Int): Direction? {
            val isVerticalStation = configuration.stationDimension.stationDirection == StationDirection.VERTICAL
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> if (isVerticalStation) BACKWARD_SD else BACKWARD_PD
                KeyEvent.KEYCODE_DPAD_DOWN -> if (isVerticalStation) FORWARD_SD else FORWARD_PD
                KeyEvent.KEYCODE_DPAD_LEFT -> if (isVerticalStation) BACKWARD_PD else BACKWARD_SD
                KeyEvent.KEYCODE_DPAD_RIGHT -> if (isVerticalStation) FORWARD_PD else FORWARD_SD
                else -> null
            }
        }
    }
}
