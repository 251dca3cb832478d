package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardProviderTest {

    private static final String TUNER = "com.mstar.android.tv.inputservice/com.amazon.android.tv.inputservice.TunerInputService/HW1";
    private static final Uri CARDS = Uri.parse("content://com.amazon.tv.livetv.cardmanagement");

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theLauncherFavouritesAStationThroughItsCard() throws Exception {
        AppProcess.publishTvInputService();
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seedStations(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        ContentValues favorite = new ContentValues();
        favorite.put("favorite", true);
        int updated = onBinderThread(() -> app.getContentResolver()
                .update(CARDS.buildUpon().appendPath("41").build(), favorite, null, null));

        assertEquals(1, updated);
        UserStationPreference news = null;
        for (UserStationPreference preference : component.userStationPreferenceDao().queryAll()) {
            if ("key-41".equals(preference.getId().stationKey())) {
                news = preference;
            }
        }
        assertNotNull("no user_stations row for station 41", news);
        assertTrue(news.getTags().contains(StationTag.FAVORITE));
        // asking again for what the station already has changes nothing
        assertEquals(0, onBinderThread(() -> app.getContentResolver()
                .update(CARDS.buildUpon().appendPath("41").build(), favorite, null, null)).intValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLauncherGetsAPictureOfAStationNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri number = CARDS.buildUpon().path("simplified-cx-station").appendPath("3")
                .appendQueryParameter("stationNumber", "4.1").build();

        byte[] png = onBinderThread(() -> {
            ParcelFileDescriptor pipe = app.getContentResolver().openFileDescriptor(number, "r");
            try (InputStream in = new FileInputStream(pipe.getFileDescriptor())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        });

        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull("not a picture: " + png.length + " bytes", picture);
        assertEquals(336, picture.getWidth());
        assertEquals(189, picture.getHeight());
        // the card's dark background, with the number drawn over it in light digits
        assertEquals(0x32, Color.red(picture.getPixel(0, 0)), 8);
        int light = 0;
        for (int y = 50; y < 95; y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                light += Color.red(picture.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue("no digits drawn", light > 0);
    }

    /** Runs the call on another thread, as another app's call arrives, while the app's main thread runs. */
    private static <T> T onBinderThread(Callable<T> call) throws Exception {
        ExecutorService binder = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = binder.submit(call);
            for (int i = 0; i < 800 && !result.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            return result.get();
        } finally {
            binder.shutdown();
        }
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
