/*
 * Declares the live TV UI metrics and hands out metric objects built from them through
 * MetricReporter. Each definition passes "FireTv", "LiveTv", a metric name, a metric class and
 * PMET as its only transport. A MetricDefinition carries one fixed name; a GroupedMetricDef
 * carries a name template with a %s slot, and its factory method passes a per-call key alongside
 * it, such as a provider metric name resolved from an input id, a source string or a failure type.
 * Some metrics are created once at class load and shared through plain getters; the other
 * factories call createMetric on every call, often adding station_id and input_id metadata.
 * Per-provider live view sessions are cached in a map, so repeated lookups for one provider return
 * one shared interval metric.
 */
package com.amazon.tv.livetv.utils;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.metrics.EventMetric;
import com.amazon.tv.livetv.metrics.GroupedMetricDef;
import com.amazon.tv.livetv.metrics.IntervalMetric;
import com.amazon.tv.livetv.metrics.MetricDefinition;
import com.amazon.tv.livetv.metrics.MetricReporter;
import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UiMetrics {

    /**
     * Channel sessions shorter than this threshold are not meant to count; TimeUnit turns 10
     * seconds into 10000 ms, which createChannelSession passes to setMinimumReportTimeMillis on
     * every new channel session.
     */
    private static final long MINIMUM_CHANNEL_SESSION_MILLIS_TO_REPORT = TimeUnit.SECONDS.toMillis(10);
    /**
     * Same 10000 ms threshold as for channel sessions, kept as a separate constant so that
     * createProgramSession can be tuned on its own.
     */
    private static final long MINIMUM_PROGRAM_SESSION_MILLIS_TO_REPORT = TimeUnit.SECONDS.toMillis(10);
    /**
     * Per-provider live viewing time; getLiveSessionPerProvider uses it and caches the result in
     * mProviderLiveSessionMap, so each provider name gets one shared metric instead of one per
     * call.
     */
    private static final GroupedMetricDef<IntervalMetric> LIVE_VIEW_SESSION_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "live_view_session:%s", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Channel tune counts, keyed by the provider metric name that the content service resolves
     * from the input id; getChannelTuneEvent also attaches station_id and input_id metadata.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_TUNED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_tuned:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Successful live deep links, keyed by the provider name resolved from the input id, with
     * station and input ids as metadata.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_DEEPLINK_SUCCESS_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "deeplink_success:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Failed live deep links, built the same way as the success group so the two can be compared
     * per provider.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_DEEPLINK_FAILED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "deeplink_failed:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Deep links into recorded playback; unlike the live deep link groups they carry only input_id
     * metadata, because no station id is passed.
     */
    private static final GroupedMetricDef<EventMetric> RECORDED_PLAYBACK_DEEPLINK_SUCCESS_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "recorded_playback_deeplink_success:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Failed recorded playback deep links, keyed and tagged like the success counterpart above.
     */
    private static final GroupedMetricDef<EventMetric> RECORDED_PLAYBACK_DEEPLINK_FAILED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "recorded_playback_deeplink_failed:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Fixed name with no grouping key; the station and input ids reach it only as metadata.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_CHANNEL_AVAILABLE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_available", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * One overall tuning-time interval with no key, created fresh by each getChannelTuneTime call.
     */
    private static final MetricDefinition<IntervalMetric> LIVE_TV_CHANNEL_TUNING_TIME_INTERVAL =
            new MetricDefinition<>("FireTv", "LiveTv", "channel_tuning_time", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Tuning time split by provider name resolved from the input id, with input_id metadata added
     * by getInputTuneTime.
     */
    private static final GroupedMetricDef<IntervalMetric> LIVE_TV_INPUT_TUNING_TIME_INTERVAL_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "input_tuning_time:%s", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Backs the mLiveSession singleton, which covers all live TV viewing time regardless of
     * screen.
     */
    private static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_ALL =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_all", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Public, unlike most definitions here, so other code can reach the definition itself; the
     * mFullScreenSession_Live singleton is also built from it.
     */
    public static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_FULLSCREEN_LIVE =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_fullscreen", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Public recorded-content counterpart of the fullscreen live definition; it backs
     * mFullScreenSession_Recorded.
     */
    public static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_FULLSCREEN_RECORDED =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_fullscreen_recorded", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Backs the mEpgSession singleton for time spent in the program guide.
     */
    private static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_EPG =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_epg", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_EPG_VIDEO_TIME =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_epg_videoTime", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Public; createChannelSession builds a new interval from it on each call, each with the 10
     * second minimum.
     */
    public static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_CHANNEL =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_channel", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * createProgramSession builds a new interval from this on each call, with the program minimum
     * applied.
     */
    private static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_PROGRAM =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_program", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Backs the mMiniGuideSession singleton; its metric name says mini_epg while the Java names
     * say mini guide.
     */
    private static final MetricDefinition<IntervalMetric> LIVE_TV_SESSION_INTERVAL_MINI_GUIDE =
            new MetricDefinition<>("FireTv", "LiveTv", "userViewTime_TvSession_mini_epg", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Tune failures keyed by the name of the FailedType that getChannelTuneFailEvent derives from
     * an integer failure code.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_TUNED_FAILED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_tuned_error:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Tune failures keyed by provider rather than by failure type, so the same failure can be
     * counted both ways.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANNEL_TUNED_FAILED_PROVIDER_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "channel_tuned_error_provider:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Keyed by a caller-supplied source string, not by a resolved provider name.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_TUNE_TO_FULLSCREEN_FROM_SOURCE_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "tuned_fullscreen_from_source:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));
    /**
     * Keyed by a provider string the caller passes directly; no input-id lookup happens here.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_TV_TUNE_TO_FULLSCREEN_FOR_PROVIDER_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "tuned_fullscreen_live_for_provider:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));

    /**
     * Backs the shared mEnterFullscreenEvent singleton.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_ENTER_FULLSCREEN =
            new MetricDefinition<>("FireTv", "LiveTv", "enter_fullscreen", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * getLiveTvButtonEvent calls createMetric with this on each call; there is no cached instance.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_BUTTON_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "pressed_livetv_button", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Consumed through createMetricWithInputProviderName, not createMetric, and that call also
     * receives a source argument.
     */
    private static final GroupedMetricDef<EventMetric> CONTEXT_MENU_OPENED_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "context_menu_opened:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Backs the shared mLaunchExternalPlayerEvent singleton.
     */
    private static final MetricDefinition<EventMetric> LIVE_TV_LAUNCH_EXTERNAL_PLAYER =
            new MetricDefinition<>("FireTv", "LiveTv", "launch_external_player", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Time-shift failures keyed by a provider name the caller passes in already resolved.
     */
    private static final GroupedMetricDef<EventMetric> TIME_SHIFT_FAILED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "timeshift_failed:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Time-shift successes keyed the same way as the failures above.
     */
    private static final GroupedMetricDef<EventMetric> TIME_SHIFT_SUCCEED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "timeshift_succeed:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    private static final GroupedMetricDef<EventMetric> AUDIO_CAPTION_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "caption_menu:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Unlike the other templates, the key goes first, so a provider named X yields the name X:EPG.
     */
    private static final GroupedMetricDef<EventMetric> CHANNEL_GUIDE_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "%s:EPG", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Keyed by the caller's source string for showing the channel guide.
     */
    private static final GroupedMetricDef<EventMetric> SHOW_CHANNEL_GUIDE_FROM_SOURCE_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "show_channel_guide_from_source:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    private static final MetricDefinition<EventMetric> CLEANUP_DISK_CACHE_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "cleanup_disk_cache_images", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    private static final GroupedMetricDef<EventMetric> USER_SELECTION_CAPTION_STYLE_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "user_selection_cc_style:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    private static final MetricDefinition<EventMetric> COLLAPSE_AD_HOLDER = new MetricDefinition<>("FireTv", "LiveTv",
            "collapse_ad_holder", EventMetric.class, EnumSet.of(TransportType.PMET));

    /**
     * Keyed by the retry count written as a decimal string, so each retry count gets its own
     * metric name.
     */
    private static final GroupedMetricDef<EventMetric> PLAYER_ON_NOW_RETRY_SUCCEED_EVENT_GROUP =
            new GroupedMetricDef<>("FireTv", "LiveTv", "player_on_now_retry_succeed:%s",
                    EventMetric.class, EnumSet.of(TransportType.PMET));

    /**
     * Fixed-name failure counterpart of the retry-succeed group; it backs a shared singleton.
     */
    private static final MetricDefinition<EventMetric> PLAYER_ON_NOW_RETRY_FAILED_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "player_on_now_retry_failed", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Backs the mOnNowRowInitialLoadTime singleton.
     */
    private static final MetricDefinition<IntervalMetric> ON_NOW_ROW_INITIAL_LOAD_TIME =
            new MetricDefinition<>("FireTv", "LiveTv", "on_now_row_initial_load_time", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Backs the mOnNowRowDisplayTime singleton.
     */
    private static final MetricDefinition<IntervalMetric> ON_NOW_ROW_DISPLAY_TIME =
            new MetricDefinition<>("FireTv", "LiveTv", "on_now_row_display_time", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Keyed by the caller's source string for every player button press.
     */
    private static final GroupedMetricDef<EventMetric> PLAYER_BUTTON_PRESS_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "player_button_press:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Same keying as player_button_press; only presses the caller reports as handled go here.
     */
    private static final GroupedMetricDef<EventMetric> HANDLED_PLAYER_BUTTON_PRESS_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "handled_player_button_press:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Keyed by the provider name resolved from the input id, with no metadata attached.
     */
    private static final GroupedMetricDef<EventMetric> UNABLE_TUNE_EXTERNAL_PLAYER =
            new GroupedMetricDef<>("FireTv", "LiveTv", "unable_tune_external_player:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Keyed like UNABLE_TUNE_EXTERNAL_PLAYER, by the provider name resolved from the input id.
     */
    private static final GroupedMetricDef<EventMetric> UNABLE_PARSE_DEEPLINK_URI =
            new GroupedMetricDef<>("FireTv", "LiveTv", "unable parse_deeplink_uri:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Keyed by a failure type string that the caller supplies as is.
     */
    private static final GroupedMetricDef<EventMetric> FAILED_CHANGING_STATIONS =
            new GroupedMetricDef<>("FireTv", "LiveTv", "failed_changing_stations:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    /**
     * Grouped by launch source; the one-argument getLiveWelcomeLaunchEvent uses it.
     */
    private static final GroupedMetricDef<EventMetric> LIVE_WELCOME_LAUNCH_EVENT =
            new GroupedMetricDef<>("FireTv", "LiveTv", "live_welcome_launch:%s", EventMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Used by the no-argument overload of getLiveWelcomeLaunchEvent, despite that method's name.
     */
    private static final MetricDefinition<EventMetric> LIVE_TAB_LAUNCH_EVENT =
            new MetricDefinition<>("FireTv", "LiveTv", "live_tab_launch", EventMetric.class,
                    EnumSet.of(TransportType.PMET));

    // mini guide
    private static final MetricDefinition<IntervalMetric> MINI_GUIDE_RECENTS_LOAD_TIME =
            new MetricDefinition<>("FireTv", "LiveTv", "miniGuide_recents_load_time", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Backs the mMiniGuideRecentsCustomerLoadDelay singleton.
     */
    private static final MetricDefinition<IntervalMetric> MINI_GUIDE_RECENTS_CUSTOMER_LOAD_DELAY =
            new MetricDefinition<>("FireTv", "LiveTv", "miniGuide_recents_customer_load_delay", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));
    /**
     * Backs the mMiniGuideAllFiltersLoadTime singleton.
     */
    private static final MetricDefinition<IntervalMetric> MINI_GUIDE_ALL_FILTERS_LOAD_TIME =
            new MetricDefinition<>("FireTv", "LiveTv", "miniGuide_all_filters_load_time", IntervalMetric.class,
                    EnumSet.of(TransportType.PMET));

    // Singleton metrics
    private static final IntervalMetric mLiveSession =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_ALL);
    /**
     * The singletons below are built once during class initialization, so every caller of a getter
     * shares one object and its state; starting or stopping it from two screens acts on the same
     * metric.
     */
    private static final IntervalMetric mFullScreenSession_Live =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_FULLSCREEN_LIVE);
    private static final IntervalMetric mFullScreenSession_Recorded =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_FULLSCREEN_RECORDED);
    private static final IntervalMetric mEpgSession =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_EPG);
    private static final IntervalMetric mEpgVideoSession =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_EPG_VIDEO_TIME);
    private static final IntervalMetric mMiniGuideSession =
            MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_MINI_GUIDE);

    private static final IntervalMetric mMiniGuideRecentsLoadTime =
            MetricReporter.createMetric(MINI_GUIDE_RECENTS_LOAD_TIME);
    private static final IntervalMetric mMiniGuideAllFiltersLoadTime = MetricReporter.
            createMetric(MINI_GUIDE_ALL_FILTERS_LOAD_TIME);
    private static final IntervalMetric mMiniGuideRecentsCustomerLoadDelay =
            MetricReporter.createMetric(MINI_GUIDE_RECENTS_CUSTOMER_LOAD_DELAY);

    private static final EventMetric mEnterFullscreenEvent =
            MetricReporter.createMetric(LIVE_TV_ENTER_FULLSCREEN);

    private static final EventMetric mLaunchExternalPlayerEvent =
            MetricReporter.createMetric(LIVE_TV_LAUNCH_EXTERNAL_PLAYER);

    private static final EventMetric mCollapseAdHolder =
            MetricReporter.createMetric(COLLAPSE_AD_HOLDER);

    private static final EventMetric mPlayerOnNowDownloadRetryFailedEvent =
            MetricReporter.createMetric(PLAYER_ON_NOW_RETRY_FAILED_EVENT);

    private static final IntervalMetric mOnNowRowInitialLoadTime =
            MetricReporter.createMetric(ON_NOW_ROW_INITIAL_LOAD_TIME);

    private static final IntervalMetric mOnNowRowDisplayTime =
            MetricReporter.createMetric(ON_NOW_ROW_DISPLAY_TIME);

    /**
     * Cache of per-provider live session intervals, keyed by resolved provider name; entries are
     * added on first lookup and this class never removes them.
     */
    private static Map<String, IntervalMetric> mProviderLiveSessionMap = new HashMap<>();

    /**
     * Resolves the input id to a provider metric name through the content service, then returns
     * the cached interval for that name or creates one. Two different input ids that resolve to
     * the same provider name share one metric and its timing state.
     */
    public static IntervalMetric getLiveSessionPerProvider(String inputId) {
        //Providers are Classified by Providername
        String providerName = ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId);
        IntervalMetric intervalMetric;
        // Check-then-create keeps a single metric per provider name; without the cache, each call
        // would start a separate interval for the same provider.
        if (mProviderLiveSessionMap.containsKey(providerName)) {
            intervalMetric = mProviderLiveSessionMap.get(providerName);
        } else {
            intervalMetric = MetricReporter.createMetric(LIVE_VIEW_SESSION_GROUP, providerName);
            mProviderLiveSessionMap.put(providerName, intervalMetric);
        }
        return intervalMetric;
    }

    /**
     * Calls createMetric on each call, grouped by the provider name resolved from the input id;
     * station_id and input_id are attached as metadata so individual channels can be told apart
     * within a provider.
     */
    public static EventMetric getChannelTuneEvent(String stationId, String inputId) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_TUNED_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("station_id", stationId).addMetaData("input_id", inputId);
    }

    /**
     * Same shape as getChannelTuneEvent, but counted under the deep link success group.
     */
    public static EventMetric getDeepLinkSuccessEvent(String stationId, String inputId) {
        return MetricReporter.createMetric(LIVE_TV_DEEPLINK_SUCCESS_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("station_id", stationId).addMetaData("input_id", inputId);
    }

    /**
     * Same shape as getDeepLinkSuccessEvent, counted under the failure group.
     */
    public static EventMetric getDeepLinkFailedEvent(String stationId, String inputId) {
        return MetricReporter.createMetric(LIVE_TV_DEEPLINK_FAILED_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("station_id", stationId).addMetaData("input_id", inputId);
    }

    /**
     * Only the input id is available, so it both picks the provider key and is the sole metadata.
     */
    public static EventMetric getRecordedContentPlaybackDeepLinkSuccessEvent(String inputId) {
        return MetricReporter.createMetric(RECORDED_PLAYBACK_DEEPLINK_SUCCESS_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Failure counterpart of the recorded playback success event, built the same way.
     */
    public static EventMetric getRecordedContentPlaybackDeepLinkFailedEvent(String inputId) {
        return MetricReporter.createMetric(RECORDED_PLAYBACK_DEEPLINK_FAILED_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Ungrouped, so it goes through the plain createMetric overload; the ids are carried as
     * metadata only.
     */
    public static EventMetric getChannelAvailableEvent(String stationId, String inputId) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_AVAILABLE_EVENT).addMetaData("station_id", stationId)
                .addMetaData("input_id", inputId);
    }

    /**
     * The key is the enum constant name that FailedType.getFailedType returns for this code, so
     * codes that map to the same FailedType share one metric name.
     */
    public static EventMetric getChannelTuneFailEvent(int failureCode) {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_TUNED_FAILED_EVENT_GROUP, FailedType.getFailedType(failureCode).name());
    }

    /**
     * Count the provider with channel tune error
     */
    public static EventMetric getChannelTuneFailForProviderEvent(String stationId, String inputId) {
        // Unlike getChannelTuneFailEvent, this groups by provider and keeps the station and input
        // ids, so failures can be traced to a channel.
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_TUNED_FAILED_PROVIDER_EVENT_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("station_id", stationId).addMetaData("input_id", inputId);
    }

    /**
     * How often does user tune to fullscreen video from different sources
     */
    public static EventMetric getTuneToFullscreenFromSourceEvent(String source) {
        return MetricReporter.createMetric(LIVE_TV_TUNE_TO_FULLSCREEN_FROM_SOURCE_EVENT_GROUP, source);
    }

    /**
     * The provider string goes in as the key unchanged, without the input-id lookup the other
     * provider-keyed factories do.
     */
    public static EventMetric getTuneToFullscreenLivePlayerForProviderEvent(String provider) {
        return MetricReporter.createMetric(LIVE_TV_TUNE_TO_FULLSCREEN_FOR_PROVIDER_EVENT_GROUP, provider);
    }

    /**
     * Calls createMetric on each call rather than reusing a field, so the caller owns the returned
     * interval.
     */
    public static IntervalMetric getChannelTuneTime() {
        return MetricReporter.createMetric(LIVE_TV_CHANNEL_TUNING_TIME_INTERVAL);
    }

    /**
     * Keyed by the resolved provider name and tagged with the raw input id, so one provider's
     * inputs stay distinguishable.
     */
    public static IntervalMetric getInputTuneTime(String inputId) {
        return MetricReporter.createMetric(LIVE_TV_INPUT_TUNING_TIME_INTERVAL_GROUP,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId))
                .addMetaData("input_id", inputId);
    }

    /**
     * Returns a new channel session on each call, with the 10000 ms minimum already set, so
     * callers need not apply it.
     */
    public static IntervalMetric createChannelSession() {
        return MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_CHANNEL)
                .setMinimumReportTimeMillis(MINIMUM_CHANNEL_SESSION_MILLIS_TO_REPORT);
    }

    /**
     * Like createChannelSession, but for program sessions with their own minimum.
     */
    public static IntervalMetric createProgramSession() {
        return MetricReporter.createMetric(LIVE_TV_SESSION_INTERVAL_PROGRAM)
                .setMinimumReportTimeMillis(MINIMUM_PROGRAM_SESSION_MILLIS_TO_REPORT);
    }

    /**
     * Records that the context menu was opened, grouped by the given category.
     */
    public static EventMetric getContextMenuOpenedEvent(String categoryId, String source) {
        // The category id is the grouping key and the source goes to
        // createMetricWithInputProviderName alongside it.
        return MetricReporter.createMetricWithInputProviderName(CONTEXT_MENU_OPENED_EVENT, categoryId, source);
    }

    /**
     * The caller supplies a provider name that is already resolved; no input lookup happens here.
     */
    public static EventMetric getTimeshiftFailedEvent(String providerName) {
        return MetricReporter.createMetric(TIME_SHIFT_FAILED_EVENT_GROUP, providerName);
    }

    public static EventMetric getTimeshiftSucceedEvent(String providerName) {
        return MetricReporter.createMetric(TIME_SHIFT_SUCCEED_EVENT_GROUP, providerName);
    }

    /**
     * The provider name ends up before the ":EPG" suffix, as the template places the key first.
     */
    public static EventMetric getChannelGuideEvent(String providerName) {
        return MetricReporter.createMetric(CHANNEL_GUIDE_EVENT_GROUP, providerName);
    }

    public static EventMetric getShowChannelGuideFromSourceEvent(String source) {
        return MetricReporter.createMetric(SHOW_CHANNEL_GUIDE_FROM_SOURCE_EVENT_GROUP, source);
    }

    public static EventMetric getPlayerOnNowDownloadRetrySucceedEvent(int retryCount) {
        // String concatenation turns the count into its decimal text, so a retry count of 3
        // becomes the key "3".
        String retryString = retryCount + "";
        return MetricReporter.createMetric(PLAYER_ON_NOW_RETRY_SUCCEED_EVENT_GROUP, retryString);
    }

    public static EventMetric getPlayerButtonPressEvent(String source) {
        return MetricReporter.createMetric(PLAYER_BUTTON_PRESS_EVENT, source);
    }

    /**
     * Calls createMetric on each call with the fixed definition; no caching.
     */
    public static EventMetric getLiveTvButtonEvent() {
        return MetricReporter.createMetric(LIVE_TV_BUTTON_EVENT);
    }

    /**
     * Same source keying as getPlayerButtonPressEvent, under the handled group.
     */
    public static EventMetric getHandledPlayerButtonPressEvent(String source) {
        return MetricReporter.createMetric(HANDLED_PLAYER_BUTTON_PRESS_EVENT, source);
    }

    /**
     * Keys by the resolved provider name only; no station or input id metadata is attached.
     */
    public static EventMetric getUnableTuneExternalPlayerEvent(String inputId) {
        return MetricReporter.createMetric(UNABLE_TUNE_EXTERNAL_PLAYER,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId));
    }

    /**
     * Resolves the input id to a provider name the same way as the external player failure event.
     */
    public static EventMetric getUnableParseDeeplinkUri(String inputId) {
        return MetricReporter.createMetric(UNABLE_PARSE_DEEPLINK_URI,
                ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(inputId));
    }

    /**
     * Passes the caller's failure type straight through as the grouping key.
     */
    public static EventMetric getFailedChangingStations(String failureType) {
        return MetricReporter.createMetric(FAILED_CHANGING_STATIONS, failureType);
    }

    /**
     * Counts live welcome launches, grouped by source.
     */
    public static EventMetric getLiveWelcomeLaunchEvent(String source) {
        // Grouped by source under live_welcome_launch.
        return MetricReporter.createMetric(LIVE_WELCOME_LAUNCH_EVENT, source);
    }

    /**
     * How often does a user launch the live tab.
     */
    public static EventMetric getLiveWelcomeLaunchEvent() {
        // Shares its name with the source overload but records the ungrouped live_tab_launch
        // definition instead.
        return MetricReporter.createMetric(LIVE_TAB_LAUNCH_EVENT);
    }

    /**
     * Returns the shared whole-session interval built at class load, not a new one.
     */
    public static IntervalMetric getLiveSession() {
        return mLiveSession;
    }

    /**
     * Returns the single shared fullscreen live interval; every caller gets the same object.
     */
    public static IntervalMetric getFullScreenSession_Live() {
        return mFullScreenSession_Live;
    }

    /**
     * Returns the single shared fullscreen recorded interval.
     */
    public static IntervalMetric getFullScreenSession_Recorded() {
        return mFullScreenSession_Recorded;
    }

    /**
     * Returns the shared guide session interval.
     */
    public static IntervalMetric getEpgSession() {
        return mEpgSession;
    }

    /**
     * Returns the shared mini guide session interval.
     */
    public static IntervalMetric getMiniGuideSession() {
        return mMiniGuideSession;
    }

    /**
     * Returns the shared recents load-time interval, so overlapping loads act on one object.
     */
    public static IntervalMetric getMiniGuideRecentsLoadTime() {
        return mMiniGuideRecentsLoadTime;
    }

    /**
     * Returns the shared all-filters load-time interval.
     */
    public static IntervalMetric getMiniGuideAllFiltersLoadTime() {
        return mMiniGuideAllFiltersLoadTime;
    }

    /**
     * Returns the shared customer load delay interval; the method spells Miniguide with a
     * lowercase g, unlike its neighbours.
     */
    public static IntervalMetric getMiniguideRecentsCustomerLoadDelay() {
        return mMiniGuideRecentsCustomerLoadDelay;
    }

    /**
     * Returns the one enter-fullscreen event created at class load.
     */
    public static EventMetric getEnterFullscreenEvent() {
        return mEnterFullscreenEvent;
    }

    /**
     * Returns the one external player launch event created at class load.
     */
    public static EventMetric getLaunchExternalPlayerEvent() {
        return mLaunchExternalPlayerEvent;
    }

    /**
     * Returns the shared retry-failed event; unlike the succeed event, it has no retry count key.
     */
    public static EventMetric getPlayerOnNowDownloadRetryFailedEvent() {
        return mPlayerOnNowDownloadRetryFailedEvent;
    }

    /**
     * Returns the shared initial load-time interval for the on-now row.
     */
    public static IntervalMetric getOnNowRowInitialLoadTime() {
        return mOnNowRowInitialLoadTime;
    }

    /**
     * Returns the shared display-time interval for the on-now row.
     */
    public static IntervalMetric getOnNowRowDisplayTime() {
        return mOnNowRowDisplayTime;
    }
}
