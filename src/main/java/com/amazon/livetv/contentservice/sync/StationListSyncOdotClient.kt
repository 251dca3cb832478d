/*
 * Pushes station data to a remote station-list service through a StationListUploader, converting
 * requests with StationListAdapter. Each public operation makes one upload call. Before each send,
 * the client refreshes the uploader's topic from KarmaManager. EventBus events can also change
 * that topic between calls. Every operation starts from a failure result and switches to success
 * only when the upload returns without an IOException. An IOException is logged and reported as a
 * metric, while other exceptions reach the caller.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.digpe.stationlist.contentmodel.DataCategory
import com.amazon.digpe.stationlist.contentmodel.StationList
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.debug.DebugTopicEvent
import com.amazon.tv.livetv.routing.KarmaManager
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.stationlist.StationListUploader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.util.Date

class StationListSyncOdotClient(
        private val stationListUploader: StationListUploader,
        private val karmaManager: KarmaManager,
        private val stationListAdapter: StationListAdapter
) : StationListSyncClient {

    init {
        // Registering in the constructor means a sticky UserLocationFetchedEvent that was already
        // posted is delivered right away, so a topic can be set before the first request.
        EventBus.getDefault().register(this)
    }

    override fun overwriteStationSyncRequest(stationListSyncRequest: StationListSyncRequest): StationListSyncResponse {
        // The topic is re-read on every call, so a topic set by a debug event is replaced whenever
        // KarmaManager returns a non-empty one.
        updateTopic()
        // Default result is an empty map and false, and it is returned unchanged if the upload
        // throws an IOException.
        var stationListSyncResponse = StationListSyncResponse(emptyMap(), false)
        logInfo { "Starting overwrite station sync request to Odot." }
        // Conversion runs outside the try, so any exception it throws reaches the caller uncaught.
        val odotStationListUploadRequest = stationListAdapter.toOverwriteStationListUploadRequest(stationListSyncRequest)
        try {
            with(stationListSyncRequest.stationListSyncMetadata) {
                // with(metadata) supplies accountId and context, and the expiry comes from
                // messageExpirationTime.
                stationListUploader.upload(odotStationListUploadRequest, accountId, context, getMessageExpirationDate(this))
            }
            // On success the response echoes the request's own provider map, not anything returned
            // by the uploader.
            stationListSyncResponse = StationListSyncResponse(stationListSyncRequest.stationProviderMap, true)
            logInfo { "Completed overwrite station sync request to Odot." }
        } catch (e: IOException) {
            logError(e) { "Failed to send overwrite station sync request to Odot" }
            GcsMetrics.getServerIOExceptionEvent("overwriteStationSyncRequest").report()
        }
        return stationListSyncResponse
    }


    override fun uploadStationSyncRequest(stationListSyncRequest: StationListSyncRequest): StationListSyncResponse {
        updateTopic()
        var stationListSyncResponse = StationListSyncResponse(emptyMap(), false)
        logInfo { "Starting station sync request to Odot." }
        // Same flow as the overwrite method, differing only in the adapter conversion and the
        // metric tag.
        val odotStationListUploadRequest = stationListAdapter.toStationListUploadRequest(stationListSyncRequest)
        try {
            with(stationListSyncRequest.stationListSyncMetadata) {
                stationListUploader.upload(odotStationListUploadRequest, accountId, context, getMessageExpirationDate(this))
            }
            stationListSyncResponse = StationListSyncResponse(stationListSyncRequest.stationProviderMap, true)
            logInfo { "Completed station sync request to Odot." }
        } catch (e: IOException) {
            logError(e) { "Failed to send station sync request to Odot" }
            GcsMetrics.getServerIOExceptionEvent("stationSyncRequest").report()
        }

        return stationListSyncResponse
    }

    override fun uploadStationList(providerStationMap: Map<String, List<Station>>, stationListSyncRequestMetadata: StationListSyncRequestMetadata): StationListSyncResponse {
        updateTopic()
        var stationListSyncResponse = StationListSyncResponse(emptyMap(), false)
        logInfo { "Starting station list request to Odot." }
        // Provider keys are dropped here: stations of all providers are merged into one list in
        // the map's iteration order, e.g. {A:[s1,s2], B:[s3]} becomes [s1,s2,s3].
        val stationList = providerStationMap.flatMap { it.value }
        // The StationList is built directly, stamped with the request's createTimestamp and the
        // STATION category, with each station converted by the adapter.
        val odotStationList = StationList.builder()
                .category(DataCategory.STATION)
                .creationTime(stationListSyncRequestMetadata.createTimestamp)
                .items(stationList.map { stationListAdapter.convert(it) })
                .build()
        try {
            stationListUploader.upload(odotStationList, stationListSyncRequestMetadata.accountId, stationListSyncRequestMetadata.context, getMessageExpirationDate(stationListSyncRequestMetadata))
            // Success returns the original, unflattened provider map.
            stationListSyncResponse = StationListSyncResponse(providerStationMap, true)
            logInfo { "Completed station list request to Odot." }
        } catch (e: IOException) {
            logError(e) { "Failed to upload station list to Odot" }
            GcsMetrics.getServerIOExceptionEvent("stationUpload").report()
        }
        return stationListSyncResponse
    }

    override fun deleteByProvider(providerDeleteRequest: ProviderDeleteRequest): ProviderDeleteResponse {
        updateTopic()
        logInfo { "Starting per provider delete request to Odot." }
        var isDeleteSuccess = false
        try {
            // Unlike the sync methods, conversion sits inside the try, so an IOException from the
            // adapter also counts as a failed delete.
            val odotDeleteProviderRequest = stationListAdapter.toDeleteProviderRequest(providerDeleteRequest)
            with(providerDeleteRequest.stationListSyncMetadata) {
                stationListUploader.upload(odotDeleteProviderRequest, accountId, context, getMessageExpirationDate(this))
            }
            isDeleteSuccess = true
            logInfo { "Completed per provider delete request to Odot." }
        } catch (e: IOException) {
            logError(e) { "Failed to delete provider using Odot" }
            GcsMetrics.getServerIOExceptionEvent("deleteByProvider").report()
        }
        return ProviderDeleteResponse(isDeleteSuccess)
    }

    /**
     * Sticky subscription: it fires on registration if a location event was already posted, and
     * again on each new one; the event itself is unused and may be null.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: AccountManager.UserLocationFetchedEvent?) {
        updateTopic()
    }

    @Subscribe
    fun onEvent(event: DebugTopicEvent) {
        logInfo { "Receive debug topic event" }
        val debugTopic = event.debugTopic
        // The debug topic is applied without the empty check in updateTopic, and it lasts only
        // until the next updateTopic finds a non-empty topic.
        setTopicToUploader(debugTopic)
    }

    private fun updateTopic() {
        val topic = karmaManager.getStationListSyncTopic()
        // On a null or empty topic, the uploader keeps whatever topic it had before.
        if (!topic.isNullOrEmpty()) {
            setTopicToUploader(topic)
        } else {
            logError { "Unable to update topic." }
        }
    }

    private fun setTopicToUploader(topic: String) {
        logInfo { "Updating topic to : $topic" }
        stationListUploader.setFtvSvcOdotTopic(topic)
    }

    private fun getMessageExpirationDate(metadata: StationListSyncRequestMetadata): Date {
        // messageExpirationTime is taken as milliseconds since the epoch, as Date(Long) expects.
        return Date(metadata.messageExpirationTime)
    }
}
