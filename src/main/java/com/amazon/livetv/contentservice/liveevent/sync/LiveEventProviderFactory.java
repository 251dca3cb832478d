/*
 * Builds the full set of LiveEventProvider objects from the TIF preview channels and the events
 * currently held in LiveEventRegistry. createProviders loads the channels and groups every
 * registered event by its TIF channel id. For each channel whose package has a
 * ProviderConfiguration, it creates a provider carrying that channel's event URIs, sorted by event
 * id. The result map is keyed by channel id, so a channel id that appears twice keeps only the
 * last provider built.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.liveevent.model.TifPreviewChannel;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.resolver.UriContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveEventProviderFactory {
    private static final String TAG = "LiveEvProFactory";
    private final Context mContext;
    private final LiveEventRegistry mEventRegistry;
    private final ProviderConfigurationDao mProviderConfigDao;
    private final TifPreviewProgramLoader mTifPreviewProgramLoader;

    public LiveEventProviderFactory(Context context, LiveEventRegistry eventRegistry, ProviderConfigurationDao providerConfigDao,
                                    TifPreviewProgramLoader tifPreviewProgramLoader) {
        this.mContext = context;
        this.mEventRegistry = eventRegistry;
        this.mProviderConfigDao = providerConfigDao;
        this.mTifPreviewProgramLoader = tifPreviewProgramLoader;
    }

    /**
     * Assumption: Live event advertisement sync job has updated LiveEventRegistry so it has all the latest and
     *      up to date metadata of all the registered events.
     */
    public Map<Long, LiveEventProvider> createProviders() {
        // Events whose channel id matches none of the loaded channels are grouped but never
        // attached to any provider.
        List<TifPreviewChannel> tifProviders = mTifPreviewProgramLoader.loadPreviewChannels(mContext, mProviderConfigDao);
        Map<Long, LiveEventProvider> result = new HashMap<>();
        Map<Long, List<GcsPreviewProgram>> providerIdToEvents = createEventsByProviderId();
        for (TifPreviewChannel tifProvider : tifProviders) {
            long providerId = tifProvider.getTifChannelId();
            String packageName = tifProvider.getPackageName();
            // The configuration map is fetched and looked up by package name for every channel. A
            // channel whose package has no entry is logged and left out of the result entirely.
            ProviderConfiguration config = mProviderConfigDao.getProviderConfigurations().get(packageName);
            if (config == null) {
                String msg = String.format("Missing package %s in provider Configuration. Skip creating live event provider for it", packageName);
                Log.e(TAG, msg);
                continue;
            }
            List<String> eventUris = new ArrayList<>();
            // A channel with no registered events still gets a provider, with an empty URI list.
            List<GcsPreviewProgram> events = providerIdToEvents.get(providerId);
            if (events != null) {
                // Sorts in place the fresh list built by createEventsByProviderId, so the
                // registry's own map is not reordered.
                Collections.sort(events, COMPARATOR_TIF_ORDER);
                for (GcsPreviewProgram event : events) {
                    eventUris.add(event.getUri());
                }
            }

            LiveEventProvider liveEventProvider = LiveEventProvider.builder()
                    .uri(UriContract.buildEventProviderItem(providerId))
                    .channelId(providerId)
                    .packageName(packageName)
                    .displayName(tifProvider.getDisplayName())
                    .providerConfiguration(config)
                    .appDeeplinkUri(tifProvider.getAppDeeplinkUri())
                    .eventsUris(eventUris)
                    .build();
            result.put(providerId, liveEventProvider);
        }

        return result;
    }

    /**
     * Walks every event in the registry once and adds it to a list for its TIF channel id,
     * creating that list the first time the id appears. The lists are new on each call, so callers
     * may sort or change them.
     */
    private Map<Long, List<GcsPreviewProgram>> createEventsByProviderId() {
        Map<String, GcsPreviewProgram> events = mEventRegistry.getAllLiveEvent();
        Map<Long, List<GcsPreviewProgram>> result = new HashMap<>();
        for (GcsPreviewProgram event : events.values()) {
            if (result.get(event.getTifChannelId()) == null) {
                result.put(event.getTifChannelId(), new ArrayList<>());
            }
            result.get(event.getTifChannelId()).add(event);
        }
        String log = "Group events by providerId. Map size # " + result.size();
        return result;
    }

    /**
     * Orders events by ascending id with Long.compare, which cannot overflow the way subtracting
     * two large ids could. For ids 7 and 3 it returns a positive value, so 3 sorts first.
     */
    private static final Comparator<GcsPreviewProgram> COMPARATOR_TIF_ORDER = new Comparator<GcsPreviewProgram>() {
        @Override
        public int compare(GcsPreviewProgram o1, GcsPreviewProgram o2) {
            return Long.compare(o1.getId(), o2.getId());
        }
    };
}
