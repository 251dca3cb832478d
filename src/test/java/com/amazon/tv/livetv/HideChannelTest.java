package com.amazon.tv.livetv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HideChannelTest {

    private static final String TUNER = "com.mstar.android.tv.inputservice/com.amazon.android.tv.inputservice.TunerInputService/HW1";
    private static final int CARD_JOB_LIVE = 5483;
    private static final int PROGRAM_LINEUP_JOB = 72532427;

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void hideOnAHomeCardHidesTheChannelAndRenewsTheCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seedStations(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        JobScheduler jobs = awaitCardProducer(app);

        // the card's secondary action, as CardProducer builds it on a CM1 device
        Station news = component.stationRegistry().getByTifId(41);
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.intent.action.HIDE_CHANNEL").setPackage(app.getPackageName())
                .putExtra("request_uri", news.buildHideShowUri(true, "LAUNCHER")));

        awaitHidden(component, "key-41");
        assertTrue(!isHidden(component, "key-42"));
        // the live cards are rebuilt without the hidden channel
        for (int i = 0; i < 800 && jobs.getPendingJob(CARD_JOB_LIVE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("the cards were not renewed", jobs.getPendingJob(CARD_JOB_LIVE));
    }

    @Test
    public void hideOrDeleteOnACm2CardHidesAnAntennaChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seedStations(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        awaitCardProducer(app);

        // the card's secondary action, as CardProducer builds it on a CM2 device
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.intent.action.HIDE_OR_DELETE_STATION")
                .setPackage(app.getPackageName())
                .putExtra("tv_input_id", TUNER).putExtra("channel_id", 42L).putExtra("source", "LAUNCHER"));

        awaitHidden(component, "key-42");
        assertTrue(!isHidden(component, "key-41"));
    }

    /** The app's job scheduler once its card producer is up (it then schedules its lineup job). */
    private static JobScheduler awaitCardProducer(Application app) throws InterruptedException {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (int i = 0; i < 800 && jobs.getPendingJob(PROGRAM_LINEUP_JOB) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return jobs;
    }

    private static void awaitHidden(ContentServiceComponent component, String stationKey) throws InterruptedException {
        for (int i = 0; i < 800 && !isHidden(component, stationKey); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(stationKey + " was not hidden in user_stations", isHidden(component, stationKey));
    }

    /** Whether the profile's user_stations row of the station holds HIDDEN. */
    private static boolean isHidden(ContentServiceComponent component, String stationKey) {
        for (UserStationPreference preference : component.userStationPreferenceDao().queryAll()) {
            if (stationKey.equals(preference.getId().stationKey()) && TUNER.equals(preference.getId().source())) {
                return preference.getTags().contains(StationTag.HIDDEN);
            }
        }
        return false;
    }

    /** A tuner channel as the content service stores it once it has matched it. */
    private static StationMetadata station(long tifId, String name, String number) {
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

    /** Stores the stations through the content service's station DAO, off the main thread as the service does, and waits for its registry to list them. */
    private static void seedStations(StationMetadata... stations) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> stored = worker.submit(() -> {
            ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
            StationMetadataRegistry metadata = component.stationMetadataRegistry();
            Field dao = StationMetadataRegistry.class.getDeclaredField("mStationMetadataDao");
            dao.setAccessible(true);
            ((StationMetadataDao) dao.get(metadata)).removeAddStations(Collections.emptyList(), Arrays.asList(stations));
            while (component.stationRegistry().size() < stations.length) {
                Thread.sleep(25);
            }
            return null;
        });
        for (int i = 0; i < 800 && !stored.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        worker.shutdownNow();
        stored.get(1, TimeUnit.SECONDS);
    }
}
