/*
 * Checks that a FORCE_SYNC broadcast sent under the GLOBAL_SYNC permission makes the app start
 * SyncSchedulerService with the GLOBAL_CONTENT_SYNC trigger.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalSyncTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aForcedSyncBroadcastSchedulesAGlobalContentSync() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast requires its receivers to hold this permission, and the receiver is the
        // app itself.
        shadowOf(app).grantPermissions("com.amazon.permission.GLOBAL_SYNC");
        // Empties the queue of started services so the loop below sees only what follows the
        // broadcast.
        while (shadowOf(app).getNextStartedService() != null) {
            // what the app started at its own start
        }

        app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.FORCE_SYNC"), "com.amazon.permission.GLOBAL_SYNC");
        shadowOf(Looper.getMainLooper()).idle();

        // the app also starts syncs of its own (e.g. once the user's location is known)
        Intent sync;
        do {
            sync = AppProcess.nextStartedService(app, SyncSchedulerService.class);
            // Running out of started services before a global sync appears fails the test here.
            assertNotNull(sync);
        } while (sync.getSerializableExtra("SYNC_TRIGGER") != SyncTrigger.GLOBAL_CONTENT_SYNC);
    }
}
