package com.amazon.livetv.contentservice.sync

import com.amazon.firecard.card.CardTarget
import com.amazon.livetv.contentservice.Utils
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationId
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.station.UniqueStationId
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSource
import com.amazon.tv.livetv.cardmanagement.model.FireCardId
import com.amazon.tv.livetv.cardmanagement.model.FireCardProfileId
import com.amazon.tv.livetv.cardmanagement.model.FireCardTarget
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logInfo

import dagger.Lazy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CheckCDAStateUseCaseImpl(
    private val profileRegistryLazy: Lazy<ProfileRegistry>,
    private val invalidatorLazy: Lazy<Invalidator>,
    private val existingCardDataSource: Lazy<ExistingCardDataSource>,
    private val sortOnNowRowStationUseCase: Lazy<SortOnNowRowStationUseCase>,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : CheckCDAStateUseCase {

    /**
     * For each profile, the check compares the number of station cards in the CDA db with the number of
     * entitled on-now stations (capped at 100 cards per row).
     * The check also ensures that the first channel in our sorted station list is the same as the first channel in the CDA cache.
     * If either check fails, all items are invalidated.
     */
    override fun launchInvalidationNeededCheck() {
        // This runs asynchronously on the given dispatcher, and the caller does not wait for the
        // result.
        scope.launch(dispatcher) {
            profileRegistryLazy.get().getProfiles().forEach { profileId ->
                val existingCdaCardIds = fetchExistingStationCardIds(profileId)
                // Only entitled stations are counted, so the comparison uses the same filtered,
                // sorted list the row is built from.
                val onNowStationList = sortOnNowRowStationUseCase.get()
                    .sortAndFilterStations(
                        feature = CxFeature.ON_NOW_ROW,
                        profileId = profileId,
                    ) { it.isEntitled }

                logInfo { "Determining if invalidation is required" }

                // Step 1 - Check if the station list and CDA list lengths are not equal
                val shouldInvalidate = when {
                    // Both lists empty counts as matched
                    existingCdaCardIds.isEmpty() && onNowStationList.isEmpty() -> {
                        logInfo { "Station list matched since both lists are empty" }
                        false
                    }
                    // Size of the CDA list must equal the smaller of the max number of cards per row (100) or the number of stations.
                    existingCdaCardIds.size != onNowStationList.size.coerceAtMost(100) -> {
                        logInfo {
                            "Number of cdaCardIds: ${existingCdaCardIds.size} is not equal to the minimum of the " +
                                "max number of cards per row: 100 or the number of stations: ${onNowStationList.size} "
                        }
                        true
                    }
                    // Step 2 - Compare the first station from each list
                    existingCdaCardIds.isNotEmpty() &&
                        !isCardIdInSyncWithStation(existingCdaCardIds[0], onNowStationList) -> {
                        logInfo { "Profile's station list is not in sync with CDA's list" }
                        true
                    }
                    else -> {
                        false
                    }
                }

                if (shouldInvalidate) {
                    invalidateAllItems()
                    // Returning ends the whole check, so later profiles are skipped: one
                    // invalidation of all items covers every profile.
                    return@launch
                }
            }
        }
    }

    /**
     * Only station cards are kept, so other cards under the on-now target do not affect the size
     * comparison or which card counts as first.
     */
    private suspend fun fetchExistingStationCardIds(currentProfileId: String) =
        existingCardDataSource.get()
            .fetchExistingCards(
                target = FireCardTarget(CardTarget.TARGET_HOME_ON_NOW),
                profileId = FireCardProfileId(currentProfileId),
            )
            .filter { it.cardId.isStationCard() }
            .map { it.cardId }
            .toList()

    /**
     * Precondition: list must be non-empty, since the first station is read without a check. The
     * caller ensures this through the size comparison.
     */
    private fun isCardIdInSyncWithStation(cardId: FireCardId, list: List<Station>): Boolean {
        // Step 1 - Convert 1st channel in CDA list
        val channelIdFromCDACard = cardId.toStationId()

        logDebug { "1st channel in CDA list is $channelIdFromCDACard" }

        // Step 2 - Compare its ID with the ID of the first station in the local list
        return when (channelIdFromCDACard) {
            is UniqueStationId ->
                list[0].uid == channelIdFromCDACard.id
            is TifStationId ->
                list[0].tifChannelId == channelIdFromCDACard.id
        }
    }

    private fun invalidateAllItems() {
        val invalidator = invalidatorLazy.get()
        logInfo { "Station list is out of sync with CDA database. Invalidating all list to regenerate new cards" }
        invalidator.invalidateDebounced("livetv://all/list")
        GcsMetrics.getOnNowRowOutOfSyncMetrics().report()
    }

    private fun FireCardId.toStationId(): StationId =
        Utils.extractStationIdFromCdaCardId(this.value)

    private fun FireCardId.isStationCard() =
        Utils.isStationCdaCardId(this.value)
}
