package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** The tuner that the channel manager tests give the device, with the helpers that seed and read its stations. */
final class ExampleTuner {

    static final String TUNER = "com.example.tuner/.TunerInputService/HW1";

    private ExampleTuner() {
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            // the main looper's clock runs on too, so that posted frames and delays come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached");
    }

    /** The shown view below root whose text contains the given text. */
    static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The colour that the view's background shows in the view's present state (focused, activated, selected...). */
    static int shade(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The tags of the station's user_stations row in gcs.db, read through the content service's DAO; null without a row. */
    static String tags(String stationKey) {
        for (UserStationPreference preference
                : ContentServiceComponent.INSTANCE.get().userStationPreferenceDao().queryAll()) {
            if (stationKey.equals(preference.getId().stationKey()) && TUNER.equals(preference.getId().source())) {
                return preference.getTags().toString();
            }
        }
        return null;
    }

    /** A tuner channel as the content service stores it once it has matched it. */
    static StationMetadata station(long tifId, String name, String number) {
        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(TUNER.substring(0, TUNER.indexOf('/')))
                .stationKey("key-" + tifId)
                .expirationTime(-1L)
                .tifDisplayName(name)
                .displayName(name)
                .displayNumber(number)
                .tifChannelId(tifId)
                .tifTsid(-1L)
                .attrs(EnumSet.of(EpgStationAttribute.ENTITLED))
                .genres(new HashSet<>())
                .providerGenres(new HashSet<>())
                .rankingOptions(new HashMap<>())
                .playbackInputId(TUNER)
                .customPlaybackInputId(TUNER)
                .playbackChannelUri("content://android.media.tv/channel/" + tifId)
                .channelType("TYPE_ATSC_T")
                .serviceType("SERVICE_TYPE_AUDIO_VIDEO")
                .browsable(true)
                .searchable(true)
                .barkerChannelId(-1L)
                .uid(tifId)
                .internalChannelNumber(Double.parseDouble(number))
                .svlId("")
                .build();
    }

    /** A tuner channel with its service triplet (original network 1, transport stream 2, the service id). */
    static StationMetadata station(long tifId, String name, String number, String serviceId) {
        return station(tifId, name, number).toBuilder().tifTsid(2L).originalNetworkId("1").serviceId(serviceId).build();
    }

    /** The tuner's provider configuration and its stations, stored through the content service's DAOs off the main thread, as the service does. */
    static void seed(StationMetadata... stations) throws Exception {
        seed(Collections.emptyList(), stations);
    }

    /**
     * The tuner's provider configuration besides the others given, and its stations, stored through the content
     * service's DAOs off the main thread, as the service does; waits until the registries list them.
     */
    static void seed(List<ProviderConfiguration> others, StationMetadata... stations) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> stored = worker.submit(() -> {
            ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
            List<ProviderConfiguration> providers = new ArrayList<>(others);
            providers.add(0, ProviderConfiguration.builder()
                    .packageName(TUNER.substring(0, TUNER.indexOf('/')))
                    .providerName("Example Tuner")
                    .defaultSortOrder(ProviderConfiguration.SortOrder.CHANNEL_NUMBER).defaultRank(1)
                    .supportedContent(EnumSet.of(ProviderConfiguration.ContentSupport.LINEAR))
                    .displayMode(ProviderDisplayMode.NONE).attributes(new HashSet<>())
                    .build());
            component.providerConfigurationDao().updateProviderConfigurations(providers, Collections.emptyList());
            StationMetadataRegistry metadata = component.stationMetadataRegistry();
            Field dao = StationMetadataRegistry.class.getDeclaredField("mStationMetadataDao");
            dao.setAccessible(true);
            ((StationMetadataDao) dao.get(metadata)).removeAddStations(Collections.emptyList(), Arrays.asList(stations));
            for (int i = 1; component.providerRegistry().getProvider(TUNER) == null
                    || component.stationRegistry().size() < stations.length; i++) {
                Thread.sleep(25);
                if (i % 80 == 0) {
                    // a registry that the app's start-up work reloaded at the same moment can miss a write (its
                    // reloads aren't serialised): the tuner's service writes its list again, as a rescan would
                    component.providerConfigurationDao().updateProviderConfigurations(providers, Collections.emptyList());
                    ((StationMetadataDao) dao.get(metadata)).removeAddStations(Arrays.asList(stations), Arrays.asList(stations));
                }
            }
            return null;
        });
        for (int i = 0; i < 1200 && !stored.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        worker.shutdownNow();
        stored.get(1, TimeUnit.SECONDS);
    }
}
