package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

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
public class StationProviderTest {

    private static final String TUNER = "com.example.tuner/.TunerInputService/HW1";
    private static final String CABLE = "com.example.cable/.CableInputService/HW2";

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void otherAppsCountTheStationsOfASource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedStations(station(41, "News", "4.1", TUNER), station(42, "Sport", "4.2", TUNER),
                station(43, "Movies", "7.1", CABLE));
        Uri base = Uri.parse("content://com.amazon.livetv.contentservice.station");
        // another app's query arrives on a binder thread
        ExecutorService binder = Executors.newSingleThreadExecutor();

        assertEquals(3, binder.submit(() -> count(app, base)).get().intValue());
        assertEquals(2, binder.submit(() -> count(app,
                base.buildUpon().appendQueryParameter("sourceId", TUNER).build())).get().intValue());
        assertEquals(1, binder.submit(() -> count(app,
                base.buildUpon().appendQueryParameter("stationKey", "key-43").build())).get().intValue());
        binder.shutdown();
    }

    private static int count(Application app, Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("stationCount"));
        }
    }

    /** A tuner channel as the content service stores it once it has matched it. */
    private static StationMetadata station(long tifId, String name, String number, String input) {
        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(input.substring(0, input.indexOf('/')))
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
                .playbackInputId(input)
                .customPlaybackInputId(input)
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
