/*
 * Tests both channel list export screens against a simulated USB stick, which plugUsbStick
 * registers as a mounted removable storage volume over a folder in the app's files. The first
 * screen takes the tuner's input id and needs the settings channel cache loaded; the V2 screen
 * needs the station list editor opened on the tuner. Each test checks the name and lines of the
 * written file, or a no-USB dialog when nothing can be written. Static screen components are
 * released before and after every test by reading their registration counters through reflection.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListExportActivityV2;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies.StationListEditorComponent;
import com.amazon.tv.livetv.feature_export_channels.ChannelListExportActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChannelListExportTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Before
    @After
    public void releaseScreenComponents() throws ReflectiveOperationException {
        // Runs both before and after each test, so registrations left by other tests cannot leak
        // into this one and this test leaves none behind.
        release(FTVLiveTvSettingsComponent.class, "sCounter", FTVLiveTvSettingsComponent::deregister);
        release(StationListEditorComponent.class, "counter", () -> StationListEditorComponent.Companion.deregister());
    }

    @Test
    public void theStationsOfAnInputAreWrittenToTheUsbStickAndCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        // The fourth argument of station appears to be the last part of each exported triplet: 3
        // gives 1-2-3 and 4 gives 1-2-4.
        seed(station(41, "News", "4.1", "3"), station(42, "Sport", "4.2", "4"));
        File usb = plugUsbStick();
        loadChannelCache();

        Intent intent = new Intent(app, ChannelListExportActivity.class).putExtra("tv_input_id", TUNER);
        Activity activity = Robolectric.buildActivity(ChannelListExportActivity.class, intent).setup().get();
        // The checks come right after the click with no waiting, so this screen is expected to
        // finish writing within the click.
        activity.findViewById(R.id.export_button_next).performClick();

        String[] written = usb.list();
        assertEquals(1, written.length);
        // Exactly one file, named ExampleTuner_channel_order_ followed by 14 digits and .txt.
        assertTrue(written[0], written[0].matches("ExampleTuner_channel_order_\\d{14}\\.txt"));
        // Each line is number;name;triplet, in station order.
        assertEquals(Arrays.asList("4.1;News;1-2-3", "4.2;Sport;1-2-4"),
                Files.readAllLines(new File(usb, written[0]).toPath(), StandardCharsets.UTF_8));
        assertEquals("2", text(activity, R.id.export_channel_count));
        assertEquals(app.getString(R.string.export_channel_list_Complete), text(activity, R.id.export_progress));
    }

    @Test
    public void withNoUsbStickTheExportAsksForOneAndTriesAgainOnceItIsPluggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1", "3"));
        loadChannelCache();
        Intent intent = new Intent(app, ChannelListExportActivity.class).putExtra("tv_input_id", TUNER);
        Activity activity = Robolectric.buildActivity(ChannelListExportActivity.class, intent).setup().get();

        activity.findViewById(R.id.export_button_next).performClick();
        // With no volume registered yet, clicking export must open a dialog titled no USB found.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.export_channel_no_usb_found), shadowOf(dialog).getTitle().toString());

        File usb = plugUsbStick();
        // The stick is plugged in before the positive button is pressed, so the retry finds it;
        // idling lets the write finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, usb.list().length);
        assertEquals("1", text(activity, R.id.export_channel_count));
    }

    @Test
    public void theSourceOpenInTheEditorIsWrittenToTheUsbStick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1", "3"), station(42, "Sport", "4.2", "4"));
        File usb = plugUsbStick();
        openEditor(app);

        Activity activity = Robolectric.buildActivity(ChannelListExportActivityV2.class,
                new Intent(app, ChannelListExportActivityV2.class)).setup().get();
        activity.findViewById(R.id.export_button_next).performClick();
        // The V2 screen writes without blocking the click, so the test polls until the file exists
        // and the count shows 2.
        await(() -> usb.list().length == 1 && "2".equals(text(activity, R.id.export_channel_count)));
        String written = usb.list()[0];
        // The V2 name starts with the group name Example Tuner, space included, and ends in .csv.
        assertTrue(written, written.matches("Example Tuner_channel_order_\\d{14}\\.csv"));
        // Each CSV line is empty, number, empty, triplet with a leading dash, quoted name, DAT1,
        // empty.
        assertEquals(Arrays.asList(",4.1,,-1-2-3,\"News\",DAT1,", ",4.2,,-1-2-4,\"Sport\",DAT1,"),
                Files.readAllLines(new File(usb, written).toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void anEditorExportWithNoStationsLeavesNothingOnTheUsbStickAndOffersARetry() {
        File usb = plugUsbStick();

        Activity activity = Robolectric.buildActivity(ChannelListExportActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelListExportActivityV2.class)).setup().get();
        activity.findViewById(R.id.export_button_next).performClick();
        // No stations are seeded and no editor is opened; the test waits until a dialog appears.
        await(() -> ShadowAlertDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.export_channel_no_usb_found), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.export_channel_list_button_try_again),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The stick folder must still be empty after the failed export.
        assertArrayEquals(new String[0], usb.list());
    }

    /** The channel list editor, opened on the tuner's source, as the export is opened from its menu. */
    private static void openEditor(Application app) {
        // The editor gets the tuner's input id and SETTINGS as its source.
        Activity editor = Robolectric.buildActivity(StationListEditorActivity.class,
                new Intent(app, StationListEditorActivity.class).putExtra("tv_input_id", TUNER).putExtra("source", "SETTINGS"))
                .setup().get();
        // Waits until the editor shows Example Tuner as its group name, which the test takes to
        // mean the source is loaded.
        await(() -> "Example Tuner".equals(text(editor, R.id.station_list_editor_station_group_name)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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

    /** The channel management screen that the export is opened from registers the settings component and loads
     *  its channel cache. */
    private static void loadChannelCache() {
        // Registers the settings component; the cache it provides is then filled with
        // loadStations.
        FTVLiveTvSettingsComponent.register();
        SettingsChannelCache cache = FTVLiveTvSettingsComponent.get().getSettingsChannelCache();
        cache.loadStations();
        // Waits until the cache holds stations for the tuner and a provider for that source.
        await(() -> !cache.getStationsForProvider(TUNER).isEmpty() && cache.getProviderForSource(TUNER) != null);
    }

    /** The USB stick as the device reports it: a mounted removable volume, whose mount point the system-apps library
     *  gives as the folder usb in the app's files. */
    private static File plugUsbStick() {
        Application app = RuntimeEnvironment.getApplication();
        File usb = new File(app.getFilesDir(), "usb");
        usb.mkdirs();
        // Registers a volume over the usb folder, named USB stick, owned by the system user,
        // mounted and removable.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "usb", usb, "USB stick", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        // External storage is also reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return usb;
    }

    private static void await(BooleanSupplier done) {
        // Polls up to 1200 times at 25 ms, about 30 seconds, idling the main looper; the assertion
        // after the loop turns a timeout into a failure, and an interruption becomes an
        // AssertionError.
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
