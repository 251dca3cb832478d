/*
 * Drives the favourites management screen end to end: the content service is bound, two stations
 * are seeded and one is tagged a favourite, then whatever activity the manifest resolves for the
 * FAVORITE_MANAGEMENT action is started with source TEST. The test checks that only the favourite
 * is listed and its row holds the focus. It then checks that CENTER alone leaves the tag in place
 * and that PLAY/PAUSE removes it. start stores the activity's controller in screen, and the @After
 * hook reads that field to tear the screen down.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static com.amazon.tv.livetv.ExampleTuner.tags;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.feature_manage_channels.view.AllFavoriteChannelRowView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Job 21: the favourites of every source, opened with FAVORITE_MANAGEMENT. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class FavoriteManagementTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set only by start, so it stays null when a test fails before starting a screen; closeScreen
     * checks for that.
     */
    private ActivityController<? extends Activity> screen;

    /** Closes the screen, which deregisters its component: the next test's app gets its own. */
    @After
    public void closeScreen() {
        if (screen != null) {
            // Runs the lifecycle down in the order a real screen leaves it, from resumed to
            // destroyed.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theFavouritesAreListedAndOneIsRemovedOnceTheEditIsSaved() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        favourite(41);

        Activity activity = start(new Intent("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT").putExtra("source", "TEST"));
        View window = activity.getWindow().getDecorView();
        TextView news = await(() -> shown(window, "News"));
        assertNull(shown(window, "Sport"));

        View row = news;
        // Climbs from the label to the row view that holds it; the label has to lie inside such a
        // row, else the climb reaches a parent that is no View and the cast fails.
        while (!(row instanceof AllFavoriteChannelRowView)) {
            row = (View) row.getParent();
        }
        // the focused row is the one whose details the screen shows
        assertEquals(row, window.findFocus());
        // CENTER on the focused row; the next line shows that the tag is still stored, so this key
        // alone writes nothing to the preference.
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tags("key-41").toLowerCase().contains("favorite"));
        AppProcess.press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // The lambda gives null while the tag remains and true once it is gone, so this waits for
        // the saved edit to reach the store.
        await(() -> tags("key-41").toLowerCase().contains("favorite") ? null : true);
    }

    /** Starts the activity that the manifest resolves for the intent. */
    private Activity start(Intent intent) throws Exception {
        // With flags 0, a null result means no activity in the manifest handles the intent, and
        // the assertion message then names the intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup takes the activity through create, start and resume; keeping the controller lets
        // closeScreen destroy it.
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }

    /** Makes the station a favourite the way the content service stores it: tagged in its user_stations row. */
    private static void favourite(long tifId) throws Exception {
        // The store runs on its own thread while this thread keeps idling the main looper, so work
        // the store posts there can run.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> stored = worker.submit(() -> {
            ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
            Station station = component.stationRegistry().getByTifId(tifId);
            component.userStationPreferenceDao().updatePreferences(
                    station.toPreferenceBuilder().tags(new HashSet<>(Collections.singleton(StationTag.FAVORITE))).build());
            return null;
        });
        // Polls up to 400 times at 25 ms, about ten seconds, before giving up.
        for (int i = 0; i < 400 && !stored.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        worker.shutdownNow();
        // Rethrows a failure of the task, or times out after one more second if it never finished.
        stored.get(1, TimeUnit.SECONDS);
    }
}
