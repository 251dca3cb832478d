/*
 * Tests the card content provider the way another app would call it, with each resolver call made
 * from a background thread through onBinderThread. While that thread runs, the Robolectric main
 * looper is pumped, so any work the provider hands to the main thread can finish. One test sets a
 * card's favorite flag and then reads the station preferences to see the favorite tag. The other
 * opens a station-number picture as a file descriptor, decodes it as a bitmap, and checks its size
 * and pixels.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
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
import com.amazon.livetv.contentservice.station.UserStationPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class CardProviderTest {

    /**
     * Base URI of the card provider; tests add a station id or a picture path to it.
     */
    private static final Uri CARDS = Uri.parse("content://com.amazon.tv.livetv.cardmanagement");

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theLauncherFavouritesAStationThroughItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        ContentValues favorite = new ContentValues();
        favorite.put("favorite", true);
        // Updates the card at path 41, which the test expects to map to the station seeded with id
        // 41, whose preference key is key-41.
        int updated = onBinderThread(() -> app.getContentResolver()
                .update(CARDS.buildUpon().appendPath("41").build(), favorite, null, null));

        assertEquals(1, updated);
        UserStationPreference news = null;
        // Searches every stored preference for station key key-41; if more than one matches, the
        // last one is kept.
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

    /**
     * NATIVE graphics mode makes Robolectric draw and decode real pixels, so the checks on pixel
     * colours below see actual content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLauncherGetsAPictureOfAStationNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // path() replaces any path already on CARDS, so the URI becomes the authority followed by
        // /simplified-cx-station/3?stationNumber=4.1.
        Uri number = CARDS.buildUpon().path("simplified-cx-station").appendPath("3")
                .appendQueryParameter("stationNumber", "4.1").build();

        byte[] png = onBinderThread(() -> {
            ParcelFileDescriptor pipe = app.getContentResolver().openFileDescriptor(number, "r");
            // Copies everything from the pipe into memory; the loop stops as soon as read returns
            // 0 or -1.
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
        // The picture must be exactly 336 by 189 pixels.
        assertEquals(336, picture.getWidth());
        assertEquals(189, picture.getHeight());
        // the card's dark background, with the number drawn over it in light digits
        assertEquals(0x32, Color.red(picture.getPixel(0, 0)), 8);
        // Counts pixels in rows 50 to 94, across the full width, whose red channel is above 200;
        // one light pixel is enough to count as drawn digits.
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
        // A new single-thread executor for each call, so every call runs on a thread other than
        // the test thread and the main looper.
        ExecutorService binder = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = binder.submit(call);
            // Polls up to 800 times with a 25 ms sleep, about 20 seconds, idling the main looper
            // each time so callbacks the call waits on can run.
            for (int i = 0; i < 800 && !result.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Returns the call's value; if the call threw, get() throws an ExecutionException that
            // wraps the original exception.
            return result.get();
        } finally {
            // Shut down in finally so the worker thread does not outlive the call, even when get()
            // throws.
            binder.shutdown();
        }
    }

}
