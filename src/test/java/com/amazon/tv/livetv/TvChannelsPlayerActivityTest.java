/*
 * Starts the player with no stations seeded and the content service bound. The first test checks
 * that the player opens the live settings activity with parental controls and finishes. The second
 * test, after that first start, keeps running the main looper for about five seconds and checks
 * that no second activity was started.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TvChannelsPlayerActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void withNoChannelsThePlayerSendsTheUserToTheLiveSettings() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);

        ActivityController<TvChannelsPlayerActivity> controller =
                Robolectric.buildActivity(TvChannelsPlayerActivity.class, new Intent()).setup();
        Intent next = AppProcess.awaitStartedActivity(app);
        // Comparing class names of the started component identifies the settings screen without
        // resolving it.
        assertEquals(LiveTvSettingsWithPConActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withNoChannelsThePlayerOpensTheLiveSettingsOnlyOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);

        Robolectric.buildActivity(TvChannelsPlayerActivity.class, new Intent()).setup();
        Intent next = AppProcess.awaitStartedActivity(app);
        assertEquals(LiveTvSettingsWithPConActivity.class.getName(), next.getComponent().getClassName());
        // the player's lookups have run their course: no second settings screen comes over the first
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null means the settings intent taken above was the only activity started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
