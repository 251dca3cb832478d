package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchFailure;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchResponse;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess;
import com.amazon.livetv.contentservice.sync.svc.model.EpgOtaStationIdentifierV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgStationV1;
import com.amazon.livetv.contentservice.sync.svc.model.ExternalIdV1;
import com.amazon.livetv.contentservice.sync.svc.model.ImageV1;
import com.amazon.livetv.contentservice.sync.svc.model.PlacementOptions;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.sync.svc.model.TranslateIdRequest;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.livetv.contentservice.utils.Result;
import com.amazon.livetv.contentservice.utils.ServiceUtils;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Sorts TIF stations into external-id (OTT) and OTA lookups, queries the EPG service, and returns
 * one match or unmatched result per TIF id. Every station passed to match() ends with an entry,
 * whatever the account, network or service state.
 */
public class AmzStationMatcher implements StationMatcher {
    private static final String TAG = "AmzStationMatcher";
    /**
     * 6 hours, i.e. 360 minutes. Used for stations that cannot be looked up at all and for
     * stations left without any result. It is also the starting expiration for the stored external
     * id mapping.
     */
    static final int UNMATCHED_TTL_MINS = (int) TimeUnit.HOURS.toMinutes(6);
    // unmatched ttl in case of a client side issue such as an IOException;
    // these are retried sooner than service side failures
    static final int CLIENTSIDE_TTL_MINS = (int) TimeUnit.HOURS.toMinutes(1);

    private final Context mContext;
    private final AmzEpgServiceClient mEpgClient;
    private final IStationRegistry mStationRegistry;
    private final StationExternalIdMapHelper mStationExternalIdMapHelper;
    private final AccountManager mAccountManager;
    private final SupportStationMatchUseCase mSupportStationMatchUseCase;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    private final DeviceInfoDataSource mDeviceInfoDataSource;
    private final TimeProvider mTimeProvider;

    public AmzStationMatcher(Context context, AmzEpgServiceClient client, IStationRegistry stationRegistry,
                             StationExternalIdMapHelper stationExternalIdMapHelper, AccountManager accountManager,
                             SupportStationMatchUseCase supportStationMatchUseCase,
                             SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
                             DeviceInfoDataSource deviceInfoDataSource, TimeProvider timeProvider) {
        mContext = context;
        mEpgClient = client;
        mStationRegistry = stationRegistry;
        mStationExternalIdMapHelper = stationExternalIdMapHelper;
        mAccountManager = accountManager;
        mSupportStationMatchUseCase = supportStationMatchUseCase;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mDeviceInfoDataSource = deviceInfoDataSource;
        mTimeProvider = timeProvider;
    }

    /**
     * Match stations to Amazon stations. The matching can only be attempted if we have enough information
     * on a station to perform the match. If a Tif station contains an external ID, we send it to the Amazon id
     * translator. If a station does not contain one and OTA matching is supported for it, we build an OTA identifier
     * with which we can query the EPG service. Otherwise the station is categorized as unmatched. Unmatched stations
     * are handled depending on the case of failure. If an IOException is experienced, a TTL of 1h is set for that
     * response. Otherwise a TTL of 6h is set on that response, leading to a retry in 6h. Any station left without
     * a result is categorized as unmatched.
     *
     * @param allTifStations - list of all TIF stations to match
     * @param serviceRequestMetadata -  contains the metadata information of the request
     * @return container mapping tifStationId to its match result
     */
    @Override
    public StationMatchContainer match(final Collection<TifStation> allTifStations,
                                       final ServiceRequestMetadata serviceRequestMetadata) throws InterruptedException {
        StationMatchContainer matchResponse = new StationMatchContainer();
        // A multimap because several TIF stations can yield the same OTA identifier; they share
        // one lookup and all receive its result. HashMultimap keeps a set per key, so an equal
        // TifStation added twice is kept once.
        Multimap<EpgOtaStationIdentifierV1, TifStation> broadcastStationIdentifierMapping = HashMultimap.create();
        // Stations whose translate requests compare equal share one list, and so one translation
        // and one metadata lookup.
        Map<TranslateIdRequest, List<TifStation>> ottStationIdentifierMapping = new HashMap<>();

        for (TifStation tifStation : allTifStations) {
            boolean success = false;

            // Both type and value must be non-null. A station carrying an external id takes this
            // path even when OTA matching is supported for it.
            if (tifStation.getExternalIdType() != null && tifStation.getExternalIdValue() != null) {
                // If we have an external Id type and value it's a non-broadcasted station
                // Build a translate ID request which is composed of the external ID type and value.
                TranslateIdRequest stationRequest = TranslateIdRequest.builder()
                        .idType(tifStation.getExternalIdType())
                        .id(tifStation.getExternalIdValue())
                        .build();
                if (!ottStationIdentifierMapping.containsKey(stationRequest)) {
                    ottStationIdentifierMapping.put(stationRequest, new ArrayList<TifStation>());
                }
                ottStationIdentifierMapping.get(stationRequest).add(tifStation);
                success = true;
            } else if (mSupportStationMatchUseCase.isOTAStationMatchSupported(tifStation)) {
                EpgOtaStationIdentifierV1 broadcastStationIdentifier = ServiceUtils.buildOtaIdentifier(tifStation);
                // A null identifier leaves success false, so the station is recorded below as
                // unmatched with the 6h TTL.
                if (broadcastStationIdentifier != null) {
                    // Fill out EPG API OTA Station Identifier.
                    broadcastStationIdentifierMapping.put(broadcastStationIdentifier, tifStation);
                    success = true;
                }
            }
            // Stations recorded here are in neither lookup map, so no later step touches them.
            // fillMissingStations skips them because they already have an entry.
            if (!success) {
                long tifStationId = tifStation.getTifId();
                matchResponse.put(tifStationId, convertToUnmatchedStation(tifStationId, UNMATCHED_TTL_MINS, false));
            }
        }

        // With no service call, the external-id and OTA stations get no entry here.
        // fillMissingStations then gives them the 6h TTL and no intermittent flag, not the 1h
        // client side TTL.
        if (!mAccountManager.isDeviceRegistered() || !NetworkUtils.isConnected(mContext)) {
            Log.i(TAG, "Device is unregistered or offline. Skipping service call for station sync");
        } else {
            fillStations(broadcastStationIdentifierMapping, ottStationIdentifierMapping, matchResponse, serviceRequestMetadata);
        }

        // Must run last, because it only adds entries for TIF ids that have none yet.
        fillMissingStations(allTifStations, matchResponse);

        return matchResponse;
    }

    /**
     * Add information on the unmatched stations in the response (UniqueId, TTL etc..)
     *
     * @param unmatchedTifStations - Stations we attempted but failed to match
     * @param ttl                  - TTL (expiration time) for the response
     * @param isServiceIssue       - true if the failure is intermittent
     * @param matchResponse        - object where we put the information about unmatched stations
     */
    private void appendStationMatchFailure(Collection<TifStation> unmatchedTifStations, int ttl, boolean isServiceIssue,
                                           StationMatchContainer matchResponse) {
        // isServiceIssue is stored as the intermittentFailure flag of each result.
        for (TifStation stationToMatch : unmatchedTifStations) {
            long uniqueId = stationToMatch.getTifId();
            Result<StationMatch, UnmatchedStation> tifUnmatchedResponse = convertToUnmatchedStation(uniqueId, ttl,
                    isServiceIssue);
            matchResponse.put(uniqueId, tifUnmatchedResponse);
        }
    }

    /**
     * Builds the response for the successfully matched stations (broadcast and OTT).
     * It contains the UniqueID of the station (tifStationId) and the metadata of the matched station, such as the
     * logo, display name and the expiration time which is the time the station should be matched again.
     *
     * @param relevantTifStations   - used to get the unique ID of the station. We map every data from the list to the new
     *                              response
     * @param epgStation            - contains the metadata of the matched station
     * @param timeToLiveInMinutes   - used to compute the expiration time
     * @param matchingStationAppend - used to append the matched stations
     */
    private void appendStationMatchSuccess(Collection<TifStation> relevantTifStations, EpgStationV1 epgStation,
                                           int timeToLiveInMinutes, StationMatchContainer matchingStationAppend) {
        // Every station in the collection receives the same EPG station metadata and the same TTL.
        for (TifStation stationToMatch : relevantTifStations) {
            long uniqueId = stationToMatch.getTifId();
            Result<StationMatch, UnmatchedStation> stationMatch = convertToStationMatch(uniqueId, epgStation, timeToLiveInMinutes);
            matchingStationAppend.put(uniqueId, stationMatch);
        }
    }

    /**
     * Resolves external IDs to Amazon IDs, OTA matches the broadcast stations and fetches station metadata from the
     * EPG service. OTA matches that come back without a name get their metadata fetched together with the external
     * ID stations.
     *
     * @param broadcastStationIdentifierMapping - map of OTA identifiers to the TIF stations they were built from
     * @param ottStationIdentifierMapping       - stations we built external Id requests for
     * @param matchResponse                     - Map where we insert information on the response
     */
    void fillStations(Multimap<EpgOtaStationIdentifierV1, TifStation> broadcastStationIdentifierMapping,
                      Map<TranslateIdRequest, List<TifStation>> ottStationIdentifierMapping,
                      StationMatchContainer matchResponse, ServiceRequestMetadata serviceRequestMetadata) {

        // Runs outside the try: translation IOExceptions are absorbed per chunk in
        // batchGetAmazonIds. Failed translations are written to matchResponse there, so those
        // stations are absent from the returned map and keep that failure.
        Map<String, List<TifStation>> externalIdentifierToTifStations = getExternalIdentifiers(ottStationIdentifierMapping,
                matchResponse, serviceRequestMetadata);

        try {
            // One call covers all distinct OTA identifiers, and the Amazon-enhanced station ids
            // from the registry are sent with it.
            EpgBatchResponse<EpgOtaStationIdentifierV1, EpgStationV1> broadcastStationResponse = mEpgClient.getOtaStations(
                    new ArrayList<>(broadcastStationIdentifierMapping.keySet()), getKnownStationIds(),
                    serviceRequestMetadata);
            Log.i(TAG, String.format("FillStations - Requested to OTA match %d stations, matched %d. Failed to match: " +
                            "%d stations", broadcastStationIdentifierMapping.keySet().size(),
                    broadcastStationResponse.getResults().size(), broadcastStationResponse.getFailures().size()));
            for (EpgBatchFailure epgBatchFailure : broadcastStationResponse.getFailures()) {
                Log.e(TAG, String.format("FillStations - Failure to match OTA Station: %s, reason: %s with ttl: %d",
                        epgBatchFailure.getKey(), epgBatchFailure.getReason(), epgBatchFailure.getTtl()));
                // The failure key is cast back to the OTA identifier type used for the request.
                // For a key not in the multimap, Guava's get returns an empty collection, so
                // nothing is appended.
                appendStationMatchFailure(broadcastStationIdentifierMapping.get(
                        (EpgOtaStationIdentifierV1) epgBatchFailure.getKey()),
                        epgBatchFailure.getTtl(), false, matchResponse);
            }

            // Keyed by Amazon station id, so it holds one OTA success per id. The success is kept
            // so its OTA key can find the TIF stations again once the metadata arrives.
            Map<String, EpgBatchSuccess<EpgOtaStationIdentifierV1, EpgStationV1>> broadcastIdentifierToAmazonEpgStationMap =
                    new HashMap<>();

            Set<String> allAmazonIdsForMetadata = new HashSet<>();
            for (EpgBatchSuccess<EpgOtaStationIdentifierV1, EpgStationV1> broadcastStationSuccess : broadcastStationResponse.getResults()) {
                // If there's no name in the station in the broadcast lookup we want to make a service call
                // to get the metadata for the station. Otherwise we just use the whole thing as the match.
                if (Strings.isNullOrEmpty(broadcastStationSuccess.getValue().getName())) {
                    String amazonId = broadcastStationSuccess.getValue().getStationId();
                    allAmazonIdsForMetadata.add(amazonId);
                    broadcastIdentifierToAmazonEpgStationMap.put(amazonId, broadcastStationSuccess);
                } else {
                    appendStationMatchSuccess(broadcastStationIdentifierMapping.get(broadcastStationSuccess.getKey()),
                            broadcastStationSuccess.getValue(), broadcastStationSuccess.getTtl(), matchResponse);
                }
            }
            // Add external identifier Amazon IDs to metadata lookup
            Set<String> tifStationIdsToAmazonIdsSet = externalIdentifierToTifStations.keySet();
            Log.i(TAG, String.format("FillStations - Requesting metadata for %d external ids and %d OTA station ids",
                    tifStationIdsToAmazonIdsSet.size(), allAmazonIdsForMetadata.size()));
            // A set, so an Amazon id needed by both an external-id station and an OTA match is
            // requested only once.
            allAmazonIdsForMetadata.addAll(tifStationIdsToAmazonIdsSet);

            // We'll have a list of all the broadcast and external ID stations we need to get metadata for.
            EpgBatchResponse<String, EpgStationV1> epgStationsResponse = mEpgClient.getStations(
                    new ArrayList<>(allAmazonIdsForMetadata), serviceRequestMetadata);
            Log.i(TAG, String.format("FillStations - Requested metadata for %d stations, matched %d. Failed to match: " +
                            "%d stations", allAmazonIdsForMetadata.size(),
                    epgStationsResponse.getResults().size(), epgStationsResponse.getFailures().size()));

            for (EpgBatchSuccess<String, EpgStationV1> epgStationSuccess : epgStationsResponse.getResults()) {
                // Not an else-if: the same Amazon id can serve both maps, and both groups of
                // stations receive the result.
                if (externalIdentifierToTifStations.containsKey(epgStationSuccess.getKey())) {
                    appendStationMatchSuccess(externalIdentifierToTifStations.get(epgStationSuccess.getKey()),
                            epgStationSuccess.getValue(), epgStationSuccess.getTtl(), matchResponse);
                }

                if (broadcastIdentifierToAmazonEpgStationMap.containsKey(epgStationSuccess.getKey())) {
                    appendStationMatchSuccess(broadcastStationIdentifierMapping.get(
                            broadcastIdentifierToAmazonEpgStationMap.get(epgStationSuccess.getKey()).getKey()),
                            epgStationSuccess.getValue(), epgStationSuccess.getTtl(), matchResponse);
                }
            }

            for (EpgBatchFailure epgBatchFailure : epgStationsResponse.getFailures()) {
                Log.e(TAG, String.format("FillStations - Failure to retrieve station metadata: %s, reason: %s, ttl: %d",
                        epgBatchFailure.getKey(), epgBatchFailure.getReason(), epgBatchFailure.getTtl()));
                if (externalIdentifierToTifStations.containsKey(epgBatchFailure.getKey())) {
                    Collection<TifStation> fullStations = externalIdentifierToTifStations.get(epgBatchFailure.getKey());
                    // Only the exact reason "intermittentFailure" sets the intermittent flag. OTA
                    // metadata failures below are always recorded as non-intermittent.
                    boolean intermittentFailure = "intermittentFailure".equals(epgBatchFailure.getReason());
                    appendStationMatchFailure(fullStations, epgBatchFailure.getTtl(), intermittentFailure, matchResponse);
                }
                if (broadcastIdentifierToAmazonEpgStationMap.containsKey(epgBatchFailure.getKey())) {
                    appendStationMatchFailure(broadcastStationIdentifierMapping.get(
                            broadcastIdentifierToAmazonEpgStationMap.get(epgBatchFailure.getKey()).getKey()),
                            epgBatchFailure.getTtl(), false, matchResponse);
                }
            }
        } catch (IOException e) {
            // Reached when either getOtaStations or getStations throws. Every OTA station still
            // without a result and every translated external-id station goes to
            // appendStationMatchFailure with the 1h TTL.
            Log.e(TAG, "IOException for fillStations. ");
            // set a short TTL for the stations that didn't get responses and mark them as intermittent failures
            GcsMetrics.getServerIOExceptionEvent("fillStations").report();
            for (EpgOtaStationIdentifierV1 stationId : broadcastStationIdentifierMapping.keySet()) {
                List<TifStation> stationsWithoutResponse = new ArrayList<>();
                for (TifStation tifStation : broadcastStationIdentifierMapping.get(stationId)) {
                    if (!matchResponse.containsKey(tifStation.getTifId())) {
                        stationsWithoutResponse.add(tifStation);
                    }
                }
                appendStationMatchFailure(stationsWithoutResponse, CLIENTSIDE_TTL_MINS,
                        true, matchResponse);
            }

            // Only stations whose ids were resolved are in this map. Stations whose translation
            // failed keep the failure written in getExternalIdentifiers.
            for (Map.Entry<String, List<TifStation>> entry : externalIdentifierToTifStations.entrySet()) {
                appendStationMatchFailure(entry.getValue(), CLIENTSIDE_TTL_MINS, true, matchResponse);
            }
        }
    }

    /**
     * Return all Amazon mappings for TIF external IDs. Requests that already carry an Amazon ID are used directly.
     * For the remaining IDs, we use the mapping stored in the DB. If the DB mapping has expired, or some IDs are
     * missing from it, the required IDs are translated by the service, the results are saved to the DB and the
     * mapping expiration is updated. Failed translations are put in the response as unmatched stations.
     *
     * @param ottStationIdentifierMapping - map of TIF station expressed in {@link TranslateIdRequest} to {@link TifStation}
     * @param matchResponse               - response where appending station Map <TIF ID, StationMatchResult>
     * @param serviceRequestMetadata      - contains the metadata information of the request
     * @return - Amazon External IDs mapped <AmazonID, List<TifStation>>
     */
    Map<String, List<TifStation>> getExternalIdentifiers(Map<TranslateIdRequest, List<TifStation>> ottStationIdentifierMapping,
                                                         StationMatchContainer matchResponse,
                                                         ServiceRequestMetadata serviceRequestMetadata) {
        // Maps Amazon id to TIF stations. Translations that resolve to an Amazon id already present
        // are combined with the earlier list.
        Map<String, List<TifStation>> externalIdentifierToTifStations = new HashMap<>();
        Map<TranslateIdRequest, String> currentStationExternalIDMap = mStationExternalIdMapHelper.getMap();
        // keySet is a live view of ottStationIdentifierMapping, so removeAll below deletes the
        // amazon-typed entries from that map itself. Their station lists are already copied into
        // the result, and later lookups only use the remaining keys.
        Set<TranslateIdRequest> batchRequestIDs = ottStationIdentifierMapping.keySet();
        // If some responses have already Amazon IDs from TIF we can avoid performing any mapping

        Set<TranslateIdRequest> amazonEnhancedStations = new HashSet<>();
        for (TranslateIdRequest translateIdRequest : batchRequestIDs) {
            // An "amazon" id type already is an Amazon id. It is used as the key directly and
            // never goes through the stored mapping or the service.
            if ("amazon".equals(translateIdRequest.getIdType())) {
                amazonEnhancedStations.add(translateIdRequest);
                externalIdentifierToTifStations.put(translateIdRequest.getId(), ottStationIdentifierMapping.get(translateIdRequest));
            }
        }
        batchRequestIDs.removeAll(amazonEnhancedStations);

        // find the requests that can't be resolved from the stored mapping
        Set<TranslateIdRequest> stationsToQuery = getRequiredRequests(currentStationExternalIDMap, batchRequestIDs);
        // Starts at 6h, and each translation success replaces it with that success's TTL. The last
        // success in response order therefore sets the stored mapping's expiration; with no
        // successes, 6h is used.
        long unmatchedStationsTtl = UNMATCHED_TTL_MINS;

        // Nothing to query means the mapping is still valid and holds every request. The
        // expiration is left unchanged in this branch.
        if (stationsToQuery.isEmpty()) {
            // all external ids do exist in cache so we can fetch directly from cache
            for (TranslateIdRequest translateIdRequest : batchRequestIDs) {
                String amazonID = currentStationExternalIDMap.get(translateIdRequest);
                addStations(externalIdentifierToTifStations, amazonID, ottStationIdentifierMapping.get(translateIdRequest));
            }
        } else {
            // Stations that can be resolved from the cache without a service call.
            Set<TranslateIdRequest> stationsToCallService = new HashSet<>(batchRequestIDs);
            stationsToCallService.removeAll(stationsToQuery);

            for (TranslateIdRequest translateIdRequest : stationsToCallService) {
                String amazonID = currentStationExternalIDMap.get(translateIdRequest);
                addStations(externalIdentifierToTifStations, amazonID, ottStationIdentifierMapping.get(translateIdRequest));
            }

            ConfigurationManager configurationManager = ConfigurationManager.getInstance();
            // Without a ConfigurationManager instance, chunks of 200 are used.
            int chunkSize = configurationManager != null ? configurationManager.getExternalIdsBatchSize() : 200;

            EpgBatchResponse<TranslateIdRequest, ExternalIdV1> response = batchGetAmazonIds(
                    new ArrayList<>(stationsToQuery), serviceRequestMetadata, chunkSize);

            Log.i(TAG, String.format("GetExternalIdentifiers - Requested to match %d station ids, matched %d. " +
                            "Failed to match: %d station ids", stationsToQuery.size(),
                            response.getResults().size(), response.getFailures().size()));
            for (EpgBatchSuccess<TranslateIdRequest, ExternalIdV1> epgBatchSuccess : response.getResults()) {
                TranslateIdRequest translateIdRequest = epgBatchSuccess.getKey();
                String amazonID = epgBatchSuccess.getValue().getId();

                addStations(externalIdentifierToTifStations, amazonID, ottStationIdentifierMapping.get(translateIdRequest));
                // Each translation is stored as it arrives; the expiration is updated once, after
                // all responses.
                mStationExternalIdMapHelper.save(translateIdRequest.getIdType(), translateIdRequest.getId(), amazonID);
                unmatchedStationsTtl = epgBatchSuccess.getTtl();
            }

            for (EpgBatchFailure epgBatchFailure : response.getFailures()) {
                Log.e(TAG, String.format("Received failure in getExternalIdentifiers: %s reason: %s " +
                                "ttl: %d", epgBatchFailure.getKey(), epgBatchFailure.getReason(), epgBatchFailure.getTtl()));
                List<TifStation> affectedStations = ottStationIdentifierMapping.get(epgBatchFailure.getKey());
                for (TifStation tifStation : affectedStations) {
                    final long tifStationId = tifStation.getTifId();
                    // Only the literal reason counts as intermittent. batchGetAmazonIds uses the
                    // same string for chunks that threw an IOException.
                    boolean intermittentFailure = "intermittentFailure".equals(epgBatchFailure.getReason());
                    matchResponse.put(tifStationId, convertToUnmatchedStation(tifStationId, epgBatchFailure.getTtl(),
                            intermittentFailure));
                }
            }

            // Runs even when every translation failed, and then uses the 6h starting value.
            mStationExternalIdMapHelper.updateStationExternalIdMapExpiration(unmatchedStationsTtl);
        }
        return externalIdentifierToTifStations;
    }

    /**
     * Puts the stations under the Amazon id, after the stations another request already resolved to it.
     */
    private static void addStations(Map<String, List<TifStation>> externalIdentifierToTifStations, String amazonID,
                                    List<TifStation> stations) {
        List<TifStation> existingStations = externalIdentifierToTifStations.get(amazonID);
        if (existingStations == null) {
            externalIdentifierToTifStations.put(amazonID, stations);
        } else {
            List<TifStation> combinedStations = new ArrayList<>(existingStations);
            combinedStations.addAll(stations);
            externalIdentifierToTifStations.put(amazonID, combinedStations);
        }
    }

    /**
     * Requests the Amazon IDs in chunks of chunkSize. If a chunk fails with an IOException, every request in it
     * is reported as an intermittent failure with the client side TTL.
     *
     * @param translateIdRequests - list of requests to return the Amazon Id for
     * @param serviceRequestMetadata -  contains the metadata information of the request
     * @param chunkSize           - Max size allowed per requests for EPG service
     * @return Mapping of amazon ids to the ExternalIdRequest
     */
    EpgBatchResponse<TranslateIdRequest, ExternalIdV1> batchGetAmazonIds(final List<TranslateIdRequest> translateIdRequests,
                                                                         final ServiceRequestMetadata serviceRequestMetadata,
                                                                         final int chunkSize) {
        List<EpgBatchSuccess<TranslateIdRequest, ExternalIdV1>> results = new ArrayList<>();
        List<EpgBatchFailure<TranslateIdRequest>> failures = new ArrayList<>();

        // chunkSize must be positive, or i never advances. Example: 450 requests with chunkSize
        // 200 give sub-lists [0,200), [200,400) and [400,450), so three calls.
        for (int i = 0; i < translateIdRequests.size(); i += chunkSize) {
            List<TranslateIdRequest> requestChunk = translateIdRequests.subList(i,
                    Math.min(translateIdRequests.size(), i + chunkSize));
            try {
                EpgBatchResponse<TranslateIdRequest, ExternalIdV1> response =
                        mEpgClient.getAmazonIds(requestChunk, serviceRequestMetadata);
                results.addAll(response.getResults());
                failures.addAll(response.getFailures());
            } catch (IOException e) {
                Log.e(TAG, "IOException for getExternalIdentifiers. ");
                GcsMetrics.getServerIOExceptionEvent("getExternalIdentifiers").report();
                for (TranslateIdRequest translateIdRequest : requestChunk) {
                    // Uses the reason string that callers test for the intermittent flag, together
                    // with the 1h client side TTL.
                    failures.add(EpgBatchFailure.<TranslateIdRequest>builder()
                            .key(translateIdRequest)
                            .reason("intermittentFailure")
                            .ttl(CLIENTSIDE_TTL_MINS)
                            .build());

                }
            }
        }

        return new EpgBatchResponse<>(results, failures);
    }

    /**
     * Returns the external IDs that need to be translated by the service. If the stored mapping has expired, all
     * requests are returned; otherwise only the requests missing from the stored mapping.
     *
     * @param currentStationExternalIdMap   - The current DB mapping
     * @param requestedTranslateIdRequests  - the requested {@link TranslateIdRequest}s
     * @return the set of external IDs to run match against given current cache and DB state.
     */
    Set<TranslateIdRequest> getRequiredRequests(final Map<TranslateIdRequest, String> currentStationExternalIdMap,
                                                final Set<TranslateIdRequest> requestedTranslateIdRequests) {
        // Strictly greater: at exactly the expiration instant the stored mapping still counts as
        // valid. When expired, the argument set itself is returned, not a copy.
        if (mTimeProvider.getCurrentSystemTimeMillis() > mStationExternalIdMapHelper.getStationExternalIdMapExpiration()) {
            return requestedTranslateIdRequests;
        }
        Set<TranslateIdRequest> missingTranslateIdRequests = new HashSet<>();
        for (TranslateIdRequest stationRequest : requestedTranslateIdRequests) {
            if (!currentStationExternalIdMap.containsKey(stationRequest)) {
                missingTranslateIdRequests.add(stationRequest);
            }
        }
        return missingTranslateIdRequests;
    }

    /**
     * Identifies any stations which haven't been addressed in the response during the steps of
     * {@link AmzStationMatcher#match(Collection, ServiceRequestMetadata)}, which calls this function,
     * and marks them as unmatched with UNMATCHED_TTL_MINS.
     *
     * @param allTifStations - the original set of stations that were to be matched.
     * @param matchResponse  - the response where to append the stations to
     */
    private void fillMissingStations(Collection<TifStation> allTifStations, StationMatchContainer matchResponse) {
        for (TifStation stationToMatch : allTifStations) {
            long uniqueId = stationToMatch.getTifId();
            // Only fills gaps. Existing results, success or failure, are left as they are.
            if (!matchResponse.containsKey(uniqueId)) {
                // retry in TTLTime (6H)
                Result<StationMatch, UnmatchedStation> tifUnmatchedResponse = convertToUnmatchedStation(uniqueId,
                        UNMATCHED_TTL_MINS, false);
                matchResponse.put(uniqueId, tifUnmatchedResponse);
            }
        }
    }

    /**
     * Makes an unmatched station out of the tifStationId and the ttlInMinutes.
     *
     * @param tifStationId         - tif id of the station to put in the response
     * @param ttlInMinutes         - {@link AmzStationMatcher#UNMATCHED_TTL_MINS} or
     *                             {@link AmzStationMatcher#CLIENTSIDE_TTL_MINS} time to retry in minutes
     * @param isServerSideFailures - true if the failure is intermittent
     * @return - The unmatched station information wrapped in a Result
     */
    Result<StationMatch, UnmatchedStation> convertToUnmatchedStation(long tifStationId, int ttlInMinutes,
                                                                     boolean isServerSideFailures) {
        // Example: ttlInMinutes 60 gives now + 3,600,000 ms, and 360 gives now + 21,600,000 ms.
        long retryTime = mTimeProvider.getCurrentSystemTimeMillis() + TimeUnit.MINUTES.toMillis(ttlInMinutes);
        return Result.error(UnmatchedStation.builder()
                .tifId(tifStationId)
                .metadataExpirationTime(retryTime)
                .intermittentFailure(isServerSideFailures)
                .build());
    }

    /**
     * Generate a list of all known Amazon station ids, i.e. the Amazon enhanced stations in the station registry.
     *
     * @return the list of amazon enhanced stations
     */
    private List<String> getKnownStationIds() {
        List<String> stationIds = new ArrayList<>();
        for (Station station : mStationRegistry.getStations()) {
            if (station.isAmazonEnhanced()) {
                stationIds.add(station.getAmazonId());
            }
        }

        return stationIds;
    }

    /**
     * Builds a successful match for one TIF id from the EPG station. Null attributes and genres
     * become empty sets, and duplicates collapse.
     */
    Result<StationMatch, UnmatchedStation> convertToStationMatch(long tifStationId,
                                                                 EpgStationV1 epgStation, int timeToLiveInMinutes) {
        ImageV1 logo = epgStation.getLogo();
        String logoUrl = logo != null ? epgStation.getLogo().getBaseUrl() : null;
        Set<EpgStationAttribute> attributes = new HashSet<>(MoreObjects.firstNonNull(epgStation.getAttributes(), Collections.<EpgStationAttribute>emptyList()));
        Set<String> genres = new HashSet<>(MoreObjects.firstNonNull(epgStation.getGenres(), Collections.<String>emptyList()));
        // Example: a TTL of 360 minutes sets the expiration to now + 21,600,000 ms.
        long epgStationTTL = mTimeProvider.getCurrentSystemTimeMillis() + TimeUnit.MINUTES.toMillis(timeToLiveInMinutes);

        // Group the ranking options of the placement options by type
        final PlacementOptions placementOptions = epgStation.getPlacementOptions();
        // Stays null, not an empty map, when there are no placement options or no ranking options.
        Map<String, List<RankingOption>> rankingOptions = null;
        if (placementOptions != null) {
            final List<RankingOption> placementOptionsList = placementOptions.getRankingOptions();
            if (placementOptionsList != null && !placementOptionsList.isEmpty()) {
                rankingOptions = new HashMap<>(placementOptionsList.size());
                for (RankingOption rankingOption : placementOptionsList) {
                    // Options keep their list order within each type. A null type is a valid
                    // HashMap key and groups those options together.
                    List<RankingOption> placementOptionList = rankingOptions.get(rankingOption.getType());
                    if (placementOptionList == null) {
                        placementOptionList = new ArrayList<>();
                        rankingOptions.put(rankingOption.getType(), placementOptionList);
                    }
                    placementOptionList.add(rankingOption);
                }
            }
        }

        return Result.value(StationMatch.builder()
                .amazonId(epgStation.getStationId())
                .logoUrl(logoUrl)
                .tifId(tifStationId)
                .name(epgStation.getName())
                .preferredDisplayName(epgStation.getPreferredDisplayName())
                .attributes(attributes)
                .genres(genres)
                .rankingOptions(rankingOptions)
                .affiliateCallsign(epgStation.getCallsign())
                .metadataExpirationTime(epgStationTTL)
                .build());
    }
}
