/*
 * Tests both channel list import screens, reading channel order files from a usb folder in the
 * app's files. The first screen works on the tuner's input id with the settings channel cache
 * loaded; the V2 screen works on the source open in the station list editor. Each screen lists
 * matching files, and clicking one imports it. The result is checked through the on-screen count
 * and file name, and through the user_rank rows that userRanks reads straight from gcs.db. Static
 * screen components are released before and after every test, as in the export tests.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListImportActivityV2;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies.StationListEditorComponent;
import com.amazon.tv.livetv.feature_import_channels.ChannelListImportActivity;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChannelListImportTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Before
    @After
    public void releaseScreenComponents() throws ReflectiveOperationException {
        // Runs before and after each test, so registrations left by earlier screens cannot affect
        // this test's screens.
        release(FTVLiveTvSettingsComponent.class, "sCounter", FTVLiveTvSettingsComponent::deregister);
        release(StationListEditorComponent.class, "counter", () -> StationListEditorComponent.Companion.deregister());
    }

    @Test
    public void aChannelListPickedOnTheUsbStickReordersTheInputsStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1", "3"), station(42, "Sport", "4.2", "4"));
        File usb = plugUsbStick();
        // File lines are position;name;triplet, giving Sport position 1 and News position 2, which
        // reverses the seeded order.
        write(new File(usb, "ExampleTuner_channel_order_20260101.txt"), "1;Sport;1-2-4\n2;News;1-2-3\n");
        // A file whose name lacks the channel order pattern; the count check below expects only
        // one file to be listed.
        write(new File(usb, "notes.txt"), "shopping list\n");
        loadChannelCache();

        Intent intent = new Intent(app, ChannelListImportActivity.class).putExtra("tv_input_id", TUNER);
        Activity activity = Robolectric.buildActivity(ChannelListImportActivity.class, intent).setup().get();
        // Idling lets the screen finish loading the file list before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = activity.findViewById(R.id.channel_import_middle_pane_file_list_view);
        assertEquals(1, files.getAdapter().getItemCount());
        // The first child row exists because setup() has laid out the RecyclerView.
        View row = files.getChildAt(0);
        assertEquals("ExampleTuner_channel_order_20260101.txt",
                ((TextView) row.findViewById(R.id.channel_list_import_list_item_file_name)).getText().toString());

        row.performClick();
        // Two channels are reported imported right after the click, with no waiting.
        assertEquals("2", text(activity, R.id.channel_import_middle_pane_channels_imported_text));
        assertEquals("ExampleTuner_channel_order_20260101.txt", text(activity, R.id.channel_import_middle_pane_file_name_text));
        // Position 1 becomes rank 0: Sport, key-42, gets 0 and News, key-41, gets 1, so the rank
        // string reads key-42:0,key-41:1.
        await(() -> "key-42:0,key-41:1".equals(userRanks(app)));
    }

    @Test
    public void aChannelListPickedOnTheUsbStickReordersTheSourceOpenInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1", "3"), station(42, "Sport", "4.2", "4"));
        File usb = plugUsbStick();
        // The CSV's second column is the position: News 2 and Sport 1, which must give the same
        // ranks as the text file.
        write(new File(usb, "Example Tuner_channel_order_20260101.csv"),
                ",2,,-1-2-3,\"News\",DAT1,\n,1,,-1-2-4,\"Sport\",DAT1,\n");
        openEditor(app);

        Activity activity = Robolectric.buildActivity(ChannelListImportActivityV2.class,
                new Intent(app, ChannelListImportActivityV2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = activity.findViewById(R.id.channel_import_middle_pane_file_list_view);
        assertEquals(1, files.getAdapter().getItemCount());
        files.getChildAt(0).performClick();
        // The V2 screen imports without blocking the click, so the count is polled for.
        await(() -> "2".equals(text(activity, R.id.channel_import_middle_pane_channels_imported_text)));
        assertEquals("Example Tuner_channel_order_20260101.csv", text(activity, R.id.channel_import_middle_pane_file_name_text));
        await(() -> "key-42:0,key-41:1".equals(userRanks(app)));
    }

    @Test
    public void withNoSourceOpenInTheEditorAPickedListFailsToImportAndTheFilesStayListed() throws IOException {
        File usb = plugUsbStick();
        // The name has no tuner prefix, yet the V2 screen is still expected to list this file.
        write(new File(usb, "order.csv"), ",1,,5-1,\"News\",ATSC,\n");

        Activity activity = Robolectric.buildActivity(ChannelListImportActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelListImportActivityV2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView files = activity.findViewById(R.id.channel_import_middle_pane_file_list_view);
        assertEquals(1, files.getAdapter().getItemCount());
        files.getChildAt(0).performClick();
        await(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.import_channel_list_failed_dialog_title),
                shadowOf(dialog).getTitle().toString());
        // After the failure dialog, the file list container must still be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_import_middle_pane_file_list_container).getVisibility());
    }

    /** The channel list editor, opened on the tuner's source, as the import is opened from its menu. */
    private static void openEditor(Application app) {
        Activity editor = Robolectric.buildActivity(StationListEditorActivity.class,
                new Intent(app, StationListEditorActivity.class).putExtra("tv_input_id", TUNER).putExtra("source", "SETTINGS"))
                .setup().get();
        await(() -> "Example Tuner".equals(text(editor, R.id.station_list_editor_station_group_name)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stations' ranks within the tuner's channel list, as gcs.db holds them. */
    private static String userRanks(Application app) {
        // Reads the tuner group's rows from gcs.db read-only, lowest rank first.
        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = gcs.rawQuery("SELECT key, user_rank FROM user_rank WHERE group_id = ? ORDER BY user_rank",
                        new String[] {TUNER})) {
            StringBuilder ranks = new StringBuilder();
            while (cursor.moveToNext()) {
                // Builds comma-separated key:rank pairs; with no rows the result is an empty
                // string.
                ranks.append(ranks.length() > 0 ? "," : "").append(cursor.getString(0)).append(':').append(cursor.getInt(1));
            }
            return ranks.toString();
        }
    }

    /** Screens of this or earlier tests in this process may have left a screen component registered, with their
     *  application and its content service (the CM1 screens never deregister); a new process has none. */
    private static void release(Class<?> component, String counter, Runnable deregister)
            throws ReflectiveOperationException {
        Field registrations = component.getDeclaredField(counter);
        registrations.setAccessible(true);
        // Calls deregister until the private static counter, read through reflection, reaches
        // zero.
        while (registrations.getInt(null) > 0) {
            deregister.run();
        }
    }

    /** The channel management screen that the import is opened from registers the settings component and loads
     *  its channel cache. */
    private static void loadChannelCache() {
        FTVLiveTvSettingsComponent.register();
        SettingsChannelCache cache = FTVLiveTvSettingsComponent.get().getSettingsChannelCache();
        cache.loadStations();
        // Waits for exactly two tuner stations, the number seeded by the tests that call this.
        await(() -> cache.getStationsForProvider(TUNER).size() == 2);
    }

    /** The USB stick: the system-apps library reports its mount point, by default the folder usb in the app's files. */
    private static File plugUsbStick() {
        // Only the folder is created here; unlike the export tests, no storage volume is
        // registered.
        File usb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "usb");
        usb.mkdirs();
        return usb;
    }

    private static void write(File file, String text) throws IOException {
        // Writes the text as UTF-8, replacing any file already at that path.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) {
        // Polls up to 1200 times at 25 ms, about 30 seconds, idling the main looper; the assertion
        // after the loop fails the test on timeout, and an interruption becomes an AssertionError.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
