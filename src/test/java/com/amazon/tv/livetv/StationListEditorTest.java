/*
 * Robolectric tests of the station list editor activity, opened for the tuner's TEST source with
 * stations seeded beforehand and driven by remote-control key events or number broadcasts. The
 * start helper resolves the intent through the manifest and keeps the activity controller in the
 * screen field, so the after-method can tear that activity down. Tests that check stored state
 * poll the tags of a station key with await until the expected word turns up, instead of reading
 * them once.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


/** Job 23: the channel list editor of one source (CM2). */
@RunWith(RobolectricTestRunner.class)
public class StationListEditorTest {

    /**
     * Runs around every test; its static helpers bind the content service, press keys on an
     * activity and supply the tuner constants used below.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Controller of the activity opened by start, or null when a test never got that far, which is
     * why closeScreen checks it.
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
    public void theSourcesChannelsAreListedAndASelectedOneIsHidden() throws Exception {
        // Binds the content service before seeding stations 41 News on 4.1 and 42 Sport on 4.2, so
        // both are there when the editor opens.
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
        hideNewsBesideSport(activity);
        // Polls until the tags stored for key 41 mention hidden in any letter case; the lambda
        // returns null until then, which is how these tests tell await to keep waiting.
        await(() -> {
            String value = tags("key-41");
            return value != null && value.toLowerCase().contains("hidden") ? value : null;
        });
        // Sport sat right beside News, so it having no tags at all shows that only the selected
        // row was changed.
        assertNull(tags("key-42"));
    }

    @Test
    public void aSelectedChannelOfTheFullListIsMadeAFavorite() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
        // Same select-and-press path as the hide test, but on the favorite button, so key 41 must
        // end up tagged as a favorite.
        pressForNewsBesideSport(activity, R.id.favorite_button);
        await(() -> {
            String value = tags("key-41");
            return value != null && value.toLowerCase().contains("favorite") ? value : null;
        });
    }

    @Test
    public void aTypedChannelNumberSelectsThatChannelOrTheNextHigherOne() throws Exception {
        Activity activity = openOnNewsSportAndMovies();
        // Movies is the last of the three seeded rows, so seeing it means the list has loaded
        // before any number is sent.
        await(() -> shown(activity.getWindow().getDecorView(), "Movies"));
        BaseGridView list = activity.findViewById(R.id.station_list_editor_list_view);

        // the number that StationNumberReceiver hands on while this editor is in front
        String navigation = "com.amazon.tv.livetv.intent.channelmanager.navigation.channelnumber";
        // 4.2 matches Sport exactly, so Sport must become the selected row.
        app.sendBroadcast(new Intent(navigation).putExtra("channelNumber", "4.2"));
        await(() -> selected(list, "Sport"));
        // No channel has number 5; the next higher one among 4.1, 4.2 and 7 is 7, so Movies must
        // become the selected row.
        app.sendBroadcast(new Intent(navigation).putExtra("channelNumber", "5"));
        await(() -> selected(list, "Movies"));
    }

    @Test
    public void theRemoteReachesTheSortButtonAndOrdersTheChannelsAToZ() throws Exception {
        Activity activity = openOnNewsSportAndMovies();
        BaseGridView list = activity.findViewById(R.id.station_list_editor_list_view);
        await(() -> shown(activity.getWindow().getDecorView(), "Movies"));
        // The opening order is by channel number, so position 0 holds News on 4.1.
        assertNotNull(shown(list.getLayoutManager().findViewByPosition(0), "News"));

        // from the first channel: RIGHT to Sort, CENTER opens the orders (on "By channel number"), UP to A to Z
        assertTrue(list.getLayoutManager().findViewByPosition(0).requestFocus());
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_CENTER}) {
            AppProcess.press(activity, key);
        }
        // A to Z puts Movies ahead of News and Sport, so position 0 must now show Movies.
        await(() -> shown(list.getLayoutManager().findViewByPosition(0), "Movies"));
    }

    @Test
    public void aSourceThatIsNotThereSendsTheUserToTheSourcesScreen() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"));

        // The input id names an input that is not installed, while the source is the same as in
        // the other tests.
        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", "com.example.gone/.GoneInputService").putExtra("source", "TEST"));
        // Polls for the activity the editor starts in its own place; null keeps await waiting
        // until one is started.
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.amazon.tv.livetv.action.STATION_GROUP_MANAGER", next.getAction());
        // The editor closes itself after handing over to the sources screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelNumbersOfDifferentLengthsAreListedInNumberOrder() throws Exception {
        AppProcess.bindContentService(app);
        // Compared as text, 10 would come before 9; Nine at position 0 shows the numbers are
        // compared as numbers.
        seed(station(90, "Nine", "9"), station(100, "Ten", "10"));

        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
        BaseGridView list = activity.findViewById(R.id.station_list_editor_list_view);
        await(() -> shown(activity.getWindow().getDecorView(), "Ten"));
        assertNotNull(shown(list.getLayoutManager().findViewByPosition(0), "Nine"));
    }

    @Test
    public void noMetricIsRecordedForAUserWhoTurnedMetricsCollectionOff() throws Exception {
        // Set before the editor opens, so the setting is already off when the opening event would
        // be recorded.
        Settings.Secure.putInt(app.getContentResolver(), "metrics_collection_enabled", 0);
        Activity activity = openOnNewsSportAndMovies();
        await(() -> shown(activity.getWindow().getDecorView(), "Movies"));
        // the editor's opening event is not recorded
        assertTrue(ShadowLog.getLogsForTag("AmazonMinerva").isEmpty());
    }

    /**
     * Returns the text view showing name in the row at the selected position, or null when that
     * row has no view laid out or shows another name, so await keeps polling.
     */
    private static TextView selected(BaseGridView list, String name) {
        View row = list.getLayoutManager().findViewByPosition(list.getSelectedPosition());
        return row == null ? null : shown(row, name);
    }

    /** Starts the activity that the manifest resolves for the intent. */
    /** The editor of the tuner's channels 4.1 News, 4.2 Sport and 7 Movies, with the content service bound. */
    private Activity openOnNewsSportAndMovies() throws Exception {
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"), station(70, "Movies", "7"));
        return start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
    }

    /**
     * Fails with the intent's text when the manifest resolves no activity for it, then builds
     * whatever class the manifest names, not a class fixed in the test.
     */
    private Activity start(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // Setup runs the activity through create, start and resume; the controller is kept so
        // closeScreen can destroy it.
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }

    /** In the editor's list, which shows News beside Sport: selects News and presses Hide, with the remote's keys. */
    static void hideNewsBesideSport(Activity activity) throws InterruptedException {
        pressForNewsBesideSport(activity, R.id.show_hide_button);
    }

    /** In the editor's list, which shows News beside Sport: selects News and presses the given button, with the remote's keys. */
    private static void pressForNewsBesideSport(Activity activity, int button) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        TextView news = await(() -> shown(window, "News"));
        assertNotNull(shown(window, "Sport"));

        // Climbs from the News text view to the direct child of the RecyclerView, the row that
        // takes focus and key events.
        View row = news;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.requestFocus());
        // A down and up pair of center keys acts as one press of the remote's select key on the
        // News row.
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        View pressed = activity.findViewById(button);
        // Waits until the button is enabled and shown before focusing it, because requestFocus and
        // the key press need a visible button.
        await(() -> pressed.isEnabled() && pressed.isShown() ? true : null);
        assertTrue(pressed.requestFocus());
        pressed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        pressed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
