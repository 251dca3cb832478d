/*
 * Turns one row of the TV input framework's programs table into a ProgramAiring. getDbProjection
 * fixes the column order, and buildFromDbCursor reads the cursor by those positions, so the two
 * must change together. When ProviderManager.isVewdInputId accepts the row's package name, the
 * internal provider data blob is parsed as JSON for genres, extended description lines and, on a
 * GB smart TV, parental guidance. A null title is reported through TifProgramMetrics and replaced
 * with an empty string.
 */
package com.amazon.livetv.contentservice.db

import android.database.Cursor
import android.media.tv.TvContract
import android.util.Log
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating
import com.amazon.livetv.contentservice.sync.svc.enums.NibbleGenre
import com.amazon.livetv.contentservice.utils.ProgramType
import com.amazon.livetv.contentservice.utils.TvStringUtils
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import org.json.JSONException
import org.json.JSONObject

class TifProgramAiringDatabaseModel constructor(
    private val mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val tifProgramMetrics: TifProgramMetrics,
) : DatabaseModel<ProgramAiring>() {

    /**
     * Indexes follow getDbProjection: 0 start, 1 end, 2 title, 3 episode title, 4 long and 5 short
     * description, 6 thumbnail, 7 poster art, 8 content rating, 9 provider data, 10 package name.
     * The thumbnail becomes the poster image and the poster art the background image.
     */
    override fun buildFromDbCursor(
        modelUri: GordonUri,
        cursor: Cursor
    ): ProgramAiring {
        val longDescription = cursor.getString(4)
        val shortDescription = cursor.getString(5)
        var title = cursor.getString(2)
        val subtitle = cursor.getString(3)
        val tvContentRating = cursor.getString(8)
        val packageName = cursor.getString(10)
        if (title == null) {
            tifProgramMetrics.reportNullTitle(packageName)
            title = ""
        }
        val extendedEventDescription: MutableList<String?> = ArrayList()
        var genre: List<EpgGenres> = emptyList()
        var parentalGuidance = ""
        if (ProviderManager.isVewdInputId(packageName)) {
            val providerDataBytes = cursor.getBlob(9)
            // A missing blob becomes an empty string, so parsing is skipped and genres,
            // descriptions and guidance stay empty.
            val providerDataString = if (providerDataBytes != null) String(providerDataBytes, Charsets.UTF_8) else ""
            if (providerDataString.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(providerDataString)
                    val objectDescriptions = jsonObject.optJSONArray("extended_event_description_items")
                    // Genres are set before the description items are read, so a later JSON
                    // failure leaves them in place.
                    genre = NibbleGenre.getGenreListFromJson(jsonObject)
                    if (objectDescriptions != null) {
                        // Entries parsed before a failing item are kept
                        for (i in 0 until objectDescriptions.length()) {
                            val objectDescription = objectDescriptions.getJSONObject(i)
                            // Both keys are required; a missing one throws JSONException and ends
                            // the loop. An item with description "Cast" and item "A" adds "Cast:
                            // A".
                            extendedEventDescription.add(objectDescription.getString("description") + ": " + objectDescription.getString("item"))
                        }
                    }
                    if (mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                        parentalGuidance = jsonObject.optString("parental_guidance_text", "")
                        // Guidance over 75 characters is cut to its first 75 plus "...", so 90
                        // characters become 78, while exactly 75 stays unchanged.
                        if (parentalGuidance.length > 75) {
                            parentalGuidance = parentalGuidance.substring(0, 75) + "..."
                        }
                        String.format("parental guidance: %s", parentalGuidance)
                    }
                } catch (e: JSONException) {
                    // The error is only logged, and the airing is still built from whatever was
                    // filled before it.
                    val message = String.format("Unable to parse data from blob for tifprogram")
                    Log.e(TAG, message)
                }
            }
        }
        // programId is null, expirationTime is -1 and the type is the id for ProgramType.UNKNOWN.
        // The rating is split on "/", so "com.android.tv/US_TV/US_TV_PG" reaches
        // EpgTvRating.mapValue as three parts, and a null rating gives UNKNOWN.
        return ProgramAiring.builder()
            .uri(modelUri.toString())
            .programId(null)
            .expirationTime(-1)
            .startTime(cursor.getLong(0))
            .endTime(cursor.getLong(1))
            .title(TvStringUtils.sanitize(title))
            .subtitle(TvStringUtils.sanitize(subtitle))
            .longDescription(TvStringUtils.sanitize(longDescription))
            .shortDescription(TvStringUtils.sanitize(shortDescription))
            .posterImageUrl(cursor.getString(6))
            .backgroundImageUrl(cursor.getString(7))
            .tvRating(
                if (tvContentRating != null
                ) EpgTvRating.mapValue(
                    tvContentRating.split("/").toTypedArray()
                )
                else EpgTvRating.UNKNOWN
            )
            .typeId(ProgramType.getLiveProgramTypeId(ProgramType.UNKNOWN))
            .parentalGuidance(TvStringUtils.sanitize(parentalGuidance))
            .genres(genre)
            .extendedDescription(extendedEventDescription)
            .build()
    }

    /**
     * This order is the contract for buildFromDbCursor's index reads; inserting or moving a column
     * shifts every later index.
     */
    override fun getDbProjection(): Array<String?> {
        return arrayOf(
            TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS,
            TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS,
            TvContract.Programs.COLUMN_TITLE,
            TvContract.Programs.COLUMN_EPISODE_TITLE,
            TvContract.Programs.COLUMN_LONG_DESCRIPTION,
            TvContract.Programs.COLUMN_SHORT_DESCRIPTION,
            TvContract.Programs.COLUMN_THUMBNAIL_URI,
            TvContract.Programs.COLUMN_POSTER_ART_URI,
            TvContract.Programs.COLUMN_CONTENT_RATING,
            TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA,
            TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME
        )
    }

    companion object {
        /**
         * Log tag used when the provider data blob cannot be parsed.
         */
        private const val TAG = "TifPrgModel"
    }
}
