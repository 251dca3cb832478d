/*
 * Defines the content service's metrics and hands out metric objects built through MetricReporter,
 * as counters, events and timed intervals. Each definition pairs either a fixed name or a name
 * pattern holding one %s slot with a metric class and a set of transports. Factories for pattern
 * definitions always pass one extra string, which comes from an int, an enum name, a trimmed
 * string, a provider name looked up through ContentServiceComponent, or a caller value passed as
 * is. Some getters return one instance built at class load and shared by every caller; the other
 * factories build a new metric on each call.
 */
package com.amazon.livetv.contentservice.utils;

import static com.amazon.tv.livetv.metrics.transport.TransportType.MINERVA;
import static com.amazon.tv.livetv.metrics.transport.TransportType.PMET;

import android.net.Uri;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.AmzServiceApi;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.metrics.CounterMetric;
import com.amazon.tv.livetv.metrics.EventMetric;
import com.amazon.tv.livetv.metrics.GroupedMetricDef;
import com.amazon.tv.livetv.metrics.IntervalMetric;
import com.amazon.tv.livetv.metrics.MetricDefinition;
import com.amazon.tv.livetv.metrics.MetricReporter;
import com.amazon.tv.livetv.metrics.MinervaData;
import com.google.common.collect.ImmutableMap;

import java.util.EnumSet;

/**
 * Every member is static, so the class is used without instances. Its static fields are
 * initialised once, top to bottom, the first time the class is touched, and that order matters for
 * the cached instances further down.
 */
public class GcsMetrics {

    /**
     * Fixed-name definition: the arguments are group, subgroup, metric name, metric class and
     * transport set. All five channel-count counters report only over PMET, and each backs one
     * shared instance returned by a getter below.
     */
    public static final MetricDefinition<CounterMetric> LIVE_TV_AVAILABLE_CHANNEL_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "channels_available", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> LIVE_TV_MATCHED_CHANNEL_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "channels_available_matched", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> LIVE_TV_UNMATCHED_CHANNEL_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "channels_available_unmatched", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> LIVE_TV_AVAILABLE_CHANNEL_COUNT_HD = new MetricDefinition<>("FireTv", "LiveTv", "channels_available_HD", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> LIVE_TV_AVAILABLE_CHANNEL_COUNT_SD = new MetricDefinition<>("FireTv", "LiveTv", "channels_available_SD", CounterMetric.class, EnumSet.of(PMET));
    /**
     * Grouped definition: its name keeps a %s slot, and getAmzEpgServiceClientSuccess always
     * creates it with the API's getPath value as the extra argument, so each API path yields its
     * own counter name.
     */
    public static final GroupedMetricDef<CounterMetric> AMZ_EPG_SERVICE_CLIENT_SUCCESS = new GroupedMetricDef<>("FireTv", "LiveTv", "service_client_success:%s", CounterMetric.class, EnumSet.of(PMET));
    /**
     * From here on, each remote call has a triple of grouped events. The retry-count event takes
     * the retry number as its suffix, the retry-response event takes the response code, and the
     * avoid-retry event takes the error code. The matching ...RetryCountEvent,
     * ...RetryResponseCodeEvent and ...NonRetryEvent factories convert the int to decimal text.
     */
    public static final GroupedMetricDef<EventMetric> GET_OTA_STATIONS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_ota_stations_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_OTA_STATIONS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_ota_stations_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_OTA_STATIONS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_ota_stations_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Station-list upload has only a retry-count group. Its overall failure goes through the fixed
     * STATION_LIST_UPLOAD_RETRY_FAILURE event rather than a response or error-code group.
     */
    public static final GroupedMetricDef<EventMetric> GET_STATION_LIST_UPLOAD_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_station_list_upload_retry_count:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_stations_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_stations_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_stations_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_PROGRAMS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_programs_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_PROGRAMS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_programs_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_PROGRAMS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_programs_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> PUT_PROVIDER_PREFERENCES_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "put_provider_preferences_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> PUT_PROVIDER_PREFERENCES_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "put_provider_preferences_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> PUT_PROVIDER_PREFERENCES_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_put_provider_preferences_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULES_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_schedules_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULES_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_schedules_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULES_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_schedules_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> SYNC_JOB_SCHEDULED_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_job_scheduled:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Executed and batched sync jobs are timed under separate interval groups, and
     * getSyncJobExecutedEvent picks between them with its batched flag. Both are keyed by the job
     * trigger string.
     */
    private static final GroupedMetricDef<IntervalMetric> SYNC_JOB_EXECUTED_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_job_executed:%s", IntervalMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<IntervalMetric> SYNC_JOB_BATCHED_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_job_batched:%s", IntervalMetric.class, EnumSet.of(PMET));
    /**
     * Event counterparts of the two interval groups above. getSyncJobExecutedUnknownDurationEvent
     * chooses between them with the same batched flag, recording the job without an interval.
     */
    private static final GroupedMetricDef<EventMetric> SYNC_JOB_EXECUTED_UNKNOWN_DURATION_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_job_executed_unknown_duration:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> SYNC_JOB_BATCHED_UNKNOWN_DURATION_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_job_batched_unknown_duration:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Public and also backing a shared instance, so callers can either use the definition directly
     * or take the cached metric from getOnNowRowOutOfSyncMetrics.
     */
    public static final MetricDefinition<EventMetric> ON_NOW_ROW_OUT_OF_SYNC = new MetricDefinition<>("FireTv", "LiveTv", "on_now_out_of_sync", EventMetric.class, EnumSet.of(PMET));
    /**
     * Public grouped definition with no factory in this class, so whoever uses it must supply the
     * %s suffix through MetricReporter themselves.
     */
    public static final GroupedMetricDef<EventMetric> STATION_NUMBER_MATCH_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "station_channel_number_match:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Installed providers are reported as events and filtered providers as counters. Both take the
     * provider's metric name from liveInputMetricSource as the suffix and attach the raw input id
     * as metadata.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_INSTALLED_PROVIDER_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "installed_tif_provider:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<CounterMetric> LIVE_TV_FILTERED_PROVIDER_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "filtered_tif_provider:%s", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> FAVORITE_CHANNEL_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "favorite_channel_count", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> HIDDEN_CHANNEL_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "hidden_channel_count", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> USER_LOCATION_CHANGE_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "user_location_change_count", CounterMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> FOUND_STATIONS_ON_RETRY = new MetricDefinition<>("FireTv", "LiveTv", "found_stations_on_retry", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> OTT_MIGRATION_COMPLETE = new MetricDefinition<>("FireTv", "LiveTv", "ott_migration_complete", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> EPG_SKIP_STATION_LIST_UPDATE = new MetricDefinition<>("FireTv", "LiveTv", "epg_skip_station_list_update", EventMetric.class, EnumSet.of(PMET));
    /**
     * Keyed by the API name the caller passes, which is used unchanged and not trimmed.
     */
    private static final GroupedMetricDef<EventMetric> SERVER_IOEXCEPTION_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "ioexception_in:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> TIF_GCS_PROGRAM_MATCH_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "tif_gcs_program_match_count", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> TIF_GCS_PROGRAM_MATCH_SUCCEED_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "tif_gcs_program_match_succeed_count", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> STALE_RECORDING_DATA = new MetricDefinition<>("FireTv", "LiveTv", "stale_recording_data", EventMetric.class, EnumSet.of(PMET));
    /**
     * Suffix is the provider metric name looked up from the input id. The factory also attaches
     * the raw input id, so one metric name can cover several input ids that map to the same
     * provider name.
     */
    private static final GroupedMetricDef<EventMetric> DUPLICATE_DISPLAY_NUMBER_FOR_PROVIDER = new GroupedMetricDef<>("FireTv", "LiveTv", "dup_display_num_for:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> PREVIEW_PROGRAM_SYNC_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "preview_prg_sync_trigger:%s", EventMetric.class, EnumSet.of(PMET));
    //per provider
    private static final GroupedMetricDef<CounterMetric> REFRESH_PROVIDER_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "refreshed_provider:%s", CounterMetric.class, EnumSet.of(PMET));
    /**
     * Suffix is the operation string from getTifExtensionOpFailureEvent, passed through unchanged.
     */
    private static final GroupedMetricDef<EventMetric> TIF_EXTENSION_OPERATION_FAILURE = new GroupedMetricDef<>("FireTv", "LiveTv", "tif_extension_op_error: %s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Keyed by the job trigger string given to getProviderPreferencesSyncJobScheduledEvent.
     */
    private static final GroupedMetricDef<EventMetric> PROVIDER_PREFERENCES_SYNC_JOB_SCHEDULED_GROUP = new GroupedMetricDef<>("FireTv", "LiveTv", "provider_sync_job_scheduled:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Station-preference writes use the same three-way retry reporting as provider preferences,
     * each keyed by a decimal int.
     */
    public static final GroupedMetricDef<EventMetric> PUT_STATION_PREFERENCES_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "put_station_preferences_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> PUT_STATION_PREFERENCES_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "put_station_preferences_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> PUT_STATION_PREFERENCES_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_put_station_preferences_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LINEAR_TRANSLATED_IDS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_linear_translated_ids_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LINEAR_TRANSLATED_IDS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_linear_translated_ids_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LINEAR_TRANSLATED_IDS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_linear_translated_ids_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> SEARCH_OTA_STATIONS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "search_ota_station_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> SEARCH_OTA_STATIONS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "search_ota_station_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> SEARCH_OTA_STATIONS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_search_ota_station_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULE_FOR_PROGRAM_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_schedule_for_program_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULE_FOR_PROGRAM_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_schedule_for_program_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_SCHEDULE_FOR_PROGRAM_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_schedule_for_program_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LIVE_ALLOWED_PROVIDERS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_live_allowed_providers_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LIVE_ALLOWED_PROVIDERS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_live_allowed_providers_retry_for_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_LIVE_ALLOWED_PROVIDERS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_live_allowed_providers_for_error:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> INVALID_SCHEDULE_REQUESTED = new MetricDefinition<>("FireTv", "LiveTv", "invalid_schedule_requested", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> INVALID_EXTERNAL_STATION = new GroupedMetricDef<>("FireTv", "LiveTv", "invalid_external_station:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> PASSTHROUGH_TIF_STATION = new GroupedMetricDef<>("FireTv", "LiveTv", "passthrough_tif_station:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> INVALID_TIF_EXTENSION_COLUMN = new GroupedMetricDef<>("FireTv", "LiveTv", "invalid_tif_extension_column:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> COMPONENT_NOT_FOUND = new GroupedMetricDef<>("FireTv", "LiveTv", "component_not_found:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> UNKNOWN_COMPONENT = new GroupedMetricDef<>("FireTv", "LiveTv", "unknown_component:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> INVALID_REMOVE_RECENT_CARD = new MetricDefinition<>("FireTv", "LiveTv", "invalid_remove_recent_card", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> UNKNOWN_ENDPOINT = new GroupedMetricDef<>("FireTv", "LiveTv", "unknown_endpoint:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<CounterMetric> OVERSIZED_STATION_LIST = new GroupedMetricDef<>("FireTv", "LiveTv", "oversized_station_list:%s", CounterMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> SCHEDULE_ENTRY_PARSING_FAILURE = new MetricDefinition<>("FireTv", "LiveTv", "schedule_entry_parsing_failed", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> INVALID_DATABASE_UPGRADE = new GroupedMetricDef<>("FireTv", "LiveTv", "invalid_database_upgrade:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> WEBLAB_CLIENT_EXCEPTION = new MetricDefinition<>("FireTv", "LiveTv", "weblab_client_exception", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> DATABASE_UPGRADE_DUPLICATE_TABLE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "database_upgrade_duplicate_table:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> DATABASE_UPGRADE_DUPLICATE_FIELD_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "database_upgrade_duplicate_field:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> DATABASE_UPGRADE_VERSION_ERROR_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "database_upgrade_version_error", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> DATABASE_RESET_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "database_reset", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> DATABASE_RESET_WITH_DATA_PROTECTED_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "database_reset_with_data_protected", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> DATABASE_RESET_FAILURE_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "database_reset_fail", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> TIF_DATABASE_NULL_CURSOR_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "tif_database_null_cursor:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> GCS_DB_UNKNOWN_PROVIDER_ATTR_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "gcs_db_unknown_provider_attr", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> PROFILE_PROVIDERS_FAILURE_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "profile_providers_fail", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<EventMetric> WEBLAB_TREATMENT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "weblab_treatment:%s", EventMetric.class, EnumSet.of(PMET));
    private static final GroupedMetricDef<IntervalMetric> SYNC_SCHEDULING_TIME = new GroupedMetricDef<>("FireTv", "LiveTv", "sync_scheduler_time:%s", IntervalMetric.class, EnumSet.of(PMET));
    /**
     * Stations-by-filters triple. Its names end in _retry_response and
     * avoid_retry_get_stations_filters, with no _for_error part, so anything that matches metric
     * names by the longer pattern the other triples use will not pick these up.
     */
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_BY_FILTERS_RETRY_COUNT_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_stations_filters_retry:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_BY_FILTERS_RETRY_RESPONSE_CODE_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "get_stations_filters_retry_response:%s", EventMetric.class, EnumSet.of(PMET));
    public static final GroupedMetricDef<EventMetric> GET_STATIONS_BY_FILTERS_NON_RETRY_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "avoid_retry_get_stations_filters:%s", EventMetric.class, EnumSet.of(PMET));
    /**
     * Public fixed definition, but getMalformedDirectiveEvent builds a new metric from it on each
     * call instead of caching one.
     */
    public static final MetricDefinition<EventMetric> MALFORMED_DIRECTIVE_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "malformed_tuning_directive", EventMetric.class, EnumSet.of(PMET));
    /**
     * Both counters here are created fresh per call by their factories, so each caller gets its
     * own object rather than a shared instance.
     */
    public static final MetricDefinition<CounterMetric> ALEXA_CAPABILITY_ERROR_RESPONSE_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "alexa_capability_error_response_count", CounterMetric.class, EnumSet.of(PMET));
    public static final MetricDefinition<CounterMetric> ALEXA_CAPABILITY_UPDATE_COUNT = new MetricDefinition<>("FireTv", "LiveTv", "alexa_capability_updated_count", CounterMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> CHANGE_CHANNEL_DIRECTIVE_EVENT = new MetricDefinition<>("FireTv", "LiveTv", "change_channel_directive_received", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<EventMetric> STATION_LIST_UPLOAD_RETRY_FAILURE = new MetricDefinition<>("FireTv", "LiveTv", "Station_List_Upload_Retry_Failure", EventMetric.class, EnumSet.of(PMET));
    /**
     * DATABASE_SIZE is the only definition in this class that lists MINERVA as well as PMET. It is
     * paired with the MinervaData record below when its shared instance is built.
     */
    private static final MetricDefinition<CounterMetric> DATABASE_SIZE = new MetricDefinition<>("FireTv", "LiveTv", "gcs_database_size", CounterMetric.class, EnumSet.of(MINERVA, PMET));
    /**
     * Three opaque strings handed to MetricReporter unchanged together with DATABASE_SIZE. Nothing
     * in this class reads or builds on their contents.
     */
    private static final MinervaData DATABASE_SIZE_MINERVA_DATA = new MinervaData("lx83kvj9", "ddr4/2/03330400", "GcsDatabaseSize");
    /**
     * Keyed by the tune URI scheme string the caller passes, used as is.
     */
    private static final GroupedMetricDef<EventMetric> TUNE_SERVICE_CHANNEL_NOT_FOUND_EVENT = new GroupedMetricDef<>("FireTv", "LiveTv", "tune_channel_not_found_fail:%s", EventMetric.class, EnumSet.of(PMET));
    private static final MetricDefinition<CounterMetric> NO_MATCHED_RECORDINGS = new MetricDefinition<>("FireTv", "LiveTv", "no_matched_recordings", CounterMetric.class, EnumSet.of(PMET));

    /**
     * The shared instances must stay below the definitions they use. Static initialisers run in
     * textual order, so a definition declared later would still be null here. An exception from
     * any createMetric call in this block would make initialisation of the whole class fail, and
     * every later use of GcsMetrics would then throw as well.
     */
    private static final CounterMetric mChannelCountMetrics = MetricReporter.createMetric(LIVE_TV_AVAILABLE_CHANNEL_COUNT);
    private static final CounterMetric mChannelMatchedCountMetrics = MetricReporter.createMetric(LIVE_TV_MATCHED_CHANNEL_COUNT);
    private static final CounterMetric mChannelUnmatchedCountMetrics = MetricReporter.createMetric(LIVE_TV_UNMATCHED_CHANNEL_COUNT);
    private static final CounterMetric mHDChannelCountMetrics = MetricReporter.createMetric(LIVE_TV_AVAILABLE_CHANNEL_COUNT_HD);
    private static final CounterMetric mSDChannelCountMetrics = MetricReporter.createMetric(LIVE_TV_AVAILABLE_CHANNEL_COUNT_SD);
    private static final EventMetric mOnNowRowOutOfSyncMetrics = MetricReporter.createMetric(ON_NOW_ROW_OUT_OF_SYNC);
    private static final CounterMetric mFavoriteChannelCountMetrics = MetricReporter.createMetric(FAVORITE_CHANNEL_COUNT);
    private static final CounterMetric mHiddenChannelCountMetrics = MetricReporter.createMetric(HIDDEN_CHANNEL_COUNT);
    private static final CounterMetric mUserLocationChangeCountMetrics = MetricReporter.createMetric(USER_LOCATION_CHANGE_COUNT);
    private static final EventMetric mFoundStationsOnRetryEventMetrics = MetricReporter.createMetric(FOUND_STATIONS_ON_RETRY);
    private static final EventMetric mOttMigrationCompleteEventMetrics = MetricReporter.createMetric(OTT_MIGRATION_COMPLETE);
    private static final EventMetric mEpgSkipStationlistUpdate = MetricReporter.createMetric(EPG_SKIP_STATION_LIST_UPDATE);
    private static final EventMetric mTifGcsProgramMatchCount = MetricReporter.createMetric(TIF_GCS_PROGRAM_MATCH_COUNT);
    private static final EventMetric mTifGcsProgramMatchSucceedCount = MetricReporter.createMetric(TIF_GCS_PROGRAM_MATCH_SUCCEED_COUNT);
    private static final EventMetric mStaleRecordingDataMetric = MetricReporter.createMetric(STALE_RECORDING_DATA);
    private static final EventMetric mInvalidScheduleRequestedMetric = MetricReporter.createMetric(INVALID_SCHEDULE_REQUESTED);
    private static final EventMetric mInvalidRemoveRecentCardMetric = MetricReporter.createMetric(INVALID_REMOVE_RECENT_CARD);
    private static final EventMetric mScheduleEntryParsingFailureMetric = MetricReporter.createMetric(SCHEDULE_ENTRY_PARSING_FAILURE);
    private static final EventMetric mWeblabClientExceptionMetric = MetricReporter.createMetric(WEBLAB_CLIENT_EXCEPTION);
    private static final EventMetric mStationListUplaodRetryFailureMetric = MetricReporter.createMetric(STATION_LIST_UPLOAD_RETRY_FAILURE);
    /**
     * The only cached metric built with the two-argument createMetric that takes a MinervaData,
     * which pairs the dual-transport definition with its record.
     */
    private static final CounterMetric mDatabaseSizeMetric = MetricReporter.createMetric(DATABASE_SIZE, DATABASE_SIZE_MINERVA_DATA);
    private static final CounterMetric mNoMatchedRecordingsMetric = MetricReporter.createMetric(NO_MATCHED_RECORDINGS);

    /**
     * Suffix is the table name as given and is not trimmed. A new event is built on each call.
     */
    public static EventMetric getDatabaseUpgradeDuplicateTableEvent(String tableName) {
        return MetricReporter.createMetric(DATABASE_UPGRADE_DUPLICATE_TABLE_EVENT, tableName);
    }

    /**
     * Same as the table variant, but keyed by the field name.
     */
    public static EventMetric getDatabaseUpgradeDuplicateFieldEvent(String fieldName) {
        return MetricReporter.createMetric(DATABASE_UPGRADE_DUPLICATE_FIELD_EVENT, fieldName);
    }

    /**
     * Fixed-name event, yet a new object is returned per call rather than a cached one.
     */
    public static EventMetric getDatabaseUpgradeVersionErrorEvent() {
        return MetricReporter.createMetric(DATABASE_UPGRADE_VERSION_ERROR_EVENT);
    }

    /**
     * New instance on each call. The two other reset definitions above have no factory in this
     * class.
     */
    public static EventMetric getDatabaseResetEvent() {
        return MetricReporter.createMetric(DATABASE_RESET_EVENT);
    }

    /**
     * The suffix is the full Uri text, with no length limit. A null uri throws
     * NullPointerException from toString before any metric is created.
     */
    public static EventMetric getTifDatabaseNullCursorEvent(Uri uri) {
        return MetricReporter.createMetric(TIF_DATABASE_NULL_CURSOR_EVENT, uri.toString());
    }

    public static EventMetric getGcsDBUnknownProviderAttrEvent() {
        return MetricReporter.createMetric(GCS_DB_UNKNOWN_PROVIDER_ATTR_EVENT);
    }

    public static EventMetric getProfileProvidersFailedEvent() {
        return MetricReporter.createMetric(PROFILE_PROVIDERS_FAILURE_EVENT);
    }

    /**
     * batched true selects the batched interval group and false the executed one. For example,
     * trigger "BOOT" with batched false produces the executed group keyed by "BOOT".
     */
    public static IntervalMetric getSyncJobExecutedEvent(final String jobTrigger, final boolean batched) {
        if (batched) {
            return MetricReporter.createMetric(SYNC_JOB_BATCHED_GROUP, jobTrigger);
        }

        return MetricReporter.createMetric(SYNC_JOB_EXECUTED_GROUP, jobTrigger);
    }

    /**
     * Mirrors getSyncJobExecutedEvent but returns an event, for jobs reported without a timed
     * interval.
     */
    public static EventMetric getSyncJobExecutedUnknownDurationEvent(final String jobTrigger, final boolean batched) {
        if (batched) {
            return MetricReporter.createMetric(SYNC_JOB_BATCHED_UNKNOWN_DURATION_GROUP, jobTrigger);
        }

        return MetricReporter.createMetric(SYNC_JOB_EXECUTED_UNKNOWN_DURATION_GROUP, jobTrigger);
    }

    /**
     * The provider name lookup runs on every call, so ContentServiceComponent.INSTANCE must
     * already hold a component by then. The result is whatever addMetaData returns after tagging
     * the raw input id under input_id.
     */
    public static CounterMetric getFilteredProviderEvent(String inputId) {
        return MetricReporter.createMetric(LIVE_TV_FILTERED_PROVIDER_GROUP, ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Same lookup and input_id tagging as getFilteredProviderEvent, but it yields an event instead
     * of a counter.
     */
    public static EventMetric getInstalledProviderEvent(String inputId) {
        return MetricReporter.createMetric(LIVE_TV_INSTALLED_PROVIDER_GROUP, ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Suffix is apiName unchanged, so each distinct API name becomes a separate metric.
     */
    public static EventMetric getServerIOExceptionEvent(final String apiName) {
        return MetricReporter.createMetric(SERVER_IOEXCEPTION_GROUP, apiName);
    }

    /**
     * The retry count becomes decimal text, so 3 gives the suffix "3" and a negative value keeps
     * its sign, as in "-1".
     */
    public static EventMetric getOtaStationsRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_OTA_STATIONS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * The suffix is whatever getPath returns for the given API. A null amzServiceApi throws before
     * MetricReporter is reached.
     */
    public static CounterMetric getAmzEpgServiceClientSuccess(final AmzServiceApi amzServiceApi) {
        return MetricReporter.createMetric(AMZ_EPG_SERVICE_CLIENT_SUCCESS, amzServiceApi.getPath());
    }

    /**
     * Response code 503 produces the suffix "503", so each distinct code gets its own event name.
     */
    public static EventMetric getOtaStationsRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_OTA_STATIONS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code that led to giving up on retries, rendered as decimal text.
     */
    public static EventMetric getOtaStationsNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_OTA_STATIONS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Station-fetch counterpart of the OTA retry-count factory, with the same int-to-text rule.
     */
    public static EventMetric getStationsRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_STATIONS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Same as the OTA response-code factory, against the stations group.
     */
    public static EventMetric getStationsRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_STATIONS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Records a station fetch that was not retried, keyed by its error code.
     */
    public static EventMetric getStationsNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_STATIONS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Program-fetch retry count, converted with Integer.toString like the others.
     */
    public static EventMetric getProgramsRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_PROGRAMS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a program-fetch retry.
     */
    public static EventMetric getProgramsRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_PROGRAMS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a program fetch that was not retried.
     */
    public static EventMetric getProgramsNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_PROGRAMS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Schedule-fetch retry count as decimal text.
     */
    public static EventMetric getSchedulesRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_SCHEDULES_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a schedule-fetch retry.
     */
    public static EventMetric getSchedulesRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_SCHEDULES_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a schedule fetch that was not retried.
     */
    public static EventMetric getSchedulesNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_SCHEDULES_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Provider-preference write retry count as decimal text.
     */
    public static EventMetric getPutProviderPreferenceRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(PUT_PROVIDER_PREFERENCES_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a provider-preference retry.
     */
    public static EventMetric getPutProviderPreferenceRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(PUT_PROVIDER_PREFERENCES_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a provider-preference write that was not retried.
     */
    public static EventMetric getPutProviderPreferenceNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(PUT_PROVIDER_PREFERENCES_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Uses the same provider lookup and input_id tagging as the installed-provider event, so the
     * component must be ready before this is called.
     */
    public static EventMetric getDuplicateDisplayNumberEvent(String inputId) {
        return MetricReporter.createMetric(DUPLICATE_DISPLAY_NUMBER_FOR_PROVIDER, ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Suffix is the operation name unchanged and not trimmed, unlike the package-name factories.
     */
    public static EventMetric getTifExtensionOpFailureEvent(final String operation) {
        return MetricReporter.createMetric(TIF_EXTENSION_OPERATION_FAILURE, operation);
    }

    /**
     * Counter keyed by the display name as given. No lookup through liveInputMetricSource happens
     * here.
     */
    public static CounterMetric getRefreshPerProvider(String providerDisplayName) {
        return MetricReporter.createMetric(REFRESH_PROVIDER_GROUP, providerDisplayName);
    }

    /**
     * New event per call, keyed by the trigger string.
     */
    public static EventMetric getProviderPreferencesSyncJobScheduledEvent(final String jobTrigger) {
        return MetricReporter.createMetric(PROVIDER_PREFERENCES_SYNC_JOB_SCHEDULED_GROUP, jobTrigger);
    }

    /**
     * Station-preference write retry count as decimal text.
     */
    public static EventMetric getPutStationPreferenceRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(PUT_STATION_PREFERENCES_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a station-preference retry.
     */
    public static EventMetric getPutStationPreferenceRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(PUT_STATION_PREFERENCES_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a station-preference write that was not retried.
     */
    public static EventMetric getPutStationPreferenceNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(PUT_STATION_PREFERENCES_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Linear translated ids retry count as decimal text.
     */
    public static EventMetric getLinearTranslatedRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_LINEAR_TRANSLATED_IDS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a linear translated ids retry.
     */
    public static EventMetric getLinearTranslatedRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_LINEAR_TRANSLATED_IDS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a linear translated ids call that was not retried.
     */
    public static EventMetric getLinearTranslatedNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_LINEAR_TRANSLATED_IDS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * OTA station search retry count as decimal text.
     */
    public static EventMetric getSearchOtaStationsRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(SEARCH_OTA_STATIONS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on an OTA station search retry.
     */
    public static EventMetric getSearchOtaStationsRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(SEARCH_OTA_STATIONS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of an OTA station search that was not retried.
     */
    public static EventMetric getSearchOtaStationsNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(SEARCH_OTA_STATIONS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Schedule-for-program retry count as decimal text.
     */
    public static EventMetric getScheduleForProgramRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_SCHEDULE_FOR_PROGRAM_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a schedule-for-program retry.
     */
    public static EventMetric getScheduleForProgramRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_SCHEDULE_FOR_PROGRAM_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a schedule-for-program call that was not retried.
     */
    public static EventMetric getScheduleForProgramNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_SCHEDULE_FOR_PROGRAM_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Live allowed providers retry count as decimal text.
     */
    public static EventMetric getLiveAllowedProvidersRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_LIVE_ALLOWED_PROVIDERS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the response code seen on a live allowed providers retry.
     */
    public static EventMetric getLiveAllowedProvidersRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_LIVE_ALLOWED_PROVIDERS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Keyed by the error code of a live allowed providers call that was not retried.
     */
    public static EventMetric getLiveAllowedProvidersNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_LIVE_ALLOWED_PROVIDERS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * Keyed by the trigger string unchanged.
     */
    public static EventMetric getPreviewProgramSyncEvent(String trigger) {
        return MetricReporter.createMetric(PREVIEW_PROGRAM_SYNC_GROUP, trigger);
    }

    /**
     * Uses the provider metric name as the suffix but, unlike getInstalledProviderEvent, attaches
     * no input_id metadata.
     */
    public static EventMetric getInvalidExternalStation(String inputId) {
        return MetricReporter.createMetric(INVALID_EXTERNAL_STATION, ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId));
    }

    /**
     * Same lookup as getInvalidExternalStation, with no raw input id attached.
     */
    public static EventMetric getPassthroughTifStation(String inputId) {
        return MetricReporter.createMetric(PASSTHROUGH_TIF_STATION, ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId));
    }

    /**
     * The column name is cut to at most 10 characters before use, so "channel_logo_uri" becomes
     * "channel_lo". The looked-up provider name goes to createMetricWithInputProviderName as a
     * separate argument rather than as the suffix.
     */
    public static EventMetric getInvalidTifExtensionColumn(final String inputId, final String column) {
        return MetricReporter.createMetricWithInputProviderName(INVALID_TIF_EXTENSION_COLUMN, trim(column, 10), ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId));
    }

    /**
     * The package name is cut to 30 characters, so a 42-character name keeps only its first 30. A
     * null packageName throws NullPointerException inside trim.
     */
    public static EventMetric getComponentNotFound(String packageName) {
        return MetricReporter.createMetric(COMPONENT_NOT_FOUND, trim(packageName, 30));
    }

    /**
     * Same 30-character cut as getComponentNotFound, under the unknown-component group.
     */
    public static EventMetric getUnknownComponent(String packageName) {
        return MetricReporter.createMetric(UNKNOWN_COMPONENT, trim(packageName, 30));
    }

    /**
     * The endpoint text is cut to 30 characters by trim before it becomes the suffix.
     */
    public static EventMetric getUnknownEndpoint(String endpoint) {
        return MetricReporter.createMetric(UNKNOWN_ENDPOINT, trim(endpoint, 30));
    }

    /**
     * Counter keyed by the provider name as given, with no trimming or lookup.
     */
    public static CounterMetric getOversizedStationList(String providerName) {
        return MetricReporter.createMetric(OVERSIZED_STATION_LIST, providerName);
    }

    /**
     * Keyed by the treatment string unchanged.
     */
    public static EventMetric getWeblabTreatment(final String weblabTreatment) {
        return MetricReporter.createMetric(WEBLAB_TREATMENT_EVENT, weblabTreatment);
    }

    /**
     * Keyed by the URI scheme string the caller passes.
     */
    public static EventMetric getTuneServiceChannelNotFoundEvent(final String tuneUriScheme) {
        return MetricReporter.createMetric(TUNE_SERVICE_CHANNEL_NOT_FOUND_EVENT, tuneUriScheme);
    }

    /*
     * helper functions to get a singleton of metrics that is reused to handle metrics associated with a fixed name.
     * */
    public static CounterMetric getChannelCountMetrics() {
        // Returns the object built during class initialisation, so reports from every caller go
        // through this one counter.
        return mChannelCountMetrics;
    }

    public static CounterMetric getChannelMatchedCountMetrics() {
        return mChannelMatchedCountMetrics;
    }

    public static CounterMetric getChannelUnmatchedCountMetrics() {
        return mChannelUnmatchedCountMetrics;
    }

    public static CounterMetric getHDChannelCountMetrics() {
        return mHDChannelCountMetrics;
    }

    public static CounterMetric getSDChannelCountMetrics() {
        return mSDChannelCountMetrics;
    }

    /**
     * Event counterpart of the cached counters, shared the same way.
     */
    public static EventMetric getOnNowRowOutOfSyncMetrics() {
        return mOnNowRowOutOfSyncMetrics;
    }

    public static CounterMetric getFavoriteChannelCountMetrics() {
        return mFavoriteChannelCountMetrics;
    }

    public static CounterMetric getHiddenChannelCountMetrics() {
        return mHiddenChannelCountMetrics;
    }

    public static CounterMetric getUserLocationChangeCountMetrics() {
        return mUserLocationChangeCountMetrics;
    }

    public static EventMetric getFoundStationsOnRetryEventMetrics() {
        return mFoundStationsOnRetryEventMetrics;
    }

    /**
     * The method name keeps the lower-case l of its field, and so does the field name.
     */
    public static EventMetric getEpgSkipStationlistUpdate() {
        return mEpgSkipStationlistUpdate;
    }

    public static EventMetric getStaleRecordingDataMetric() {
        return mStaleRecordingDataMetric;
    }

    public static EventMetric getInvalidScheduleRequestedMetric() {
        return mInvalidScheduleRequestedMetric;
    }

    public static EventMetric getInvalidRemoveRecentCardMetric() {
        return mInvalidRemoveRecentCardMetric;
    }

    public static EventMetric getScheduleEntryParsingFailureEvent() {
        return mScheduleEntryParsingFailureMetric;
    }

    /**
     * Version number as decimal text, so version 12 gives the suffix "12".
     */
    public static EventMetric getInvalidDatabaseUpgrade(int dbVersion) {
        return MetricReporter.createMetric(INVALID_DATABASE_UPGRADE, Integer.toString(dbVersion));
    }

    /**
     * Uses the enum constant name rather than toString, so the suffix matches the SyncTrigger
     * declaration. A null trigger throws NullPointerException.
     */
    public static IntervalMetric getSyncSchedulingTimeMetric(SyncTrigger syncTrigger) {
        return MetricReporter.createMetric(SYNC_SCHEDULING_TIME, syncTrigger.name());
    }

    /**
     * Returns the cached weblab client exception event.
     */
    public static EventMetric getWeblabClientException() {
        return mWeblabClientExceptionMetric;
    }

    /**
     * Keyed by the response code under the shorter stations-by-filters naming.
     */
    public static EventMetric getStationByFilterRetryResponseCodeEvent(final int responseCode) {
        return MetricReporter.createMetric(GET_STATIONS_BY_FILTERS_RETRY_RESPONSE_CODE_EVENT, Integer.toString(responseCode));
    }

    /**
     * Retry count as decimal text for the stations-by-filters call.
     */
    public static EventMetric getStationsByFilterRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_STATIONS_BY_FILTERS_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Keyed by the error code of a stations-by-filters call that was not retried.
     */
    public static EventMetric getStationsByFilterNonRetryEvent(final int errorCode) {
        return MetricReporter.createMetric(GET_STATIONS_BY_FILTERS_NON_RETRY_EVENT, Integer.toString(errorCode));
    }

    /**
     * The only retry factory for station-list upload, since that upload has no response-code or
     * avoid-retry group.
     */
    public static EventMetric getStationListUplaodRetryCountEvent(final int retryTimes) {
        return MetricReporter.createMetric(GET_STATION_LIST_UPLOAD_RETRY_COUNT_EVENT, Integer.toString(retryTimes));
    }

    /**
     * Returns the shared upload-failure event rather than a new one.
     */
    public static EventMetric getStationListUplaodRetryFailureEvent() {
        return mStationListUplaodRetryFailureMetric;
    }

    /**
     * New event per call, even though its definition is a public constant.
     */
    public static EventMetric getMalformedDirectiveEvent() {
        return MetricReporter.createMetric(MALFORMED_DIRECTIVE_EVENT);
    }

    /**
     * A new counter each call, so counts are not gathered on one shared object here.
     */
    public static CounterMetric getAlexaCapabilityErrorResponseCount() {
        return MetricReporter.createMetric(ALEXA_CAPABILITY_ERROR_RESPONSE_COUNT);
    }

    /**
     * Created fresh per call like the error-response counter.
     */
    public static CounterMetric getAlexaCapabilityUpdateCount() {
        return MetricReporter.createMetric(ALEXA_CAPABILITY_UPDATE_COUNT);
    }

    /**
     * New event per call from a private fixed definition.
     */
    public static EventMetric getChangeChannelDirectiveEvent() {
        return MetricReporter.createMetric(CHANGE_CHANNEL_DIRECTIVE_EVENT);
    }

    /**
     * The shared dual-transport counter built with its MinervaData during class initialisation.
     */
    public static CounterMetric getDatabaseSizeMetric() {
        return mDatabaseSizeMetric;
    }

    /**
     * Skips MetricDefinition and builds a MinervaData record on every call, with the package name
     * as the only attribute. ImmutableMap.of rejects null values, so a null packageName throws
     * NullPointerException before any metric exists.
     */
    public static EventMetric getNullTifProgramTitleMetric(String packageName) {
        return MetricReporter.createMinervaMetric(EventMetric.class, new MinervaData("3i2tvq5k","pjrp/2/03330400","NullTifProgramTitle", ImmutableMap.of("PackageName", packageName)));
    }

    /**
     * Builds a new counter per call from a MinervaData record whose single attribute is the task
     * name. A null taskName fails in ImmutableMap.of.
     */
    public static CounterMetric getThreadPoolExecutorTaskScheduleToStartLatencyMetric(String taskName) {
        return MetricReporter.createMinervaMetric(CounterMetric.class, new MinervaData("lx83kvj9","rkon/2/04330400","ThreadPoolExecutorTaskScheduleToStartLatency", ImmutableMap.of("TaskName", taskName)));
    }

    /**
     * Same shape as the schedule-to-start factory, with its own record strings and the task name
     * as the only attribute.
     */
    public static CounterMetric getThreadPoolExecutorTaskStartToFinishMetric(String taskName) {
        return MetricReporter.createMinervaMetric(CounterMetric.class, new MinervaData("lx83kvj9","hd6r/2/03330400","ThreadPoolExecutorTaskStartToFinishLatency", ImmutableMap.of("TaskName", taskName)));
    }

    /**
     * Returns the counter shared by every caller.
     */
    public static CounterMetric getNoMatchedRecordingsMetric() {
        return mNoMatchedRecordingsMetric;
    }

    /**
     * Keeps at most maxLength characters from the start. With maxLength 30, a 30-character name
     * yields an equal string and a 31-character one loses its last character. A null name throws
     * NullPointerException at length().
     */
    private static String trim(final String name, final int maxLength) {
        return name.length() >= maxLength ? name.substring(0, maxLength) : name;
    }
}
