/*
 * Exercises two diagnostic paths of the app under Robolectric, each test under an AppProcess rule:
 * the debug screen's endpoint override and the forced sync. The first test sets a mock endpoint on
 * DebugActivity, commits it, then walks the started-service queue until the content service's sync
 * scheduler is started with the routing-change trigger. The second test seeds one programme and
 * one event into the content service's gcs.db, turns on the shadow-mode property, sends the
 * force-sync broadcast and waits for the unique program-clearing work to succeed before counting
 * both tables.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.settings.debug.DebugActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theDebugScreenPointsTheContentServiceAtAnotherLiveServiceAndResyncsWithIt() {
        // the debug screen is there on engineering builds only
        ShadowBuild.setType("userdebug");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        // Drains every service start queued so far, so the search after the commit sees only
        // starts that the commit could have caused.
        while (shadowOf(app).getNextStartedService() != null) {
            // what the app started at its own start
        }

        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ((CheckBox) debug.findViewById(R.id.debug_enable_mock)).setChecked(true);
        ((TextView) debug.findViewById(R.id.text_endpoint)).setText("http://localhost:8081 ");
        // The endpoint was typed with a trailing space, and both assertions below expect it
        // trimmed: the toast text and the stored secure setting carry no space.
        debug.findViewById(R.id.button_endpoint_commit).performClick();
        // Runs the main-thread work that the click posted, including the toast, before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Using http://localhost:8081", ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost:8081", Settings.Secure.getString(app.getContentResolver(), "live_debug_endpoint"));
        // the content service took the routing change: it resyncs from the new endpoint (beside syncs of its own)
        Intent sync;
        // Each pass takes the next started SyncSchedulerService intent; a null intent fails at
        // once, so the loop ends either on the routing-change trigger or with a failure when the
        // queue runs out.
        do {
            sync = AppProcess.nextStartedService(app, SyncSchedulerService.class);
            assertNotNull(sync);
        } while (sync.getSerializableExtra("SYNC_TRIGGER") != SyncTrigger.LIVE_ROUTING_CHANGE);
    }

    @Test
    public void switchingOnTheLiveDeviceServiceClearsTheProgrammesThatTheContentServiceKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the content service keeps its guide in gcs.db, which it opens once asked for its stations (another app's query)
        ExecutorService binder = Executors.newSingleThreadExecutor();
        binder.submit(() -> app.getContentResolver().query(
                Uri.parse("content://com.amazon.livetv.contentservice.station"), null, null, null, null).close()).get();
        binder.shutdown();
        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            // One programme row and one event that refers to it; the final counts of 0 in both
            // tables show that the clear work emptied them.
            gcs.execSQL("INSERT INTO program (prg_id, title, invalid, expiration_time) VALUES (?, ?, 0, ?)",
                    new Object[] {"amzn1.program.1", "Evening News", Long.MAX_VALUE});
            gcs.execSQL("INSERT INTO event (program_id, amz_station_id, start_time, end_time, bucket_id) VALUES (?, ?, 0, 1, ?)",
                    new Object[] {"amzn1.program.1", "amzn1.station.7", "bucket"});
        }
        // the device's switch for the live device service (shadow mode)
        ShadowSystemProperties.override("persist.gordon.lds.sm", "true");
        // The broadcast below names this permission as its receiver permission, so the app must
        // hold it for its own receiver to get the broadcast.
        shadowOf(app).grantPermissions("com.amazon.permission.GLOBAL_SYNC");

        app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.FORCE_SYNC"), "com.amazon.permission.GLOBAL_SYNC");
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> work = null;
        // Polls up to 200 times, 50 ms apart (about 10 s), until the unique work exists and has
        // reached a finished state; each pass idles the main looper so that work posted there can
        // run.
        for (int i = 0; i < 200 && (work == null || work.isEmpty() || !work.get(0).getState().isFinished()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("BatchClearProgramDBWork").get();
        }
        // SUCCEEDED is checked separately because FAILED and CANCELLED would also have ended the
        // loop as finished states.
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());

        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(0, DatabaseUtils.queryNumEntries(gcs, "program"));
            assertEquals(0, DatabaseUtils.queryNumEntries(gcs, "event"));
        }
    }
}
