/*
 * Sends guide-data requests to the Live EPG service as JSON POSTs and parses the replies back into
 * typed model objects. Each request method builds a request whose metadata carries the app build
 * version (via addBuildVersionToMetadata), then passes it to runAndReport. runAndReport serializes
 * the request, posts it through the retrying requester, parses the reply with a Jackson
 * TypeReference and reports a success or failure metric for that API. The create factory builds
 * the requester chain from the current live-service endpoint; updateLiveServiceEndpoint later
 * pushes a new endpoint into the same requester. getStations splits large id lists into batches,
 * and getSchedule narrows a one-bucket batch reply into a single Result.
 */
package com.amazon.livetv.contentservice.sync.svc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livetv.contentservice.db.ProgramDetailBucket;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchFailure;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchResponse;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess;
import com.amazon.livetv.contentservice.sync.svc.model.EpgOtaStationIdentifierV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgProgramV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleBucketV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleEntryV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleForProgramResponse;
import com.amazon.livetv.contentservice.sync.svc.model.EpgStationV1;
import com.amazon.livetv.contentservice.sync.svc.model.ExternalIdV1;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgOtaStationsRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgProgramsRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgScheduleForProgramRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgSchedulesRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgStationsByFiltersRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetEpgStationsRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetLinearTranslatedIdsRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetLiveWhitelistedProvidersRequest;
import com.amazon.livetv.contentservice.sync.svc.model.GetLiveWhitelistedProvidersResponse;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderPreferenceV1;
import com.amazon.livetv.contentservice.sync.svc.model.PutLiveProviderPreferencesRequest;
import com.amazon.livetv.contentservice.sync.svc.model.PutLiveProviderPreferencesResponse;
import com.amazon.livetv.contentservice.sync.svc.model.PutLiveStationPreferencesRequest;
import com.amazon.livetv.contentservice.sync.svc.model.PutLiveStationPreferencesResponse;
import com.amazon.livetv.contentservice.sync.svc.model.SearchOtaStationResponse;
import com.amazon.livetv.contentservice.sync.svc.model.SearchOtaStationsRequest;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.sync.svc.model.StationPreferenceV1;
import com.amazon.livetv.contentservice.sync.svc.model.TranslateIdRequest;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.GcsMetricsWrapper;
import com.amazon.livetv.contentservice.utils.Result;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.routing.GeoContextRepository;
import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Gets guide data from the Amazon Live EPG service over HTTP.
 */
public class AmzEpgServiceClient {
    private static final String TAG = "AmzEpgServiceClient";

    /**
     * One hour expressed in minutes (60). Used as the ttl on failures that batchGetStations
     * creates itself when a batch request throws an IOException.
     */
    static final int CLIENTSIDE_TTL_MINS = (int) TimeUnit.HOURS.toMinutes(1);

    /**
     * Sent as the filter type by getProviderStations, alongside the identifiers passed to that
     * call.
     */
    public static final String FILTER_TYPE_BY_DATASOURCE_ID = "dataSourceId";

    /**
     * reason code to use when a failure occurs communication with the EPGService. This is to
     * identify client-side failures (eg IOException)
     */
    private static final String INTERMITTENT_FAILURE_REASON = "intermittentFailure";
    /**
     * Performs every POST for this client. Its endpoint is fixed at creation and changes only
     * through updateLiveServiceEndpoint.
     */
    private final AmzRetryableServiceRequester mRequester;
    /**
     * Serializes requests and deserializes responses. The create factory supplies the mapper
     * configured in createObjectMapper.
     */
    private final ObjectMapper mObjectMapper;
    /**
     * Null when the package lookup in create fails. addBuildVersionToMetadata then sends an empty
     * string instead.
     */
    private final String mBuildVersion;
    private final KarmaManager mKarmaManager;
    /**
     * Resolved with get() only inside downloadAiringsForProgram, so the guide downloader is not
     * obtained when building this client.
     */
    private final Lazy<AmzGuideDownloader> mGuideDownloaderLazy;
    /**
     * Supplies the per-API success metric that runAndReport reports as 1 or 0.
     */
    private final GcsMetricsWrapper mGcsMetricsWrapper;
    /**
     * Source of the stations batch size. getStations falls back to 200 when this is null.
     */
    private final ConfigurationManager mConfigurationManager;

    /**
     * Wires the production client. It wraps an AmzServiceRequester aimed at the current endpoint
     * in a retrying requester, reads the app's version name, and passes everything to the
     * constructor with a fresh metrics wrapper.
     */
    public static AmzEpgServiceClient create(
            Context context,
            KarmaManager karmaManager,
            MAPAccountManager mapAccountManager,
            Lazy<AmzGuideDownloader> guideDownloaderLazy,
            GeoContextRepository geoContextRepository,
            MetricRepository mGcsMetricsRepository,
            WtfWrapper wtfWrapper,
            Null200ResponseWeblab mNull200ResponseWeblab) {

        // The endpoint is read once here. Later endpoint changes reach the requester only when
        // updateLiveServiceEndpoint is called.
        String endpoint = karmaManager.getLiveServiceEndpoint();
        AmzServiceRequester amzServiceRequester =
                new AmzServiceRequester(
                        context,
                        mapAccountManager,
                        endpoint,
                        geoContextRepository,
                        wtfWrapper,
                        mNull200ResponseWeblab);

        AmzRetryableServiceRequester retryableRequester =
                new AmzRetryableServiceRequester(context, amzServiceRequester, mGcsMetricsRepository);

        String version;
        // A failed version lookup is only logged. The client is still built, with a null build
        // version.
        try {
            final PackageManager manager = context.getPackageManager();
            final PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to extract build version", e);
            version = null;
        }
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        ObjectMapper objectMapper = createObjectMapper();
        AmzEpgServiceClient amzEpgServiceClient =
                new AmzEpgServiceClient(objectMapper, retryableRequester, version, karmaManager, guideDownloaderLazy, new GcsMetricsWrapper(), configurationManager);
        return amzEpgServiceClient;
    }

    /**
     * Configures the mapper so that unknown enum constants become the enum's default value and
     * unknown JSON fields are ignored, letting newer server replies still parse. With getter and
     * setter detection off, Jackson binds only fields it can see or members that are explicitly
     * annotated.
     */
    public static ObjectMapper createObjectMapper() {
        return new ObjectMapper()
                .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                // Getters and setters are not auto-detected as properties
                .disable(MapperFeature.USE_GETTERS_AS_SETTERS)
                .disable(MapperFeature.AUTO_DETECT_GETTERS)
                .disable(MapperFeature.AUTO_DETECT_SETTERS);
    }

    /**
     * Package-private constructor that takes every dependency directly. create uses it, and it
     * allows a null configuration manager or build version.
     */
    AmzEpgServiceClient(ObjectMapper objectMapper, AmzRetryableServiceRequester requester, String buildVersion,
            KarmaManager karmaManager, Lazy<AmzGuideDownloader> guideDownloaderLazy, GcsMetricsWrapper gcsMetricsWrapper,
            ConfigurationManager configurationManager) {

        mObjectMapper = objectMapper;
        mRequester = requester;
        mBuildVersion = buildVersion;
        mKarmaManager = karmaManager;
        mGuideDownloaderLazy = guideDownloaderLazy;
        mGcsMetricsWrapper = gcsMetricsWrapper;
        mConfigurationManager = configurationManager;
    }

    /**
     * Resolves OTA station identifiers into stations, sending the ids the caller already knows
     * alongside them.
     */
    public EpgBatchResponse<EpgOtaStationIdentifierV1, EpgStationV1> getOtaStations(
            final List<EpgOtaStationIdentifierV1> otaStations,
            final List<String> knownStationIds,
            ServiceRequestMetadata requestMetadata)
            throws IOException {

        // An empty input returns an empty batch without any network call and without reporting a
        // metric.
        if (otaStations.isEmpty()) {
            // nothing to do here, return early
            return EpgBatchResponse.<EpgOtaStationIdentifierV1, EpgStationV1>builder().build();
        }

        final GetEpgOtaStationsRequest request =
                GetEpgOtaStationsRequest.builder()
                        .otaStations(otaStations)
                        .knownStationIds(knownStationIds)
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(
                request,
                new TypeReference<EpgBatchResponse<EpgOtaStationIdentifierV1, EpgStationV1>>() {
                },
                AmzServiceApi.GET_OTA_STATIONS);
    }

    /**
     * Translates external ids into Amazon station ids. The wanted id type and data type are fixed,
     * so callers supply only the ids. Unlike getOtaStations, an empty list still triggers a
     * request.
     */
    public EpgBatchResponse<TranslateIdRequest, ExternalIdV1> getAmazonIds(
            final List<TranslateIdRequest> translateIdRequests, ServiceRequestMetadata requestMetadata)
            throws IOException {

        final GetLinearTranslatedIdsRequest request =
                GetLinearTranslatedIdsRequest.builder()
                        .translateIdRequests(translateIdRequests)
                        .wantIdType("amazon")
                        .dataType("amazon.live.data-type.station")
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(
                request,
                new TypeReference<EpgBatchResponse<TranslateIdRequest, ExternalIdV1>>() {
                },
                AmzServiceApi.GET_LINEAR_TRANSLATED_IDS);
    }

    /**
     * Requests the given stations in consecutive batches of at most batchSize ids
     */
    private EpgBatchResponse<String, EpgStationV1> batchGetStations(
            final List<String> stationIds,
            final ServiceRequestMetadata requestMetadata,
            final int batchSize) {
        // These lists collect the successes and failures of all batches, so the caller gets one
        // merged response.
        List<EpgBatchSuccess<String, EpgStationV1>> successList = new ArrayList<>();
        List<EpgBatchFailure<String>> failureList = new ArrayList<>();

        // Example with 450 ids and a batch size of 200: i=0 takes sublist(0,200), i=200 takes
        // (200,400), and i=400 takes min(50,200)+400=450, that is (400,450). An empty id list
        // skips the loop and returns empty lists without any request.
        for (int i = 0; i < stationIds.size(); i += batchSize) {
            // creates a sublist based on the current batchSize
            List<String> batchedStations =
                    stationIds.subList(i, Math.min(stationIds.size() - i, batchSize) + i);
            // Only IOException is caught per batch, so one failed batch does not stop later
            // batches. Other exceptions propagate out after runAndReport has already reported
            // failure.
            try {
                final GetEpgStationsRequest request =
                        GetEpgStationsRequest.builder()
                                .stationIds(batchedStations)
                                .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                                .build();

                EpgBatchResponse<String, EpgStationV1> unitResponse =
                        runAndReport(
                                request,
                                new TypeReference<EpgBatchResponse<String, EpgStationV1>>() {
                                },
                                AmzServiceApi.GET_STATIONS);

                // Server-reported failures for individual ids are kept alongside successes rather
                // than treated as errors.
                successList.addAll(unitResponse.getResults());
                failureList.addAll(unitResponse.getFailures());

            } catch (IOException e) {
                Log.e(TAG, "IOException for getStations. ", e);
                // This event is reported on top of the failure metric that runAndReport already
                // sent for this API.
                GcsMetrics.getServerIOExceptionEvent("getStations").report();

                // add a failure for each id in the batch
                for (String id : batchedStations) {
                    failureList.add(
                            EpgBatchFailure
                                    .<String>builder()
                                    .key(id)
                                    .reason(INTERMITTENT_FAILURE_REASON)
                                    .ttl(CLIENTSIDE_TTL_MINS)
                                    .build());
                }
            }
        }
        return new EpgBatchResponse<>(successList, failureList);
    }

    /**
     * Although IOException is declared, batchGetStations converts request IOExceptions into per-id
     * failures instead of throwing them.
     */
    public EpgBatchResponse<String, EpgStationV1> getStations(
            final List<String> stationIds, ServiceRequestMetadata requestMetadata)
            throws IOException {
        return batchGetStations(
                stationIds,
                requestMetadata,
                mConfigurationManager != null ? mConfigurationManager.getStationsBatchSize() : 200);
    }

    /**
     * Looks up stations matching one OTA identifier. The reply is a single search response, not a
     * batch.
     */
    public SearchOtaStationResponse searchOtaStations(
            final EpgOtaStationIdentifierV1 otaIdentifier, ServiceRequestMetadata requestMetadata)
            throws IOException {
        final SearchOtaStationsRequest request =
                SearchOtaStationsRequest.builder()
                        .otaIdentifier(otaIdentifier)
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(
                request,
                new TypeReference<SearchOtaStationResponse>() {
                },
                AmzServiceApi.SEARCH_OTA_STATIONS);
    }

    /**
     * Fetches program details by id. The reply maps each requested id to a program or a failure.
     */
    public EpgBatchResponse<String, EpgProgramV1> getPrograms(
            List<String> identifiers, ServiceRequestMetadata requestMetadata) throws IOException {

        final GetEpgProgramsRequest request =
                GetEpgProgramsRequest.builder()
                        .programIds(identifiers)
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(
                request,
                new TypeReference<EpgBatchResponse<String, EpgProgramV1>>() {
                },
                AmzServiceApi.GET_PROGRAMS);
    }

    /**
     * Fetches schedule entries for each bucket. A successful bucket maps to its list of entries.
     */
    public EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>> getSchedules(
            List<EpgScheduleBucketV1> identifiers, ServiceRequestMetadata requestMetadata)
            throws IOException {

        final GetEpgSchedulesRequest request =
                GetEpgSchedulesRequest.builder()
                        .scheduleBuckets(identifiers)
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(
                request,
                new TypeReference<EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>>() {
                },
                AmzServiceApi.GET_SCHEDULES);
    }

    /**
     * Fetches the airings of the program keyed by refId and hands the reply, together with amznId
     * and the request type, to the guide downloader. Nothing is returned. If the request or
     * parsing throws, the downloader is not called.
     */
    public void downloadAiringsForProgram(
            String refId,
            final String amznId,
            ProgramDetailBucket.RequestType requestType,
            ServiceRequestMetadata requestMetadata) throws IOException {

        final GetEpgScheduleForProgramRequest request =
                GetEpgScheduleForProgramRequest.builder()
                        .programId(refId)
                        .requestMetaData(addBuildVersionToMetadata(requestMetadata))
                        .build();

        final EpgScheduleForProgramResponse response =
                runAndReport(request,
                        new TypeReference<EpgScheduleForProgramResponse>() {
                        },
                        AmzServiceApi.GET_SCHEDULE_FOR_PROGRAM);

        // The original metadata is passed on here, not the copy carrying the build version.
        mGuideDownloaderLazy
                .get()
                .processScheduleForProgram(response, requestMetadata, refId, amznId, requestType);
    }

    /**
     * Requests a single schedule bucket and converts the one-item batch reply into either a
     * success value or a failure error.
     */
    public Result<EpgBatchSuccess<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>,
            EpgBatchFailure<EpgScheduleBucketV1>>
    getSchedule(

            EpgScheduleBucketV1 identifier, ServiceRequestMetadata requestMetadata)
            throws IOException {

        return wrapSingletonResponse(
                getSchedules(Collections.singletonList(identifier), requestMetadata));
    }

    /**
     * Fetches the providers allowed for live content. The request carries only metadata.
     */
    public GetLiveWhitelistedProvidersResponse getLiveWhitelistedProviders(ServiceRequestMetadata requestMetadata) throws IOException {

        final GetLiveWhitelistedProvidersRequest request =
                GetLiveWhitelistedProvidersRequest.builder()
                        .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                        .build();

        return runAndReport(request,
                new TypeReference<GetLiveWhitelistedProvidersResponse>() {
                },
                AmzServiceApi.GET_LIVE_ALLOWED_PROVIDERS);
    }

    /**
     * Uploads provider preferences keyed by provider. The creation time is stamped when the
     * request is built, and the access token is handed to the requester through the four-argument
     * runAndReport.
     */
    public PutLiveProviderPreferencesResponse uploadProviderPreferences(ServiceRequestMetadata requestMetadata,
            Map<String, ProviderPreferenceV1> providerPreferencesMap,
            String accessToken)
            throws IOException {
        final PutLiveProviderPreferencesRequest putLiveProviderPreferencesRequest = PutLiveProviderPreferencesRequest
                .newBuilder()
                .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                .creationTimeMs(System.currentTimeMillis())
                .providerPreferences(providerPreferencesMap)
                .build();

        return runAndReport(putLiveProviderPreferencesRequest,
                new TypeReference<PutLiveProviderPreferencesResponse>() {
                },
                accessToken,
                AmzServiceApi.PUT_PROVIDER_PREFERENCE);
    }

    /**
     * Same flow as uploadProviderPreferences, but for a list of station preferences under the
     * station-preference API.
     */
    public PutLiveStationPreferencesResponse uploadStationPreferences(ServiceRequestMetadata requestMetadata,
            List<StationPreferenceV1> stationPreferences,
            String accessToken)
            throws IOException {
        final PutLiveStationPreferencesRequest putLiveStationPreferencesRequest = PutLiveStationPreferencesRequest
                .newBuilder()
                .requestMetadata(addBuildVersionToMetadata(requestMetadata))
                .creationTimeMs(System.currentTimeMillis())
                .stationPreferences(stationPreferences)
                .build();

        return runAndReport(putLiveStationPreferencesRequest,
                new TypeReference<PutLiveStationPreferencesResponse>() {
                },
                accessToken,
                AmzServiceApi.PUT_STATION_PREFERENCE);
    }

    /**
     * Fetches stations grouped by filter value. Each identifier maps to a list of stations, using
     * the data-source-id filter type.
     */
    public EpgBatchResponse<String, List<EpgStationV1>> getProviderStations(List<String> identifiers, ServiceRequestMetadata requestMetadata)
            throws IOException {

        final GetEpgStationsByFiltersRequest request = new GetEpgStationsByFiltersRequest(
                identifiers, FILTER_TYPE_BY_DATASOURCE_ID, addBuildVersionToMetadata(requestMetadata));

        return runAndReport(
                request,
                new TypeReference<EpgBatchResponse<String, List<EpgStationV1>>>() {
                },
                AmzServiceApi.GET_STATIONS_BY_FILTERS);
    }

    /**
     * Counts results plus failures. Zero yields the null-value error, more than one throws, and
     * exactly one becomes a value or an error. Example: one result and one failure gives size 2,
     * which throws with "failures=1, success=1".
     */
    private <K, V> Result<EpgBatchSuccess<K, V>, EpgBatchFailure<K>> wrapSingletonResponse(
            EpgBatchResponse<K, V> response) throws IOException {
        int size = response.getFailures().size() + response.getResults().size();
        if (size == 0) {
            return Result.getNullValueError();
        } else if (size != 1) {
            throw new IOException("Received != 1 items on singleton request, "
                    + "failures=" + response.getFailures().size() + ", "
                    + "success=" + response.getResults().size());
        }

        // With exactly one item present, a result takes precedence; otherwise the single item must
        // be a failure.
        if (response.getResults().size() > 0) {
            return Result.value(response.getResults().get(0));
        } else {
            return Result.error(response.getFailures().get(0));
        }
    }

    /**
     * Rereads the endpoint from the karma manager and pushes it into the existing requester, so
     * later calls go to the new endpoint.
     */
    public void updateLiveServiceEndpoint() {
        mRequester.updateLiveServiceEndpoint(mKarmaManager.getLiveServiceEndpoint());
    }

    /**
     * Builds a new metadata object that copies only trigger and reason and adds the build version,
     * using an empty string when it is null or empty. The argument must be non-null because its
     * getters are called.
     */
    ServiceRequestMetadata addBuildVersionToMetadata(ServiceRequestMetadata serviceRequestMetadata) {
        return ServiceRequestMetadata
                .builder()
                .trigger(serviceRequestMetadata.getTrigger())
                .reason(serviceRequestMetadata.getReason())
                .buildVersion(Strings.isNullOrEmpty(mBuildVersion) ? "" : mBuildVersion)
                .build();
    }

    /**
     * Overload for calls that need no access token. It passes null to the requester.
     */
    private <T, V> V runAndReport(T objectBody, TypeReference<V> typeReference, AmzServiceApi api)
            throws IOException {

        return runAndReport(objectBody, typeReference, null, api);
    }

    /**
     * Serializes the body, posts it, and parses the reply into the type captured by the
     * TypeReference.
     */
    private <T, V> V runAndReport(T objectBody, TypeReference<V> typeReference, String accessToken, AmzServiceApi api)
            throws IOException {
        V result;
        try {
            final String response =
                    mRequester.post(
                            api,
                            mObjectMapper.writeValueAsString(objectBody),
                            accessToken);
            result = mObjectMapper.readValue(response, typeReference);
        } catch (Throwable e) {
            mGcsMetricsWrapper.getAmzEpgServiceClientSuccessWrapper(api).report(0L);
            throw e;
        }
        // Success is reported only after parsing succeeds, so a reply that fails to parse counts
        // as a failure.
        mGcsMetricsWrapper.getAmzEpgServiceClientSuccessWrapper(api).report(1L);
        return result;
    }
}
