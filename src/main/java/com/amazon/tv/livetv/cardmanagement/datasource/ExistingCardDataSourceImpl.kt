/*
 * Reads the cards already published for one producer, target and optional profile by querying a
 * content provider through the app's ContentResolver. fetchExistingCards moves the blocking query
 * onto the IO dispatcher. It builds the query uri from the client's producer id, the profile value
 * as actor id and the target, then maps every cursor row to an ExistingCard. A null cursor and any
 * exception thrown while querying or reading are both logged and turn into an empty set, so
 * callers cannot tell an empty result from a failure.
 */
package com.amazon.tv.livetv.cardmanagement.datasource

import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.amazon.firecard.cda.contract.UriHelper
import com.amazon.firecard.producer.CardProducerClient
import com.amazon.tv.livetv.cardmanagement.model.FireCardId
import com.amazon.tv.livetv.cardmanagement.model.FireCardProfileId
import com.amazon.tv.livetv.cardmanagement.model.FireCardTarget
import com.amazon.tv.livetv.utils.logError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExistingCardDataSourceImpl(
    private val context: Context,
    private val client: CardProducerClient,
) : ExistingCardDataSource {

    /** When set, this uri is queried instead of the one built from the producer, profile and target. */
    private var contentResolverUriOverrideForTesting: Uri? = null

    override suspend fun fetchExistingCards(
        target: FireCardTarget,
        profileId: FireCardProfileId?
    ): Set<ExistingCard> =
        withContext(Dispatchers.IO) { queryExistingCardsDirectly(target, profileId) }

    private fun queryExistingCardsDirectly(
        target: FireCardTarget,
        profileId: FireCardProfileId?
    ): Set<ExistingCard> =
        try {
            // use closes the cursor once the rows are read, also when reading throws; a null
            // cursor skips reading and the elvis falls back to the logged empty set.
            queryExistingCardsForCursor(target, profileId)?.use(::readAllExistingCards)
                ?: logNullCursorErrorAndFallbackToEmpty()
        } catch (error: Exception) {
            logErrorAndFallbackToEmpty(error)
        }

    private fun queryExistingCardsForCursor(target: FireCardTarget, profileId: FireCardProfileId?) =
        context.contentResolver.query(
            /* uri= */ contentResolverUriOverrideForTesting
                ?: buildExistingCardsUri(profileId, target),
            PROJECTION,
            /* selection= */ null,
            /* selectionArgs= */ null,
            /* sortOrder= */ null,
        )

    private fun buildExistingCardsUri(
        profileId: FireCardProfileId?,
        target: FireCardTarget
    ): Uri =
        UriHelper.UriBuilder()
            .withProducerId(client.producerId)
            .withActorIdIfNotNull(actorId = profileId?.value)
            .withTarget(target.value)
            .build()

    private fun UriHelper.UriBuilder.withActorIdIfNotNull(actorId: String?): UriHelper.UriBuilder =
        if (actorId != null) {
            // If the builder's withActorId call yields null, the original builder is kept so the
            // chain can still add the target and build.
            withActorId(actorId) ?: this
        } else {
            this
        }

    /**
     * Rows equal in both card id and create time collapse into one element, while rows sharing an
     * id but differing in time stay separate, because ExistingCard equality uses both fields.
     */
    private fun readAllExistingCards(cursor: Cursor): Set<ExistingCard> = buildSet {
        while (cursor.moveToNext()) {
            add(readExistingCard(cursor))
        }
    }

    /**
     * Columns are looked up by name for each row, so their order in PROJECTION does not matter.
     */
    private fun readExistingCard(cursor: Cursor): ExistingCard =
        ExistingCard(
            cardId = FireCardId(cursor.getString(cursor.getColumnIndex(CARD_ID_COLUMN))),
            createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME_COLUMN))
        )

    private fun logNullCursorErrorAndFallbackToEmpty(): Set<ExistingCard> {
        logError { "Failed to query existing CDA cards: Null cursor" }
        return emptySet()
    }

    private fun logErrorAndFallbackToEmpty(error: Throwable): Set<ExistingCard> {
        logError(error) { "Failed to query existing CDA cards" }
        return emptySet()
    }

    companion object {
        private const val CARD_ID_COLUMN = "card_id"
        private const val CREATE_TIME_COLUMN = "create_time"
        private val PROJECTION =
            arrayOf(
                CARD_ID_COLUMN,
                CREATE_TIME_COLUMN,
            )
    }
}
