/*
 * Opens the Live TV settings screen through its parental-control gate and checks the rows it lists
 * and what choosing them starts. open binds the content service and builds the gate activity. It
 * follows the LIVE_SETTINGS intent the gate starts into the settings activity and returns the
 * first ListView in that window. titles and choose read and click rows by the first line of their
 * text. The tests vary the build type, register a channel scan provider that refuses queries,
 * press DPAD down under native graphics, and seed a tuner station so that Sources and recordings
 * lists the tuner.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.tv.TvInputInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.livetv.settings.LiveTvSettings;
import com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** "Open the app settings": the Live TV settings screen, its entries and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvSettingsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search of the view tree: it returns the first ListView in child order, or null
     * when the tree holds none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first line (the title) of each row that the screen shows. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh row view at each position, so rows off screen are
            // counted too. Each row must be a ViewGroup whose first child is a TextView.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // A row's text may hold a title and then further lines; only the part before the first
            // newline is kept.
            titles.add(((TextView) row.getChildAt(0)).getText().toString().split("\n")[0]);
        }
        return titles;
    }

    private static void choose(ListView list, String title) {
        int position = titles(list).indexOf(title);
        // The failure message lists the titles actually shown, so a missing entry reports what was
        // there instead.
        assertTrue(title + " in " + titles(list), position >= 0);
        // The position is passed as both position and id. Idling afterwards lets the click's
        // posted work, such as starting an activity, run before the caller looks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the settings the way the system's settings app does, on a device with no TV inputs yet: through the
     * parental-control gate, which (with parental controls off) starts the settings screen.
     */
    private ListView open() {
        AppProcess.bindContentService(app);
        Robolectric.buildActivity(LiveTvSettingsWithPConActivity.class,
                new Intent(app, LiveTvSettingsWithPConActivity.class)).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.LIVE_SETTINGS", next.getAction());
        Activity settings = Robolectric.buildActivity(LiveTvSettings.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list(settings.getWindow().getDecorView());
    }

    @Test
    public void theSettingsShowTheLiveTvEntriesAndFavoritesOpensFavoriteManagement() {
        // A user build, so the Debug entry must stay out of the list.
        ShadowBuild.setType("user");
        ListView list = open();

        // no channel scan on a device without a tuner; Debug is for engineering builds only
        assertEquals(List.of("Favorites", "Manage channels", "Parental controls", "Sources and recordings"),
                titles(list));

        choose(list, "Favorites");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT", started.getAction());
        assertEquals("LIVE_SETTINGS", started.getStringExtra("source"));
    }

    @Test
    public void aChannelScanAppWhoseProviderRefusesTheQueryLeavesChannelScanOut() {
        ShadowBuild.setType("user");
        // the device's channel scan app is installed, but its provider refuses this app's query
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.amazon.tv.channelscan", "com.amazon.tv.channelscan.ChannelScanActivity"));
        // This provider answers every query with a SecurityException; the other overrides only
        // complete the abstract class.
        ShadowContentResolver.registerProviderInternal("com.amazon.tv.channelscan", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                    String sortOrder) {
                throw new SecurityException("Permission Denial: reading " + uri);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });

        // The same four entries as with no scan app, so a refused query leaves Channel scan out
        // instead of breaking the screen.
        assertEquals(List.of("Favorites", "Manage channels", "Parental controls", "Sources and recordings"),
                titles(open()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRemotesDownMovesASelectionThatShowsToManageChannels() {
        ListView list = open();
        // Native graphics mode makes the drawn bitmap include the selection highlight, so the two
        // drawings can be compared.
        Bitmap onFavorites = AppProcess.drawn(list);

        AppProcess.press((Activity) list.getContext(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Manage channels", titles(list).get(list.getSelectedItemPosition()));
        // The picture must change after the key press, so the move is visible on screen and not
        // only in the selection index.
        assertFalse(onFavorites.sameAs(AppProcess.drawn(list)));
        // its text is the theme's white, readable on the blue
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) list.getSelectedView()).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void onAnEngineeringBuildDebugOpensTheDebugScreen() {
        // userdebug counts as an engineering build, where Debug is listed.
        ShadowBuild.setType("userdebug");
        ListView list = open();

        choose(list, "Debug");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.settings.debug.DebugActivity", started.getComponent().getClassName());
    }

    @Test
    public void sourcesAndRecordingsListsTheTunerOnceItsProviderIsAllowedAndOpensItsSetup() throws Exception {
        ListView list = open();

        // no provider configuration allows the tuner's input yet
        choose(list, "Sources and recordings");
        // The same ListView now shows the sources list, which holds only the No sources row.
        assertEquals(List.of("No sources"), titles(list));

        // the live service allows the tuner's provider: its input is listed, and CENTER opens the tuner app's setup
        ExampleTuner.seed(ExampleTuner.station(42, "Action News", "7"));
        // The screen is opened afresh after seeding, instead of reusing the earlier list.
        ListView sources = open();
        choose(sources, "Sources and recordings");
        // Polls until the No sources row is gone; the list must then be exactly the tuner.
        assertEquals(List.of("Example Tuner"), ExampleTuner.await(
                () -> titles(sources).contains("No sources") ? null : titles(sources)));
        choose(sources, "Example Tuner");
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.tuner.TunerSetupActivity", setup.getComponent().getClassName());
        // The setup intent carries the tuner's input id under the platform's input-id extra.
        assertEquals(ExampleTuner.TUNER, setup.getStringExtra(TvInputInfo.EXTRA_INPUT_ID));
    }
}
