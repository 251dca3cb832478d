/*
 * Records screen, event, click, focus and ingress usage metrics through a lazily created Ceviche
 * instance, and every tracking method returns without sending anything when the usage data source
 * reports that collection is disabled. Start and stop calls for screens and events share one map
 * from a name or key to a random session id: start stores a new id and sends an appear, and stop
 * reads and removes that id for the disappear. Child events, clicks and focuses look up their
 * parent's id in the same map, so the parent must be started and not yet stopped. initialize must
 * run before the first tracking call, because the context is read only once, when Ceviche is first
 * created.
 */
package com.amazon.tv.livetv.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class CevicheMetrics {
    private static final String TAG = CevicheMetrics.class.getSimpleName();

    private final IngressOriginCevicheConverter ingressOriginCevicheConverter;
    private final CollectUsageMetricsDataSource mCollectUsageMetricsDataSource;

    private LiveInputMetricSource mLiveInputMetricSource;

    private Context mContext;
    /**
     * Screen names and event keys share this map, so an event key equal to a tracked screen name
     * overwrites that screen's session id.
     */
    private final Map<String, String> mEventSessionIds;
    /**
     * Suppliers.memoize runs the lambda once, on the first get(), and returns the same Ceviche
     * afterwards, so later calls to initialize do not change it.
     */
    private Supplier<Ceviche> mCeviche =
            Suppliers.memoize(() -> Ceviche.with(mContext));

    @Inject
    public CevicheMetrics(IngressOriginCevicheConverter ingressOriginCevicheConverter,
                          CollectUsageMetricsDataSource dataSource) {
        this.ingressOriginCevicheConverter = ingressOriginCevicheConverter;
        mCollectUsageMetricsDataSource = dataSource;
        // The live input metric source comes from a global component at construction rather than
        // through injection.
        mLiveInputMetricSource = ContentServiceComponent.INSTANCE.get().liveInputMetricSource();
        mEventSessionIds = new HashMap<>();
    }

    public void initialize(Context context) {
        mContext = context;
    }

    public void startTrackingScreen(String screenId, String screenName) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        // A leftover id means the matching stop never ran. The stale id is dropped and replaced
        // with a fresh one, so the new appear starts its own session.
        if (mEventSessionIds.containsKey(screenName)) {
            Log.w(TAG, "Started tracking screen " + screenName + " that already had an ID registered. Something did not get cleaned up properly");
            mEventSessionIds.remove(screenName);
        }

        final String sessionId = UUID.randomUUID().toString();
        mEventSessionIds.put(screenName, sessionId);

        final EventProps appearProps = LiveEventProps.builder()
                .withId(sessionId)
                .withScreenId(screenId)
                .withName(screenName)
                .build();

        mCeviche.get().trackAppear(appearProps);
    }

    public void stopTrackingScreen(String screenId, String screenName) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final LiveEventProps.Builder disappearPropsBuilder = LiveEventProps.builder();
        // Without a stored id the disappear is still sent, just without an id. stopTrackingEvent,
        // by contrast, sends nothing in that case.
        if (mEventSessionIds.containsKey(screenName)) {
            disappearPropsBuilder.withId(mEventSessionIds.get(screenName));
            mEventSessionIds.remove(screenName);
        } else {
            Log.w(TAG, String.format("Tried to stop tracking screen %s that has no session ID!", screenName));
        }

        final EventProps disappearProps = disappearPropsBuilder
                .withScreenId(screenId)
                .withName(screenName)
                .build();

        mCeviche.get().trackDisappear(disappearProps);
    }

    /**
     * The caller's builder is filled in place with the name, a new session id and, when the parent
     * is registered, the parent's id. An unregistered or empty parent name leaves the event
     * without a parent instead of failing.
     */
    public void startTrackingEvent(String key, String eventName, String parentName, LiveEventProps.Builder eventPropsBuilder) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        if (mEventSessionIds.containsKey(key)) {
            Log.w(TAG,"Started tracking event " + key + " that already had an ID registered. Something did not get cleaned up properly");
            mEventSessionIds.remove(key);
        }

        final String sessionId = UUID.randomUUID().toString();
        mEventSessionIds.put(key, sessionId);

        eventPropsBuilder.withName(eventName);
        eventPropsBuilder.withId(sessionId);

        if (parentName != null && !parentName.isEmpty()) {
            if (mEventSessionIds.containsKey(parentName)) {
                eventPropsBuilder.withParent(mEventSessionIds.get(parentName));
            } else {
                Log.w(TAG, String.format(
                        "Event %s provided a parent %s that was not registered!"
                        , eventName, parentName));
            }
        }

        mCeviche.get().trackAppear(eventPropsBuilder.build());
    }

    public void startTrackingEvent(String key, String eventName, String parentName) {
        // Uses a fresh builder, so the event carries only its name, id and optional parent.
        startTrackingEvent(key, eventName, parentName, LiveEventProps.builder());
    }

    public void stopTrackingEvent(String key, String eventName, String parentName, LiveEventProps.Builder eventPropsBuilder) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        // An event that was never started, or was already stopped, returns here without sending a
        // disappear. The name is therefore set only on the path that reports.
        if (mEventSessionIds.containsKey(key)) {
            eventPropsBuilder.withName(eventName);
            eventPropsBuilder.withId(mEventSessionIds.get(key));
            mEventSessionIds.remove(key);
        } else {
            Log.w(TAG, String.format(
                    "Tried to stop tracking event %s that has no session ID!", eventName));
            return;
        }

        // The parent lookup runs after this event's own id has been removed, so a key that names
        // itself as its parent finds nothing and logs a warning.
        if (parentName != null && !parentName.isEmpty()) {
            if (mEventSessionIds.containsKey(parentName)) {
                eventPropsBuilder.withParent(mEventSessionIds.get(parentName));
            } else {
                Log.w(TAG, String.format(
                        "Event %s provided a parent %s that was not registered!"
                        , eventName, parentName));
            }
        }

        final EventProps disappearProps = eventPropsBuilder.build();

        mCeviche.get().trackDisappear(disappearProps);
    }

    public void stopTrackingEvent(String key, String eventName, String parentName) {
        stopTrackingEvent(key, eventName, parentName, LiveEventProps.builder());
    }

    public void trackEventClick(String clickTarget, String parentName, LiveEventProps.Builder eventPropsBuilder) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        // Each click gets a fresh id that is never stored, so a click cannot act as the parent of
        // later events.
        eventPropsBuilder.withName(clickTarget).withId(UUID.randomUUID().toString());

        if (parentName != null && !parentName.isEmpty()) {
            if (mEventSessionIds.containsKey(parentName)) {
                eventPropsBuilder.withParent(mEventSessionIds.get(parentName));
            } else {
                Log.w(TAG, String.format(
                        "Click Event %s provided a parent %s that was not registered!"
                        , clickTarget, parentName));
            }
        }

        final EventProps clickProps = eventPropsBuilder.build();

        mCeviche.get().trackClick(clickProps);
    }

    public void trackEventFocus(String focusTarget, String parentName, LiveEventProps.Builder eventPropsBuilder) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        // As with clicks, the focus id is random per call and is not kept in the map.
        eventPropsBuilder.withName(focusTarget).withId(UUID.randomUUID().toString());

        if (parentName != null && !parentName.isEmpty()) {
            if (mEventSessionIds.containsKey(parentName)) {
                eventPropsBuilder.withParent(mEventSessionIds.get(parentName));
            } else {
                Log.w(TAG, String.format(
                        "Focus Event %s provided a parent %s that was not registered!"
                        , focusTarget, parentName));
            }
        }

        final EventProps focusProps = eventPropsBuilder.build();

        mCeviche.get().trackFocus(focusProps);
    }
    
    /**
     * Sends a "LiveIngress" event bound for the player. The display name is looked up for the
     * package, the entry point goes through the converter's safeguarded conversion, and
     * "Player".toUpperCase() yields "PLAYER".
     */
    public void trackEventChannelChange(String applicationPackageName, String entryPoint,
                                        Boolean isExternalPlayer) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final EventProps props = LiveEventProps
                .builder()
                .withApplicationPackageName(applicationPackageName)
                .withApplicationDisplayName(
                        mLiveInputMetricSource.getMetricName(applicationPackageName))
                .withEntryPoint(ingressOriginCevicheConverter.safeguardConvertIngress(entryPoint))
                .withFeatureDestination("Player".toUpperCase())
                .withExternalStatus(isExternalPlayer)
                .build();

        mCeviche.get().track("LiveIngress", props);
    }

    /**
     * featureDestination must be non-null because it is upper-cased before sending; for example,
     * "guide" becomes "GUIDE".
     */
    public void trackEventIngress(String entryPoint, String featureDestination) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final EventProps props = LiveEventProps
                .builder()
                .withEntryPoint(ingressOriginCevicheConverter.safeguardConvertIngress(entryPoint))
                .withFeatureDestination(featureDestination.toUpperCase())
                .build();

        mCeviche.get().track("LiveIngress", props);
    }

    /**
     * The package name is derived from the provider string through TIFUtils, while the display
     * name is looked up from the unchanged provider string.
     */
    public void trackLaunchAppDownloadPage(String entryPoint, String applicationProvider) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final EventProps props = LiveEventProps
                .builder()
                .withEntryPoint(ingressOriginCevicheConverter.safeguardConvertIngress(entryPoint))
                .withFeatureDestination("AppDownloadPage")
                .withApplicationPackageName(TIFUtils.getPackageName(applicationProvider))
                .withApplicationDisplayName(
                        mLiveInputMetricSource.getMetricName(applicationProvider))
                .build();

        mCeviche.get().track("LiveIngress", props);
    }

    public void trackStationGroupManagerIngress(String entryPoint) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final EventProps props = LiveEventProps
                .builder()
                .withEntryPoint(ingressOriginCevicheConverter.safeguardConvertIngress(entryPoint))
                .withFeatureDestination("STATION_GROUP_MANAGER")
                .build();

        mCeviche.get().track("LiveIngress", props);
    }

    public void trackStationListEditorIngress(String entryPoint, String applicationProvider) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final String NOT_AVAILABLE_METRIC = "UNKNOWN_PROVIDER";

        // A null provider reports "UNKNOWN_PROVIDER" for both the package name and the display
        // name, and neither lookup is called.
        final String applicationName = applicationProvider == null ?
                NOT_AVAILABLE_METRIC : mLiveInputMetricSource.getMetricName(applicationProvider);

        final String providerName = applicationProvider == null ?
                NOT_AVAILABLE_METRIC :
                TIFUtils.getPackageName(applicationProvider);

        final EventProps props = LiveEventProps
                .builder()
                .withEntryPoint(ingressOriginCevicheConverter.safeguardConvertIngress(entryPoint))
                .withFeatureDestination("STATION_LIST_EDITOR")
                .withApplicationPackageName(providerName)
                .withApplicationDisplayName(applicationName)
                .build();

        mCeviche.get().track("LiveIngress", props);
    }

    public void providerMetadataReport(String providerName, JsonObject report) {
        if (!mCollectUsageMetricsDataSource.isEnabled()) {
            return;
        }

        final EventProps props = LiveEventProps
                .builder()
                .withProvider(providerName)
                .build();
        // The report object is serialized to its JSON text and stored as a string under the
        // "report" key.
        props.put("report", report.toString());

        mCeviche.get().track("ProviderMetadataReport", props);
    }
}
