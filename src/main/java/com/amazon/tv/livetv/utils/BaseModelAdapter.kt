/*
 * Converts a content-service model into a Station, unwrapping a CommandResult's inner model; null,
 * error-flagged models and any other type give null.
 */
package com.amazon.tv.livetv.utils

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.station.Station

class BaseModelAdapter {

    fun toStationOrNull(model: BaseModel?): Station? = model.let {
        // The error flag is checked first, so even an errored Station gives null.
        if (it?.isError == true) {
            return@let null
        } else {
            when (it) {
                is CommandResult -> it.model as? Station
                is Station -> it
                else -> null
            }
        }
    }
}
