/*
 * Robolectric tests of the screens that list the TV sources. Each test binds the content service
 * and seeds two stations, then starts the screen that the manifest resolves for an action intent.
 * It waits until the tuner's label "Example Tuner" is on screen and acts with remote key events.
 * It then checks the next activity the app started, or the tags and toast the app produced. The
 * activity controller kept in `screen` is torn down after every test, so no screen outlives its
 * test.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static com.amazon.tv.livetv.ExampleTuner.tags;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Job 22: the list of sources (CM1 provider list, CM2 station group manager). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ProviderManagementTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Controller of the activity that start() opened; it stays null when a test opens no screen,
     * which closeScreen checks for.
     */
    private ActivityController<? extends Activity> screen;

    /** Closes the screen, which deregisters its component: the next test's app gets its own. */
    @After
    public void closeScreen() {
        if (screen != null) {
            // Takes the activity down through the lifecycle in order: pause, then stop, then
            // destroy.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theSourcesAreListedAndSelectingOneOpensItsChannels() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT").putExtra("source", "TEST"));
        // The label must be rendered before any keys are sent, or the key events would reach an
        // empty list.
        await(() -> shown(activity.getWindow().getDecorView(), "Example Tuner"));
        View list = activity.findViewById(R.id.provider_orderable_list);
        // A remote press is sent as a key-down followed by a key-up, as a real remote delivers it.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // getNextStartedActivity returns the intent without launching anything; it must name the
        // channel screen and carry TUNER as the input id.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT", next.getAction());
        assertEquals(TUNER, next.getStringExtra("tv_input_id"));
    }

    @Test
    public void playPauseHidesTheSourcesChannelsAndSaysSoInAToast() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT").putExtra("source", "TEST"));
        await(() -> shown(activity.getWindow().getDecorView(), "Example Tuner"));
        // Play/pause is pressed on the activity as a whole while the source list is showing.
        AppProcess.press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);

        // Polls the tags of station 42 until they contain "hidden", ignoring case; the ternary
        // turns false into null so that await keeps waiting. Station 41 is then checked once.
        await(() -> tags("key-42") != null && tags("key-42").toLowerCase().contains("hidden") ? true : null);
        assertTrue(tags("key-41").toLowerCase().contains("hidden"));
        // The toast is awaited too, so it may appear after the tags change.
        assertTrue(await(() -> ShadowToast.showedToast(app.getString(R.string.channel_mng_detail_update_all_toast)) ? true : null));
    }

    @Test
    public void theStationGroupManagerListsTheSourcesAndSelectingOneOpensItsChannels() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent("com.amazon.tv.livetv.action.STATION_GROUP_MANAGER").putExtra("source", "TEST"));
        TextView tuner = await(() -> shown(activity.getWindow().getDecorView(), "Example Tuner"));
        View row = tuner;
        // Walks up from the label to the direct child of the RecyclerView, the row that takes
        // focus and handles DPAD_CENTER; a parent that is not a View would end the walk with a
        // ClassCastException.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // requestFocus must succeed, or the key events below would go to a view that does not hold
        // focus.
        assertTrue(row.requestFocus());
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // with Channel Manager 2.0 off (its default), a source opens in the first channel manager
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT", next.getAction());
        assertEquals(TUNER, next.getStringExtra("tv_input_id"));
    }

    /** Starts the activity that the manifest resolves for the intent. */
    private Activity start(Intent intent) throws Exception {
        // Resolves the intent against the manifest; the assert message is the intent itself, so a
        // missing filter shows which action failed to resolve.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() takes the activity through create, start and resume to a visible state; storing
        // the controller lets closeScreen destroy it.
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }
}
