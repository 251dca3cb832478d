/*
 * Looks up a StationTag's string resource id and returns null for unmapped tags.
 */
package com.amazon.livetv.contentservice.model

class StationTagTranslator {

    fun getStringRes(tag: StationTag): Int? {
        return STATION_TAG_NAME_MAP[tag]
    }

}
