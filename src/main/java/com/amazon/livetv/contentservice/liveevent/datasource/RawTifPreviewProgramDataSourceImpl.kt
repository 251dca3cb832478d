/*
 * Loads the preview programs of one channel from the Android TV provider and maps each row to a
 * RawTifPreviewProgram. The query is filtered on the channel id column, retrievePreviewPrograms
 * walks the cursor, and createTifPreviewProgram builds each item. The index constants are
 * positions in PREVIEW_PROGRAM_PROJECTION, which keeps the reads in step with the columns. A null
 * cursor yields null, while any exception is logged and yields an empty list, so callers can tell
 * the two cases apart.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms
import com.amazon.livetv.contentservice.liveevent.model.RawTifPreviewProgram
import com.amazon.livetv.contentservice.liveevent.model.TifChannelId
import com.amazon.tv.livetv.utils.logError

class RawTifPreviewProgramDataSourceImpl(private val context: Context) : RawTifPreviewProgramDataSource {

    /**
     * When non-null, this URI is queried in place of PreviewPrograms.CONTENT_URI, and the
     * projection and selection stay the same.
     */
    private var contentResolverUriOverrideForTesting: Uri? = null

    /**
     * Returns null only when the resolver returns no cursor. An empty list means either that no
     * rows matched or that a failure was logged.
     */
    override fun getPreviewProgramsByChannelId(channelId: TifChannelId): List<RawTifPreviewProgram>? {
        return try {
            val cursor = queryPreviewProgramsByChannelIdForCursor(channelId)
            // use closes the cursor whether mapping finishes or throws. If a row fails, the
            // exception reaches the catch below and the rows read so far are dropped.
            cursor?.use { retrievePreviewPrograms(cursor) }
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate, and the fallback is an empty
            // list, never null.
            logErrorAndFallbackToEmptyList(e)
        }
    }

    /**
     * The id is bound as its string form, so a value of 42 binds "42" to the single placeholder.
     */
    private fun queryPreviewProgramsByChannelIdForCursor(id: TifChannelId): Cursor? {
        val contentUri = contentResolverUriOverrideForTesting ?: PreviewPrograms.CONTENT_URI
        // This overload takes a sort order and a cancellation signal, both null here, so rows come
        // in the provider's default order and the query cannot be cancelled.
        return context.contentResolver.query(
            contentUri,
            PREVIEW_PROGRAM_PROJECTION,
            PREVIEW_CHANNEL_SELECTION,
            arrayOf(id.value.toString()),
            null, null
        )
    }

    /**
     * A fresh cursor sits before its first row, so moveToNext visits each row once, and zero rows
     * give an empty list.
     */
    private fun retrievePreviewPrograms(cursor: Cursor): List<RawTifPreviewProgram> {
        val programs = mutableListOf<RawTifPreviewProgram>()
        while (cursor.moveToNext()) {
            val program =
                createTifPreviewProgram(cursor)
            programs.add(program)
        }
        return programs
    }

    /**
     * Passes the throwable to logError with a fixed message and hands back an empty list as the
     * result.
     */
    private fun logErrorAndFallbackToEmptyList(e: Throwable): List<RawTifPreviewProgram> {
        logError(e) { "Failed to query live event preview programs " }
        return listOf()
    }

    companion object {
        /**
         * Binds exactly one argument, the channel id, which is compared for equality with
         * COLUMN_CHANNEL_ID.
         */
        private const val PREVIEW_CHANNEL_SELECTION = PreviewPrograms.COLUMN_CHANNEL_ID + " = ?"

        /**
         * Holds 17 columns whose order fixes every index below. A column read in
         * createTifPreviewProgram but missing here would get index -1.
         */
        private val PREVIEW_PROGRAM_PROJECTION =
            arrayOf(
                PreviewPrograms._ID,
                PreviewPrograms.COLUMN_CHANNEL_ID,
                PreviewPrograms.COLUMN_TYPE,
                PreviewPrograms.COLUMN_LIVE,
                PreviewPrograms.COLUMN_TITLE,
                PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
                PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS,
                PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS,
                PreviewPrograms.COLUMN_POSTER_ART_URI,
                PreviewPrograms.COLUMN_LOGO_URI,
                PreviewPrograms.COLUMN_INTENT_URI,
                PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI,
                PreviewPrograms.COLUMN_CONTENT_RATING,
                PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA,
                PreviewPrograms.COLUMN_INTERACTION_COUNT,
                PreviewPrograms.COLUMN_RELEASE_DATE,
                PreviewPrograms.COLUMN_WEIGHT
            )

        /**
         * ID_INDEX is 0, TITLE_INDEX is 4 and WEIGHT_INDEX is 16, and these must stay below the
         * projection because companion properties initialise in order.
         */
        private val ID_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms._ID)
        private val CHANNEL_ID_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_CHANNEL_ID)
        private val TYPE_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_TYPE)
        private val LIVE_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_LIVE)
        private val TITLE_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_TITLE)
        private val SHORT_DESCRIPTION_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_SHORT_DESCRIPTION)
        private val START_TIME_UTC_MILLIS_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS)
        private val END_TIME_UTC_MILLIS_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS)
        private val POSTER_ART_URI_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_POSTER_ART_URI)
        private val LOGO_URI_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_LOGO_URI)
        private val INTENT_URI_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_INTENT_URI)
        private val PREVIEW_VIDEO_URI_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI)
        private val CONTENT_RATING_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_CONTENT_RATING)
        private val INTERNAL_PROVIDER_DATA_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA)
        private val INTERACTION_COUNT_INDEX =
            PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_INTERACTION_COUNT)
        private val RELEASE_DATE_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_RELEASE_DATE)
        private val WEIGHT_INDEX = PREVIEW_PROGRAM_PROJECTION.indexOf(PreviewPrograms.COLUMN_WEIGHT)

        /**
         * Every column is checked with isNull first, so a missing value stays null rather than
         * whatever getLong, getInt or getString return for a null cell.
         */
        private fun createTifPreviewProgram(cursor: Cursor): RawTifPreviewProgram {
            // The blob is copied into a List<Byte>. type, live, interactionCount and weight are
            // read as Int, while ids and times are read as Long.
            return RawTifPreviewProgram(
                id = if (cursor.isNull(ID_INDEX)) null else cursor.getLong(ID_INDEX),
                channelId = if (cursor.isNull(CHANNEL_ID_INDEX)) null else cursor.getLong(CHANNEL_ID_INDEX),
                type = if (cursor.isNull(TYPE_INDEX)) null else cursor.getInt(TYPE_INDEX),
                live = if (cursor.isNull(LIVE_INDEX)) null else cursor.getInt(LIVE_INDEX),
                title = if (cursor.isNull(TITLE_INDEX)) null else cursor.getString(TITLE_INDEX),
                shortDescription = if (cursor.isNull(SHORT_DESCRIPTION_INDEX)) null else cursor.getString(
                    SHORT_DESCRIPTION_INDEX
                ),
                startTimeUtcMillis = if (cursor.isNull(START_TIME_UTC_MILLIS_INDEX)) null else cursor.getLong(
                    START_TIME_UTC_MILLIS_INDEX
                ),
                endTimeUtcMillis = if (cursor.isNull(END_TIME_UTC_MILLIS_INDEX)) null else cursor.getLong(
                    END_TIME_UTC_MILLIS_INDEX
                ),
                posterArtUri =
                if (cursor.isNull(POSTER_ART_URI_INDEX)) null else cursor.getString(
                    POSTER_ART_URI_INDEX
                ),
                logoUri = if (cursor.isNull(LOGO_URI_INDEX)) null else cursor.getString(LOGO_URI_INDEX),
                intentUri = if (cursor.isNull(INTENT_URI_INDEX)) null else cursor.getString(INTENT_URI_INDEX),
                previewVideoUri =
                if (cursor.isNull(PREVIEW_VIDEO_URI_INDEX)) null else cursor.getString(
                    PREVIEW_VIDEO_URI_INDEX
                ),
                contentRating = if (cursor.isNull(CONTENT_RATING_INDEX)) null else cursor.getString(
                    CONTENT_RATING_INDEX
                ),
                internalProviderData = if (cursor.isNull(INTERNAL_PROVIDER_DATA_INDEX)) null else cursor.getBlob(
                    INTERNAL_PROVIDER_DATA_INDEX
                )?.toList(),
                interactionCount = if (cursor.isNull(INTERACTION_COUNT_INDEX)) null else cursor.getInt(
                    INTERACTION_COUNT_INDEX
                ),
                releaseDate = if (cursor.isNull(RELEASE_DATE_INDEX)) null else cursor.getString(RELEASE_DATE_INDEX),
                weight = if (cursor.isNull(WEIGHT_INDEX)) null else cursor.getInt(WEIGHT_INDEX)
            )
        }
    }
}
