/*
 * Checks that ErrorMessageActivity, launched through its static showErrorDialog, shows its error
 * dialog for a DVR connection failure until the input comes back, and shows none for an action it
 * does not handle.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.livetv.events.LiveTvEvents$TvInputConnectionRestoredEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Calls showErrorDialog the way production code does, takes the intent it started from the
     * shadow application and builds the activity from that intent, so each test runs the activity
     * exactly as launched.
     */
    private Activity show(String action) {
        Application app = RuntimeEnvironment.getApplication();
        ErrorMessageActivity.showErrorDialog(app, action, "Tuner not reachable");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ErrorMessageActivity.class, intent).setup().get();
    }

    @Test
    public void aDvrConnectionFailureShowsItsDialogUntilTheInputIsBack() {
        Activity activity = show("dvr_connection_failure");
        assertNotNull(activity.getFragmentManager().findFragmentByTag("error-dialog"));
        assertFalse(activity.isFinishing());

        // The restored event goes over the default EventBus; idling the main looper lets the
        // activity react, and it must then be finishing.
        EventBus.getDefault().post(LiveTvEvents$TvInputConnectionRestoredEvent.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownActionShowsNoDialog() {
        Activity activity = show("something_else");
        assertNull(activity.getFragmentManager().findFragmentByTag("error-dialog"));
    }
}
