/*
 * Robolectric tests that send the app the broadcasts it listens for and check what follows: a new
 * TV input, removal of an account, and a preferred input source. After each broadcast the main
 * looper is idled so receivers run before the asserts, and later checks read the started services,
 * the sent broadcasts, pending jobs, shared preferences or the gcs.db database.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountAndInputChangesTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewTvInputIsAskedForItsProgramsAndTheLiveSettingsAreSyncedForIt() {
        // the tuner app that the new input belongs to takes the platform's program initialisation broadcast
        ComponentName initializer = new ComponentName("com.example.tuner", "com.example.tuner.InitializeReceiver");
        // Registers a tuner receiver for the program initialisation action in the shadow package
        // manager, so a receiver for the new input's package can be found.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(initializer);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(initializer,
                new IntentFilter("android.media.tv.action.INITIALIZE_PROGRAMS"));

        app.sendBroadcast(new Intent("com.amazon.tv.action.TV_INPUT_ADDED")
                .putExtra("inputId", "com.example.tuner/.TunerService"));
        // Delivers the broadcast and runs whatever the receivers posted before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent initialize = null;
        // The last matching broadcast is kept if more than one was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.media.tv.action.INITIALIZE_PROGRAMS".equals(sent.getAction())) {
                initialize = sent;
            }
        }
        assertNotNull(initialize);
        // The broadcast must be addressed to the tuner's receiver explicitly, not left open to any
        // receiver.
        assertEquals(initializer, initialize.getComponent());
        // The job pending under this id must run LiveSettingsSyncService and carry the new input's
        // id.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(5483738);
        assertEquals(LiveSettingsSyncService.class.getName(), job.getService().getClassName());
        assertEquals("com.example.tuner/.TunerService", job.getExtras().getString("inputId"));
    }

    @Test
    public void aRemovedAccountResyncsWithoutItsDataAndClearsTheGuideFilterUnlessItWasOnlyPromoted() {
        shadowOf(app).grantPermissions("com.amazon.dcp.sso.permission.account.changed");
        // A stored guide filter that only the second, plain removal should clear.
        app.getSharedPreferences("epgfilter", Context.MODE_PRIVATE).edit().putString("filter", "favorites").commit();
        // Drops services started during app start, so nextSyncTrigger() sees only those caused by
        // the broadcasts.
        skipStartedServices();

        // another member took over the device: promoting a non-member account keeps this user's guide filter
        Bundle properties = new Bundle();
        properties.putString("Subject", "AccountPromotion");
        Bundle context = new Bundle();
        context.putString("com.amazon.dcp.sso.extra.client_event_context.namespace", "FireTV");
        context.putBundle("com.amazon.dcp.sso.extra.client_event_context.properties", properties);
        // This removal carries a client event context with namespace FireTV and subject
        // AccountPromotion.
        app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.removed")
                .putExtra("com.amazon.dcp.sso.extra.client_event_context", context));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncTrigger.ACCOUNT_REMOVE_NON_MEMBER, nextSyncTrigger());
        assertEquals("favorites", app.getSharedPreferences("epgfilter", Context.MODE_PRIVATE).getString("filter", null));

        // A removal with no context counts as a full removal: trigger ACCOUNT_REMOVE, and the
        // filter is gone.
        app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncTrigger.ACCOUNT_REMOVE, nextSyncTrigger());
        assertNull(app.getSharedPreferences("epgfilter", Context.MODE_PRIVATE).getString("filter", null));
    }

    @Test
    public void aPreferredInputSourceIsRankedFirst() throws Exception {
        // Explicit intent to the app's receiver by class name, carrying the input to prefer.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app,
                        "com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver"))
                .putExtra("INPUT_PREFERENCE_ID", "com.example.tuner/.TunerService"));
        shadowOf(Looper.getMainLooper()).idle();

        String rank = null;
        // The row may not be written yet when the looper idles, so the database is reopened
        // read-only up to 400 times, 50 ms apart, until the rank appears.
        for (int i = 0; i < 400 && rank == null; i++) {
            Thread.sleep(50);
            try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
                    Cursor row = gcs.rawQuery("SELECT user_rank FROM user_providers WHERE providerId = ?",
                            new String[] {"com.example.tuner/.TunerService"})) {
                rank = row.moveToFirst() ? row.getString(0) : null;
            }
        }
        // Rank 0 is first place; the column is read as text.
        assertEquals("0", rank);
    }

    private void skipStartedServices() {
        // Each call takes one started service off the record; the loop ends when none are left.
        while (shadowOf(app).getNextStartedService() != null) {
            // what the app started at its own start
        }
    }

    private SyncTrigger nextSyncTrigger() {
        // Takes the next recorded start of SyncSchedulerService and fails when there is none.
        Intent sync = AppProcess.nextStartedService(app, SyncSchedulerService.class);
        assertTrue(sync != null);
        // The trigger travels as a serializable extra on the start intent.
        return (SyncTrigger) sync.getSerializableExtra("SYNC_TRIGGER");
    }
}
