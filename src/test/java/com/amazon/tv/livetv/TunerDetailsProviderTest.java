/*
 * Queries the tuner-details provider the way another app would, from a separate executor thread.
 * The recentlytuned path answers with a cursor that is empty in a fresh process. Any other path,
 * such as stations, fails with an IllegalArgumentException, which get() delivers as the cause of
 * an ExecutionException.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TunerDetailsProviderTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void otherAppsReadTheRecentlyTunedStationsAndNothingElse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri base = Uri.parse("content://com.amazon.livetv.contentservice.tunerdetails");
        // another app's query arrives on a binder thread, not on the app's main thread
        ExecutorService binder = Executors.newSingleThreadExecutor();

        int recent = binder.submit(() -> {
            try (Cursor cursor = app.getContentResolver().query(
                    base.buildUpon().appendPath("recentlytuned").build(), null, null, null, null)) {
                // The count is read inside the try, so the cursor is closed before the value
                // leaves the task.
                return cursor.getCount();
            }
        }).get();
        assertEquals(0, recent);
        try {
            binder.submit(() -> app.getContentResolver()
                    .query(base.buildUpon().appendPath("stations").build(), null, null, null, null)).get();
            // Reached only if the query returned; this AssertionError is not an
            // ExecutionException, so it escapes the catch and fails the test.
            throw new AssertionError("an unknown path was answered");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        binder.shutdown();
    }
}
