/*
 * Robolectric tests drive the add-channels screen against the device stubs that AppProcess
 * registers. Each test binds the content service, seeds provider configurations and tuner stations
 * through ExampleTuner, builds the activity, and polls the provider grid until the seeded names
 * show. It then clicks a grid child or presses remote keys. The outcome is read from the
 * activities the app started, from WorkManager's queue by tag, or from the rows of gcs.db.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddChannelsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * With both annotations the reset runs before a test builds its screen and again once it ends,
     * so no screen reuses a graph built on an earlier test's content service.
     */
    @Before
    @After
    public void releaseUiComponent() throws ReflectiveOperationException {
        // the screens' component is built once per process, on the content service of that process's application
        Field instance = GordonUiComponent.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // A static field is set with a null target, which leaves the singleton slot empty.
        instance.set(null, null);
    }

    @Test
    public void theInstalledProviderAndAProviderAppToDownloadAreShownAndDownloadOpensTheAppstore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bound before seeding and before the activity is built, so the screen finds a content
        // service when it starts.
        AppProcess.bindContentService(app);
        // One provider configuration for a streaming app plus station 41 on the tuner; the tuner
        // itself is the installed provider that the grid lists first.
        seed(Collections.singletonList(provider("com.example.streaming", "Example Streaming")),
                station(41, "News", "4.1", "3"));

        Intent intent = new Intent(app, AddChannelsActivity.class).putExtra("source", "LIVE_TV_BUTTON");
        Activity activity = Robolectric.buildActivity(AddChannelsActivity.class, intent).setup().get();
        ViewGroup providers = activity.findViewById(R.id.active_providers_grid_view);
        // The grid fills only after the content service answers on its own threads, so the test
        // polls rather than reading it once.
        await(() -> names(providers).contains("Example Streaming"));
        // the installed provider first, then the provider apps to download (with the device's own default ones)
        List<String> names = names(providers);
        assertEquals("Example Tuner", names.get(0));
        // indexOf gives -1 when the name is absent and 0 when it comes first, so > 0 checks that
        // it is present and after the tuner; the list is the failure message.
        assertTrue(names.toString(), names.indexOf("Example Streaming") > 0);
        // Draining the started-activity queue means the next one read is the one the click causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app started at its own start
        }

        providers.getChildAt(names.indexOf("Example Streaming")).performClick();
        // Returns null after about a minute without a start, and the next line then fails.
        Intent next = AppProcess.awaitStartedActivity(app);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The data carries the clicked provider's package name.
        assertEquals("amzn://apps/android?p=com.example.streaming", next.getDataString());
    }

    @Test
    public void aProviderThatIsNotEntitledTogglesItsPreviewForTheProfileAndResyncs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        seed(Collections.singletonList(provider("com.example.streaming", "Example Streaming")),
                station(41, "News", "4.1", "3"));
        Activity activity = Robolectric.buildActivity(AddChannelsActivity.class,
                new Intent(app, AddChannelsActivity.class)).setup().get();
        ViewGroup providers = activity.findViewById(R.id.active_providers_grid_view);
        await(() -> names(providers).contains("Example Tuner"));

        // Clicking the tuner's entry toggles its preview.
        providers.getChildAt(names(providers).indexOf("Example Tuner")).performClick();
        // after the toggle's debounce: the preview is on for the profile, and a sync for the toggle is queued
        await(() -> (TUNER + "||local-profile|1").equals(previewStates(app))
                && syncs(app, "add_channel_preview_toggle") == 1);
    }

    @Test
    public void upFromTheFirstSourceReachesManageChannelsWhichOpensTheSources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        // Only a station is seeded, so the tuner is the sole provider from the seed.
        seed(station(41, "News", "4.1", "3"));
        Activity activity = Robolectric.buildActivity(AddChannelsActivity.class,
                new Intent(app, AddChannelsActivity.class)).setup().get();
        ViewGroup providers = activity.findViewById(R.id.active_providers_grid_view);
        await(() -> names(providers).contains("Example Tuner"));
        // the first source focused, as the screen gives it once its list is in (a later provider sync may rebuild it)
        assertTrue(providers.getChildAt(0).requestFocus());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app started at its own start
        }

        // If no view consumes the up key, press moves focus upward by focus search, which should
        // land on the add-channels button.
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(activity.findViewById(R.id.add_channels_button).isFocused());
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT", AppProcess.awaitStartedActivity(app).getAction());
    }

    private static int syncs(Application app, String trigger) {
        try {
            // get() blocks on the future; every work item with the tag is counted, whatever its
            // state.
            return WorkManager.getInstance(app).getWorkInfosByTag(trigger).get().size();
        } catch (ExecutionException | InterruptedException e) {
            // Checked failures become assertion errors, so the helper needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The providers' preview states for the profiles, as gcs.db holds them. */
    private static String previewStates(Application app) {
        // The app's database file is opened read-only by path; the resources close in reverse
        // order, cursor first.
        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = gcs.rawQuery("SELECT providerId, qualifierId, profile_id, preview_state FROM user_providers",
                        null)) {
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) {
                // Commas separate rows and bars separate columns, in the SELECT's order; an empty
                // table yields an empty string.
                rows.append(rows.length() > 0 ? "," : "").append(cursor.getString(0)).append('|')
                        .append(cursor.getString(1)).append('|').append(cursor.getString(2)).append('|').append(cursor.getString(3));
            }
            return rows.toString();
        }
    }

    private static List<String> names(ViewGroup providers) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < providers.getChildCount(); i++) {
            // Names are read in child order, so an index in the list is also the index to pass to
            // getChildAt.
            names.add(((TextView) providers.getChildAt(i).findViewById(R.id.add_channels_provider_name)).getText().toString());
        }
        return names;
    }

    /** A provider's configuration as the provider sync stores it. */
    private static ProviderConfiguration provider(String packageName, String name) {
        // A linear-content provider, ranked 1 and sorted by channel number, with no display mode
        // and no attributes.
        return ProviderConfiguration.builder().packageName(packageName).providerName(name)
                .defaultSortOrder(ProviderConfiguration.SortOrder.from("channelNum")).defaultRank(1)
                .supportedContent(Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .displayMode(ProviderDisplayMode.NONE).attributes(new HashSet<>()).build();
    }

    private static void await(BooleanSupplier done) {
        // The condition is checked before each round, so there is no wait if it already holds;
        // 1200 rounds of 25 ms cap the wait at about 30 seconds plus idling.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
