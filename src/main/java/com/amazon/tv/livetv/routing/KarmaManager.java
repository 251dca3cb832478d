/*
 * Resolves the live service endpoint and the station list sync topic from Karma key lookups. Debug
 * settings override both, and local fallbacks apply when Karma has no value. The topic path falls
 * back to the endpoint path: a missing topic is looked up in a static endpoint-to-topic table
 * keyed by the resolved endpoint. The fallback endpoint itself can be replaced at runtime by a
 * marketplace-specific value when a location event arrives on the default EventBus.
 */
package com.amazon.tv.livetv.routing;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.karma.Karma;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.debug.DebugSettings;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.utils.LiveResourceMgr;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Responsible for getting Karma key values and provide helper functions
 * to interpret the data.
 */
public class KarmaManager {
    private static final String TAG = KarmaManager.class.getSimpleName();

    /**
     * Keys must match the resolved endpoint string exactly, so any difference in scheme or a
     * trailing slash misses. Several regional endpoints share one topic.
     */
    private static Map<String, String> sEndpointTopicMap = new HashMap<>();

    static {
        sEndpointTopicMap.put("https://live-service.example",     "FireTvMessageChunk");
        sEndpointTopicMap.put("https://live-service-eu.example",  "FireTvMessageChunk_EU");
        sEndpointTopicMap.put("https://live-service-fe.example",  "FireTvMessageChunk_FE");
        sEndpointTopicMap.put("https://live-service-uk.example",  "FireTvMessageChunk_EU");
        sEndpointTopicMap.put("https://live-service-dub.example", "FireTvMessageChunk_EU");
    }

    private final Context mContext;
    private final Karma mKarma;
    private final DebugSettings mDebugSettings;
    /**
     * Fallback used only when Karma returns null or empty. onEvent may replace it, so results can
     * change after a location event.
     */
    private String mDefaultLiveServiceEndpoint = "https://live-service.example";

    public KarmaManager(
            final Context context,
            final DebugSettings debugSettings,
            final Karma karma) {
        mContext = context;
        mDebugSettings = debugSettings;
        mKarma = karma;
        // Registering in the constructor lets a sticky location event posted earlier still reach
        // onEvent right away.
        EventBus.getDefault().register(this);
    }

    public String get(final String key) {
        return mKarma.get(key);
    }

    public String getLiveServiceEndpoint() {
        String endpoint;
        if (mDebugSettings.isDebugMode()) {
            endpoint = mDebugSettings.getDebugEndpoint();
            if (endpoint != null) {
                Log.w(TAG, "Debug mode is on, need to disable it to get real endpoint. Debug endpoint = " + endpoint);
                return endpoint;
            }
        }

        final String KARMA_LIVESERVICES_ENDPOINT_KEY = "liveServicesEndpoint";
        endpoint = get(KARMA_LIVESERVICES_ENDPOINT_KEY);
        // An empty string counts as missing, so it both falls back to the default and reports the
        // routing-unavailable metric.
        if (endpoint == null || endpoint.isEmpty()) {
            Log.w(TAG, "Get null or invalid endpoint from service.");
            endpoint = mDefaultLiveServiceEndpoint;
            Metrics.getLiveRoutingInfoUnavailableEvent().report();
        }
        Log.i(TAG, "Update live endpoint to : " + endpoint);
        return endpoint;
    }

    public String getStationListSyncTopic() {
        if (mDebugSettings.isDebugMode()) {
            String topic = mDebugSettings.getDebugTopic();
            if (topic != null) {
                Log.w(TAG, "Debug mode is on, need to disable it to get real endpoint. Debug endpoint = " + topic);
                return topic;
            }
        }

        final String KARMA_SLS_TOPIC_KEY = "liveStationListServiceTopic";
        String topic = get(KARMA_SLS_TOPIC_KEY);
        if (topic == null || topic.isEmpty()) {
            Log.w(TAG, "Topic from karma service is null or empty, falling back to map");
            // The result may still be null when the endpoint has no table entry.
            topic = getTopicFromMap();
        }
        return topic;
    }

    private String getTopicFromMap() {
        // Goes through the full endpoint resolution. In debug mode with a debug endpoint but no
        // debug topic, the table is therefore searched with the debug endpoint.
        String endpoint = getLiveServiceEndpoint();
        String topic = sEndpointTopicMap.get(endpoint);
        if (topic == null) {
            Log.e(TAG, "Failed to map SLS topic with live endpoint:" + endpoint);
            GcsMetrics.getUnknownEndpoint(endpoint).report();
        }
        return topic;
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountManager.UserLocationFetchedEvent event) {
        String marketplace = event.getUserLocation().getPreferredMarketplace();
        String endpointFromMarketplace = LiveResourceMgr.getInstance(mContext)
                .getString(LiveResourceMgr.Resource.URI_LIVE_SERVICE_ENDPOINT.getBaseResourceName(), marketplace);
        // A null lookup keeps the previous default instead of clearing it.
        mDefaultLiveServiceEndpoint = (endpointFromMarketplace != null) ?
                endpointFromMarketplace : mDefaultLiveServiceEndpoint;
        Log.i(TAG, "Updating default endpoint to : " + mDefaultLiveServiceEndpoint);
    }
}
