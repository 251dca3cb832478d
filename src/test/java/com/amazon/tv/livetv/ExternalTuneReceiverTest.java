/*
 * Checks the content service's ExternalTuneReceiver, which gets tune and player-exit broadcasts
 * sent directly to its component, by following the app's unique "ExternalTuneUpdater" work through
 * its states. A tune queues the work, which either succeeds after its delay and writes the
 * station's last tune time, or is cancelled by a player exit. A last test checks that a change to
 * the global latest-input setting alone does not mark the app as tuned.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalTuneReceiverTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChannelTunedInAnotherAppGoesIntoTheRecentsOnceTheDelayHasPassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds channel 42 so that the delayed update has a station row to write.
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "42");
        long tunedAt = System.currentTimeMillis();
        app.sendBroadcast(new Intent("com.amazon.tv.action.CHANNEL_TUNING")
                .setComponent(new ComponentName(app, ExternalTuneReceiver.class))
                .putExtra("com.amazon.tv.key.CHANNEL_ID", 42L));
        awaitWork(app, WorkInfo.State.ENQUEUED);

        // the update waits out its delay (recentUpdateDelaySec, 5 s by default), then writes the tune time
        awaitWork(app, WorkInfo.State.SUCCEEDED);
        long lastTuneTime = -1;
        for (UserStationPreference preference : ContentServiceComponent.INSTANCE.get().userStationPreferenceDao().queryAll()) {
            // The preference is matched on the key "News 42,42", which joins the seeded name and
            // number.
            if ("News 42,42".equals(preference.getId().stationKey())) {
                lastTuneTime = preference.getLastTuneTime();
            }
        }
        // lastTuneTime starts at -1, so a missing row fails; the written time must be no earlier
        // than the moment taken before the broadcast.
        assertTrue(lastTuneTime >= tunedAt);
    }

    @Test
    public void aChannelTunedInAnotherAppIsQueuedForRecentsUntilThePlayerExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, ExternalTuneReceiver.class);
        app.sendBroadcast(new Intent("com.amazon.tv.action.CHANNEL_TUNING").setComponent(receiver)
                .putExtra("com.amazon.tv.key.CHANNEL_ID", 42L));
        awaitWork(app, WorkInfo.State.ENQUEUED);

        // The player exit arrives while the update is still waiting out its delay, and the queued
        // work is cancelled.
        app.sendBroadcast(new Intent("com.amazon.tv.action.PLAYER_EXIT").setComponent(receiver));
        awaitWork(app, WorkInfo.State.CANCELLED);
    }

    @Test
    public void anInputTunedInAnotherAppWithNoChannelSetLeavesTheAppRunning() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), "amazon.tv.media.tvview.latestInputId", WatchLiveChannelTest.INPUT_ID);
        // The change is announced for the setting's URI so that observers registered on it run;
        // idling then lets their main-thread work finish before the check.
        app.getContentResolver().notifyChange(Settings.Global.getUriFor("amazon.tv.media.tvview.latestInputId"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(((TvPlayerApplication) app).getTunedPlaybackState().isTuned());
    }

    /** The app's unique recents work once it is in the given state (WorkManager works on its own thread; the clock runs on). */
    private static List<WorkInfo> awaitWork(Application app, WorkInfo.State state) throws Exception {
        // Up to 400 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms
        // (about 20 s in all), until the first work info is in the wanted state; otherwise it
        // fails with the last list seen.
        List<WorkInfo> work = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ExternalTuneUpdater").get();
            if (!work.isEmpty() && work.get(0).getState() == state) {
                return work;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("recents work not " + state + ": " + work);
    }
}
