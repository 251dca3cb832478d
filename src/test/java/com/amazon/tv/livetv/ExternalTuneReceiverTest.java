package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalTuneReceiverTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChannelTunedInAnotherAppIsQueuedForRecentsUntilThePlayerExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, ExternalTuneReceiver.class);
        app.sendBroadcast(new Intent("com.amazon.tv.action.CHANNEL_TUNING").setComponent(receiver)
                .putExtra("com.amazon.tv.key.CHANNEL_ID", 42L));
        awaitWork(app, WorkInfo.State.ENQUEUED);

        app.sendBroadcast(new Intent("com.amazon.tv.action.PLAYER_EXIT").setComponent(receiver));
        awaitWork(app, WorkInfo.State.CANCELLED);
    }

    /** The app's unique recents work once it is in the given state (WorkManager works on its own thread). */
    private static List<WorkInfo> awaitWork(Application app, WorkInfo.State state) throws Exception {
        List<WorkInfo> work = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ExternalTuneUpdater").get();
            if (!work.isEmpty() && work.get(0).getState() == state) {
                return work;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("recents work not " + state + ": " + work);
    }
}
