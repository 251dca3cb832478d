package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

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
public class TifExtensionProviderTest {

    private static final String TUNER_PACKAGE = "com.mstar.android.tv.inputservice";
    private static final String TUNER = TUNER_PACKAGE + "/com.amazon.android.tv.inputservice.TunerInputService/HW1";
    private static final Uri CHANNELS = Uri.parse("content://com.amazon.tv.livetv.tifextension/channel");

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aTunerAppStoresChannelExtensionsAndReadsThemBack() throws Exception {
        seedStations(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        TifExtensionProvider provider =
                Robolectric.setupContentProvider(TifExtensionProvider.class, "com.amazon.tv.livetv.tifextension");
        ShadowContentProvider caller = Shadow.extract(provider);
        caller.setCallingPackage(TUNER_PACKAGE);

        ContentValues encrypted = new ContentValues();
        encrypted.put("channel_id", 41L);
        encrypted.put("input_id", TUNER);
        encrypted.put("attribute", "encrypted");
        ContentValues noInput = new ContentValues();
        noInput.put("channel_id", 42L);
        noInput.put("attribute", "free");
        assertEquals(1, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted, noInput}));

        try (Cursor news = provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null)) {
            assertEquals(1, news.getCount());
            news.moveToFirst();
            assertEquals(TUNER, news.getString(news.getColumnIndexOrThrow("input_id")));
            assertEquals(41L, news.getLong(news.getColumnIndexOrThrow("channel_id")));
            assertEquals("encrypted", news.getString(news.getColumnIndexOrThrow("attribute")));
        }
        try (Cursor sport = provider.query(Uri.withAppendedPath(CHANNELS, "42"), null, null, null, null)) {
            sport.moveToFirst();
            assertNull(sport.getString(sport.getColumnIndexOrThrow("attribute")));
        }

        // an app that is not a linear provider reads and writes nothing
        caller.setCallingPackage("com.example.other");
        assertNull(provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null));
        assertEquals(0, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted}));
    }

    /** A tuner channel as the content service stores it once it has matched it. */
    private static StationMetadata station(long tifId, String name, String number) {
        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(TUNER_PACKAGE)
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
