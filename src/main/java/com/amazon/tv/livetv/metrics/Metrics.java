/*
 * Declares the live TV metric definitions and hands out metric objects built from them through
 * MetricReporter.createMetric. Each definition pairs the same two leading strings, "FireTv" and
 * "LiveTv", with a metric name, a metric class and a transport set holding only
 * TransportType.PMET. MetricDefinition entries have a fixed name, while GroupedMetricDef entries
 * carry a name with one %s slot, and the factories that use them pass one extra string to
 * createMetric. Some metrics are built once into public static fields and returned by getters; the
 * rest are built on each factory call, some with metadata attached.
 */
package com.amazon.tv.livetv.metrics;

import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.EnumSet;

/**
 * Holds only static members, so callers reach everything through the class name.
 */
public final class Metrics {
    /**
     * The %s slot pairs with the source name that getAddChannelToFavoriteEvent passes to
     * createMetric. The station id goes into metadata instead, so the name varies by source only.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_ADD_CHANNEL_TO_FAVORITE =
            new GroupedMetricDef<>("FireTv", "LiveTv", "add_channel_to_favorite:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_REMOVE_CHANNEL_FROM_FAVORITE =
            new GroupedMetricDef<>("FireTv", "LiveTv", "remove_channel_from_favorite:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Fixed-name scan definition: its name has no %s, so createMetric gets the definition alone.
     * It backs the cached mChannelScanStartEvent.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_CHANNEL_SCAN_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_scan",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Shares the channel_scan stem with the definition above but adds a %s slot.
     * getChannelScanParamsEvent supplies protocol and type joined by an underscore.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_SCAN_PARAMS_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_scan:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Declared with CounterMetric, so the factory that uses it returns a CounterMetric rather than
     * an EventMetric.
     */
    private static final GroupedMetricDef<CounterMetric> LIVE_TV_CHANNELS_FOUND_BY_SCAN_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_scan_found:%s",
                    CounterMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Fixed-name counter that backs the cached mATVChannelsFoundEvent.
     */
    private static final MetricDefinition<CounterMetric> LIVE_TV_ATV_CHANNELS_FOUND_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "atv_channels_found",
                    CounterMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Built fresh in getChannelScanFailEvent, which carries the failure reason as metadata rather
     * than in the name.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_CHANNEL_SCAN_FAIL_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_scan_failed",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_CHANNEL_SCAN_SUCCESS_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_scan_success",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_CHANNEL_SCAN_ZERO_FOUND_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_scan_zero",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_ADD_CHANNEL_TO_HIDDEN =
            new GroupedMetricDef<>("FireTv", "LiveTv", "add_channel_to_hidden:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_REMOVE_CHANNEL_FROM_HIDDEN =
            new GroupedMetricDef<>("FireTv", "LiveTv", "remove_channel_from_hidden:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * The %s slot pairs with the field name passed to getSyncArcusConfigWhenNoCacheEvent.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_SYNC_ARCUS_CONFIG_WHEN_NO_CACHE =
            new GroupedMetricDef<>("FireTv", "LiveTv", "sync_arcus_config_when_no_cache_for:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_ENTER_CHANNEL_MANUAL_TUNE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "enter_channel_manual_tune",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_RESET_CHANNEL_FREQUENCY_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "reset_channel_frequency",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_GO_TO_CHANNEL_FROM_MANUAL_TUNE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "go_to_channel_from_manual_tune",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Counter definition behind the cached mChannelFrequencyChangedEvent.
     */
    private static final MetricDefinition<CounterMetric> LIVE_TV_CHANNEL_FREQUENCY_CHANGED_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_frequency_changed",
                    CounterMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_ROUTING_INFO_CHANGED_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "routing_info_changed",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> LIVE_TV_ROUTING_INFO_UNAVAILABLE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "routing_info_unavailable",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> DATABASE_UPGRADE_DUPLICATE_TABLE_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "database_upgrade_duplicate_table:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> DATABASE_UPGRADE_DUPLICATE_FIELD_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "database_upgrade_duplicate_field:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> DATABASE_RESET_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "database_reset",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> DATABASE_RESET_FAILURE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "database_reset_fail",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_MANAGER_LAUNCH_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "launch_channel_manager:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_MANAGER_USER_PROVIDER_RANK_CHANGE_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "user_provider_rank_change:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_MANAGER_CONTEXT_MENU_OPTION_SELECT_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_manager_context_menu:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_MANAGER_USER_CHANNEL_RANK_CHANGE_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "user_channel_rank_change:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_MANAGER_RESET_ORDER_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_manager_reset_order:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_PROVIDER_HIDDEN_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "hide_provider:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_SHOW_PROVIDER_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "show_provider:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * The %s slot pairs with the type string from getCardProviderQueryTimeoutEvent.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CARD_PROVIDER_QUERY_TIMEOUT_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "content_query_timeout:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> PLAYER_CHROME_CHANNEL_SWITCH_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "player_chrome_channel_switch:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Unlike the other fixed-name events, this one has no cached field. It is built on each call
     * to getPlayerChromeViewOnNowEvent.
     */
    private static final MetricDefinition<EventMetric> PLAYER_CHROME_VIEW_ON_NOW_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "player_chrome_view_on_now",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * The %s slot pairs with the seconds value rendered as text, so each distinct number of
     * seconds is passed as a distinct string.
     */
    private static final GroupedMetricDef<EventMetric> PLAYER_CHROME_SECONDS_SINCE_LAST_TUNE_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "player_chrome_seconds_since_last_tune:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> LIVE_TV_PROVIDER_MANAGEMENT_LAUNCH_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "launch_provider_manager:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));

    /**
     * Static initializers run in textual order, so these cached metrics must stay below the
     * definitions they read; placed above them, createMetric would receive a definition that is
     * still null. Each is created once when the class loads, and every caller of its getter shares
     * that instance.
     */
    public static final EventMetric mChannelScanStartEvent =
            MetricReporter.createMetric(LIVE_TV_CHANNEL_SCAN_EVENT);
    public static final EventMetric mChannelScanSuccessEvent =
            MetricReporter.createMetric(LIVE_TV_CHANNEL_SCAN_SUCCESS_EVENT);
    public static final EventMetric mChannelScanZeroFoundEvent =
            MetricReporter.createMetric(LIVE_TV_CHANNEL_SCAN_ZERO_FOUND_EVENT);
    /**
     * Counter instance cached like the events above; getATVChannelsFoundEvent returns this same
     * object.
     */
    public static final CounterMetric mATVChannelsFoundEvent =
            MetricReporter.createMetric(LIVE_TV_ATV_CHANNELS_FOUND_EVENT);
    public static final EventMetric mEnterChannelManualTuneEvent =
            MetricReporter.createMetric(LIVE_TV_ENTER_CHANNEL_MANUAL_TUNE_EVENT);
    public static final EventMetric mResetChannelFrequencyEvent =
            MetricReporter.createMetric(LIVE_TV_RESET_CHANNEL_FREQUENCY_EVENT);
    public static final EventMetric mGoToChannelFromManualTuneEvent =
            MetricReporter.createMetric(LIVE_TV_GO_TO_CHANNEL_FROM_MANUAL_TUNE_EVENT);
    public static final CounterMetric mChannelFrequencyChangedEvent =
            MetricReporter.createMetric(LIVE_TV_CHANNEL_FREQUENCY_CHANGED_EVENT);
    public static final EventMetric mLiveRoutingInfoChangedEvent =
            MetricReporter.createMetric(LIVE_TV_ROUTING_INFO_CHANGED_EVENT);
    public static final EventMetric mLiveRoutingInfoUnavailableEvent =
            MetricReporter.createMetric(LIVE_TV_ROUTING_INFO_UNAVAILABLE_EVENT);

    /**
     * Creates a metric from the fixed-name fail definition on every call, then chains addMetaData
     * so the reason travels under the key channelScanFailReason. The chained call's result is what
     * the caller receives.
     */
    public static EventMetric getChannelScanFailEvent(String failReason) {
        return MetricReporter
                .createMetric(LIVE_TV_CHANNEL_SCAN_FAIL_EVENT)
                .addMetaData("channelScanFailReason", failReason);
    }

    /**
     * The source name goes to createMetric to fill the grouped name, and the station id is
     * attached under station_id. The remove, add-to-hidden and remove-from-hidden factories below
     * follow the same pattern with their own definitions.
     */
    public static EventMetric getAddChannelToFavoriteEvent(String sourceName, String stationId) {
        return MetricReporter.
                createMetric(LIVE_TV_ADD_CHANNEL_TO_FAVORITE, sourceName).
                addMetaData("station_id", stationId);
    }

    public static EventMetric getRemoveChannelFromFavoriteEvent(String sourceName, String stationId) {
        return MetricReporter.
                createMetric(LIVE_TV_REMOVE_CHANNEL_FROM_FAVORITE, sourceName).
                addMetaData("station_id", stationId);
    }

    public static EventMetric getAddChannelToHiddenEvent(String sourceName, String stationId) {
        return MetricReporter.
                createMetric(LIVE_TV_ADD_CHANNEL_TO_HIDDEN, sourceName).
                addMetaData("station_id", stationId);
    }

    public static EventMetric getRemoveChannelFromHiddenEvent(String sourceName, String stationId) {
        return MetricReporter.
                createMetric(LIVE_TV_REMOVE_CHANNEL_FROM_HIDDEN, sourceName).
                addMetaData("station_id", stationId);
    }

    /**
     * Passes the name straight through as the group string. Unlike the favorite and hidden
     * factories, it attaches no metadata.
     */
    public static EventMetric getSyncArcusConfigWhenNoCacheEvent(String arcusFiledName) {
        return MetricReporter.createMetric(LIVE_TV_SYNC_ARCUS_CONFIG_WHEN_NO_CACHE, arcusFiledName);
    }

    public static EventMetric getChannelManagerLaunchEvent(String sourceName) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_MANAGER_LAUNCH_EVENT, sourceName);
    }

    public static EventMetric getCardProviderQueryTimeoutEvent(String type) {
        return MetricReporter.createMetric(LIVE_TV_CARD_PROVIDER_QUERY_TIMEOUT_EVENT, type);
    }

    /**
     * Joins the two arguments with an underscore before they reach createMetric: "cable" and
     * "quick" give "cable_quick". A null argument is concatenated as the text null, so null and
     * "quick" give "null_quick".
     */
    public static EventMetric getChannelScanParamsEvent(String scanProtocol, String scanType) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_SCAN_PARAMS_EVENT, scanProtocol + "_" + scanType);
    }

    /**
     * Uses the same underscore join as getChannelScanParamsEvent. A scan's parameter event and its
     * found-count counter therefore receive matching group strings for the same protocol and type.
     */
    public static CounterMetric getChannelsFoundByScanEvent(String scanProtocol, String scanType) {
        return MetricReporter.createMetric(LIVE_TV_CHANNELS_FOUND_BY_SCAN_EVENT, scanProtocol + "_" + scanType);
    }

    public static EventMetric getUserChannelRankChangeEvent(String providerName) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_MANAGER_USER_CHANNEL_RANK_CHANGE_EVENT, providerName);
    }

    public static EventMetric getUserProviderRankChangeEvent(String providerName) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_MANAGER_USER_PROVIDER_RANK_CHANGE_EVENT, providerName);
    }

    public static EventMetric getChannelManagerContextMenuOptionSelectedEvent(String option) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_MANAGER_CONTEXT_MENU_OPTION_SELECT_EVENT, option);
    }

    public static EventMetric getChannelManagerProviderResetOrderEvent(String providerName) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_MANAGER_RESET_ORDER_EVENT, providerName);
    }

    /**
     * The key code already arrives as a string and is used unchanged as the group value.
     */
    public static EventMetric getPlayerChromeChannelSwitchEvent(String keyCode) {
        return MetricReporter.createMetric(PLAYER_CHROME_CHANNEL_SWITCH_EVENT, keyCode);
    }

    /**
     * Goes through createMetric on every call instead of returning a cached field like the getters
     * below.
     */
    public static EventMetric getPlayerChromeViewOnNowEvent() {
        return MetricReporter.createMetric(PLAYER_CHROME_VIEW_ON_NOW_EVENT);
    }

    public static EventMetric getProviderManagementLaunchEvent(String sourceName) {
        return MetricReporter.createMetric(LIVE_TV_PROVIDER_MANAGEMENT_LAUNCH_EVENT, sourceName);
    }

    /**
     * Returns the instance built at class load, so all callers share one object rather than
     * getting a fresh metric per call.
     */
    public static EventMetric getChannelScanStartEvent() {
        return mChannelScanStartEvent;
    }

    public static EventMetric getChannelScanSuccessEvent() {
        return mChannelScanSuccessEvent;
    }

    public static EventMetric getChannelScanZeroFoundEvent() {
        return mChannelScanZeroFoundEvent;
    }

    /**
     * Returns the shared counter instance; repeated calls yield the same object.
     */
    public static CounterMetric getATVChannelsFoundEvent() {
        return mATVChannelsFoundEvent;
    }

    public static EventMetric getEnterChannelManualTuneEvent() {
        return mEnterChannelManualTuneEvent;
    }

    public static EventMetric getResetChannelFrequencyEvent() {
        return mResetChannelFrequencyEvent;
    }

    public static EventMetric getGoToChannelFromManualTuneEvent() {
        return mGoToChannelFromManualTuneEvent;
    }

    public static CounterMetric getChannelFrequencyChangedEvent() {
        return mChannelFrequencyChangedEvent;
    }

    public static EventMetric getLiveRoutingInfoChangedEvent() {
        return mLiveRoutingInfoChangedEvent;
    }

    public static EventMetric getLiveRoutingInfoUnavailableEvent() {
        return mLiveRoutingInfoUnavailableEvent;
    }

    /**
     * String.valueOf renders the long in decimal, so 90 becomes "90" and a negative value keeps
     * its sign, as in "-3". That text is the group value handed to createMetric.
     */
    public static EventMetric getPlayerChromeSecondsSinceLastTuneEvent(long seconds) {
        return MetricReporter.createMetric(PLAYER_CHROME_SECONDS_SINCE_LAST_TUNE_EVENT, String.valueOf(seconds));
    }

    /**
     * A public static field without final, so every reader sees whatever value is currently
     * assigned to it.
     */
    public static String AMZ_ID_PREFIX = "amzId-";

    /**
     * Second prefix of the same kind, reached through the class name like the one above.
     */
    public static String STATION_KEY_PREFIX = "stationKey-";
}
