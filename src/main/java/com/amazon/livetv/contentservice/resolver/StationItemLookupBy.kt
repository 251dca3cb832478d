/*
 * Finds a single station from a URI by channel number, TIF id or both, and wraps the outcome in a
 * CommandResult. The channel-number lookup runs first through StationUtil and supplies any
 * message, and the TIF id lookup then replaces the station. A missing station yields a
 * CommandResult holding Invalid, and any lookup message is attached as the toast message in either
 * case.
 */
package com.amazon.livetv.contentservice.resolver

import android.content.Context
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logWarning

class StationItemLookupBy(
    private val context: Context,
    private val stations: IStationRegistry
) : UriResolver {
    override fun resolveModel(modelUri: GordonUri): BaseModel {
        // tifId goes through toLongOrNull, so a non-numeric value counts as absent instead of
        // throwing.
        val args = StationItemLookupArgs(
            channelNumber = modelUri.getQueryParameter("ChnNum"),
            tifId = modelUri.getQueryParameter("tifId")?.toLongOrNull()
        )

        // Starts as two nulls, so a URI with neither parameter falls through to the Invalid
        // result.
        var result: Pair<Station?, String?> = null to null

        args.channelNumber?.let {
            val lookup = StationUtil.getByDisplayNumber(context, stations.getStations(), it)
            result = lookup.station to lookup.message
        }

        // A lookup by TIF id takes precedence but keeps the channel number lookup message
        args.tifId?.let {
            // Example: ChnNum finds a station but tifId matches none, so the station becomes null
            // and the result is Invalid carrying the number lookup's message.
            result = stations.getByTifId(it) to result.second
        }

        return result.let { (station, toastMessage) ->
            when {
                station != null -> CommandResult(modelUri, station)
                else -> {
                    logWarning { "Failed to find station for given uri $modelUri" }
                    CommandResult(modelUri, Invalid(modelUri, "Failed to find station for given uri"))
                }
            }.also {
                // The message is copied onto success and failure results alike.
                if (toastMessage != null) {
                    it.toastMessage = toastMessage
                }
            }
        }
    }

    private data class StationItemLookupArgs(
        val channelNumber: String?,
        val tifId: Long?
    )
}
