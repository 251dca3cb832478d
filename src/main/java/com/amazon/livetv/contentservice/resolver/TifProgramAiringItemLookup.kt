/*
 * Looks up the TIF program airing on a channel at a given start time. It reads the channel id,
 * start time and end time from the URI and queries the TV provider's programs for that channel. It
 * builds the model from the first row, adds the station's playback input id from the registry, and
 * accepts the result only when both times match exactly. A null cursor, no rows, a time mismatch
 * or an exception during the query all produce Invalid.
 */
package com.amazon.livetv.contentservice.resolver

import android.content.ContentResolver
import android.media.tv.TvContract

import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logError

class TifProgramAiringItemLookup(
    private val contentResolver: ContentResolver,
    private val stationRegistry: IStationRegistry,
    private val tifProgramAiringDatabaseModel: TifProgramAiringDatabaseModel,
) : ProgramAiringItemLookup() {

    private data class QueryParams(
        val tifChannelId: Long,
        val startTime: Long,
        val endTime: Long,
    )

    /**
     * The parameters are parsed before the try block. A missing parameter (!!) or a non-numeric
     * value therefore throws to the caller instead of producing Invalid.
     */
    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val queryParams = modelUri.run {
            QueryParams(
                tifChannelId = getQueryParameter("tifChannelId")!!.toLong(),
                startTime = getQueryParameter("startTime")!!.toLong(),
                endTime = getQueryParameter("endTime")!!.toLong(),
            )
        }

        /**
         * The start and end of the window are both one millisecond after startTime. For example, a
         * startTime of 1000 queries programs overlapping the instant 1001, so a program that ends
         * exactly at 1000 is not matched.
         */
        val tifUri = TvContract.buildProgramsUriForChannel(
            queryParams.tifChannelId,
            queryParams.startTime + 1L,
            queryParams.startTime + 1L,
        )

        return try {
            val cursor = contentResolver.query(
                tifUri,
                tifProgramAiringDatabaseModel.dbProjection,
                null,
                null,
                null,
            )
            // A null cursor is reported as a metric before Invalid is returned.
            if (cursor == null) {
                GcsMetrics.getTifDatabaseNullCursorEvent(tifUri).report()
                logError { "Tif cursor null with intent $modelUri" }
                return Invalid(modelUri, "tif cursor null")
            }

            // use closes the cursor on every exit path, including the early Invalid returns inside
            // the block.
            cursor.use {
            // Only the first row is read, and the time check below decides whether that row is
            // accepted.
            if (!cursor.moveToNext()) {
                logError { "Tif item not found with intent $modelUri" }
                return Invalid(modelUri, "tif item not found")
            }

            var programAiring = tifProgramAiringDatabaseModel.buildFromDbCursor(modelUri, cursor)

            // The playback input id is set only when the registry knows this channel. Otherwise
            // the model keeps whatever was built from the cursor.
            stationRegistry.getByTifId(queryParams.tifChannelId)?.let {
                // kotlinc's Lombok plugin can't see the builder type that a Java method returns: set it instead
                programAiring.stationPlaybackInputId = it.playbackInputId
            }

            when {
                (programAiring.startTime != queryParams.startTime) ||
                    (programAiring.endTime != queryParams.endTime) -> Invalid(
                    modelUri,
                    "start/endTime of the URI doesn't match program",
                )

                else -> programAiring
            }
            }
        } catch (ex: Exception) {
            // Any exception from the query or the model building becomes an Invalid that carries
            // the exception message.
            logError { "Found exception attempting to resolve tif station: ${ex.message}" }
            Invalid(modelUri, "Error fetching model: ${ex.message}")
        }
    }
}
