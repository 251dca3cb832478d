/*
 * Checks the station content provider as another app sees it. Each test seeds stations, then
 * queries the provider's URI through the application's content resolver on a separate
 * single-thread executor. It reads the "stationCount" column from the first row of the answer.
 * Query parameters narrow the count by source, station key or channel type, and each expected
 * number follows from which seeded stations match.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.livetv.contentservice.station.StationMetadata;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class StationProviderTest {

    /**
     * The input id of a second source; onInput takes its package name from the text before the
     * first '/'.
     */
    private static final String CABLE = "com.example.cable/.CableInputService/HW2";

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void otherAppsCountTheStationsOfASource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two stations stay as station builds them and the third is moved onto the CABLE input, so
        // the unfiltered count is expected to be 3 and the TUNER source to count 2.
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"), onInput(station(43, "Movies", "7.1"), CABLE));
        Uri base = Uri.parse("content://com.amazon.livetv.contentservice.station");
        // another app's query arrives on a binder thread
        ExecutorService binder = Executors.newSingleThreadExecutor();

        // Each submit(...).get() blocks the test thread until the query returns on the executor's
        // thread; a failed query comes back as an ExecutionException.
        assertEquals(3, binder.submit(() -> count(app, base)).get().intValue());
        assertEquals(2, binder.submit(() -> count(app,
                base.buildUpon().appendQueryParameter("sourceId", TUNER).build())).get().intValue());
        assertEquals(1, binder.submit(() -> count(app,
                base.buildUpon().appendQueryParameter("stationKey", "key-43").build())).get().intValue());
        binder.shutdown();
    }

    @Test
    public void otherAppsCountTheStationsOfAChannelType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the second station gets channel type TYPE_ATSC3_T, so filtering on that type
        // expects a count of 1.
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2").toBuilder().channelType("TYPE_ATSC3_T").build());
        Uri uri = Uri.parse("content://com.amazon.livetv.contentservice.station").buildUpon()
                .appendQueryParameter("channelType", "TYPE_ATSC3_T").build();
        ExecutorService binder = Executors.newSingleThreadExecutor();

        assertEquals(1, binder.submit(() -> count(app, uri)).get().intValue());
        binder.shutdown();
    }

    /**
     * Expects the provider to answer with a cursor whose first row carries stationCount;
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent, and
     * try-with-resources closes the cursor on every path.
     */
    private static int count(Application app, Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("stationCount"));
        }
    }

    /** The station as another source's input has it. */
    private static StationMetadata onInput(StationMetadata station, String input) {
        // For CABLE the package name becomes "com.example.cable", the text before the first '/',
        // and the whole id becomes both the playback and the custom playback input id.
        return station.toBuilder().packageName(input.substring(0, input.indexOf('/'))).playbackInputId(input)
                .customPlaybackInputId(input).build();
    }
}
