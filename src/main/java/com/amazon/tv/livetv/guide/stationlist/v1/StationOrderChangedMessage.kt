/*
 * Function object that returns a fixed message saying the station order changed and a refresh of
 * the EPG screen is being requested.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object StationOrderChangedMessage : () -> String {
    override fun invoke(): String {
        return "Station order changed; requesting refresh of EPG screen"
    }
}
