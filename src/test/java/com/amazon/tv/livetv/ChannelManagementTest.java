/*
 * Starts the channel-manager screen that the manifest resolves for a CHANNEL_MANAGEMENT intent,
 * with two seeded stations, and checks that both stations appear, that the focused row holds the
 * first one, and that the center key tags it as a favourite and schedules a job. The AppProcess
 * rule and the content-service binding prepare the app before the screen starts. start keeps the
 * activity controller in the screen field so that closeScreen can finish its lifecycle after each
 * test.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static com.amazon.tv.livetv.ExampleTuner.tags;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.livetv.feature_manage_channels.view.ChannelRowView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** Job 20: the channel manager of one source (CM1), opened with CHANNEL_MANAGEMENT. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ChannelManagementTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by start and read by closeScreen; it stays null when a test fails before starting the
     * screen, which the null check in closeScreen allows for.
     */
    private ActivityController<? extends Activity> screen;

    /** Closes the screen, which deregisters its component: the next test's app gets its own. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theSourcesChannelsAreListedAndTheCenterKeyMakesOneAFavourite() throws Exception {
        AppProcess.bindContentService(app);
        // Two stations, 41 and 42; only 41 should end up tagged, so 42 serves as the control.
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT")
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST").putExtra("manager_tab_id", 0));
        View window = activity.getWindow().getDecorView();
        // The list fills in after the screen starts, so the label is awaited rather than looked up
        // once.
        TextView news = await(() -> shown(window, "News"));
        assertNotNull(shown(window, "Sport"));
        assertNotNull(shown(window, "Example Tuner"));

        // Climbs from the label up to its ChannelRowView, so the focus check compares whole rows
        // rather than the label itself.
        View row = news;
        while (!(row instanceof ChannelRowView)) {
            row = (View) row.getParent();
        }
        assertEquals(row, window.findFocus());
        // The center key acts on the focused row, which the previous assertion pins to News, so
        // only key-41 should change.
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> {
            // The lambda returns null until the tag value mentions "favorite" in any letter case,
            // which keeps await polling.
            String value = tags("key-41");
            return value != null && value.toLowerCase().contains("favorite") ? value : null;
        });
        assertNull(tags("key-42"));
        // the station preference upload is scheduled once the change is stored
        await(() -> {
            // Scans every pending job for the one with id 78287733; await keeps polling while this
            // yields null.
            for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
                if (job.getId() == 78287733) {
                    return job;
                }
            }
            return null;
        });
    }

    /** Starts the activity that the manifest resolves for the intent. */
    private Activity start(Intent intent) throws Exception {
        // Resolves the intent against the manifest with no flags; the assert message carries the
        // intent, so a missing intent filter shows which action failed.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup drives create, start and resume; keeping the controller lets closeScreen later
        // pause, stop and destroy the activity.
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }
}
