/*
 * Reads channel rows from the Android TV provider through the context's ContentResolver and maps
 * each row to a RawTifChannel with createTifChannel. The companion's index constants are positions
 * in the projection, so the reads line up with the queried columns. A null cursor yields null,
 * while any exception from the query or the reads is logged and yields an empty list.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat.Channels
import com.amazon.livetv.contentservice.liveevent.model.RawTifChannel
import com.amazon.livetv.contentservice.liveevent.model.TifChannelId
import com.amazon.tv.livetv.utils.logError

class RawTifChannelDataSourceImpl(private val context: Context) : RawTifChannelDataSource {

    /**
     * When non-null, this URI is queried instead of Channels.CONTENT_URI.
     */
    private var contentResolverUriOverrideForTesting: Uri? = null

    override fun getLiveEventMarkedChannels(): List<RawTifChannel>? {
        return try {
            val cursor = queryLiveEventMarkedChannelsForCursor()
            // use closes the cursor even if a row read throws, and a null cursor makes the whole
            // result null rather than empty.
            cursor?.use { retrieveLiveEventChannels(cursor) }
        } catch (e: Exception) {
            logErrorAndFallbackToEmptyList(e)
        }
    }

    private fun queryLiveEventMarkedChannelsForCursor(): Cursor? {
        val contentUri = contentResolverUriOverrideForTesting ?: Channels.CONTENT_URI
        return context.contentResolver.query(
            contentUri,
            PREVIEW_CHANNEL_PROJECTION,
            PREVIEW_CHANNEL_SELECTION,
            LIVE_EVENT_CHANNEL_SELECTION_ARGS,
            null
        )
    }

    private fun retrieveLiveEventChannels(cursor: Cursor): List<RawTifChannel> {
        val channels = mutableListOf<RawTifChannel>()
        while (cursor.moveToNext()) {
            channels.add(createTifChannel(cursor))
        }
        return channels
    }

    private fun logErrorAndFallbackToEmptyList(e: Throwable): List<RawTifChannel> {
        logError(e) { "Failed to query live event channels" }
        return listOf()
    }

    companion object {
        /**
         * The placeholders are bound in order from LIVE_EVENT_CHANNEL_SELECTION_ARGS, the first to
         * type and the second to input_id.
         */
        private const val PREVIEW_CHANNEL_SELECTION = "type= ? AND input_id= ?"
        private val LIVE_EVENT_CHANNEL_SELECTION_ARGS = arrayOf("TYPE_PREVIEW", "")

        private val PREVIEW_CHANNEL_PROJECTION =
            arrayOf(
                Channels._ID,
                Channels.COLUMN_PACKAGE_NAME,
                Channels.COLUMN_DISPLAY_NAME,
                Channels.COLUMN_APP_LINK_INTENT_URI
            )

        /**
         * Each index is a position in the projection, so _ID gives 0 and COLUMN_DISPLAY_NAME gives
         * 2. These must follow the projection because companion properties initialise top to
         * bottom.
         */
        private val ID_INDEX = PREVIEW_CHANNEL_PROJECTION.indexOf(Channels._ID)
        private val DISPLAY_NAME_INDEX = PREVIEW_CHANNEL_PROJECTION.indexOf(Channels.COLUMN_DISPLAY_NAME)
        private val PACKAGE_NAME_INDEX = PREVIEW_CHANNEL_PROJECTION.indexOf(Channels.COLUMN_PACKAGE_NAME)
        private val APP_LINK_INTENT_URI_INDEX =
            PREVIEW_CHANNEL_PROJECTION.indexOf(Channels.COLUMN_APP_LINK_INTENT_URI)

        /**
         * The isNull checks keep a missing value as null instead of whatever the getter returns
         * for a null cell.
         */
        private fun createTifChannel(cursor: Cursor): RawTifChannel {
            return RawTifChannel(
                id = if (cursor.isNull(ID_INDEX)) null else TifChannelId(cursor.getLong(ID_INDEX)),
                packageName = if (cursor.isNull(PACKAGE_NAME_INDEX)) null else cursor.getString(PACKAGE_NAME_INDEX),
                displayName = if (cursor.isNull(DISPLAY_NAME_INDEX)) null else cursor.getString(DISPLAY_NAME_INDEX),
                appLinkIntentUri = if (cursor.isNull(APP_LINK_INTENT_URI_INDEX)) null else cursor.getString(
                    APP_LINK_INTENT_URI_INDEX
                )
            )
        }
    }
}
