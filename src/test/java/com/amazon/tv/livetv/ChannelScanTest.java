/*
 * Drives ChannelScanActivity through Robolectric along three paths: a cable scan that finds
 * nothing, an over-the-air scan whose tuner yields two channels, and key navigation into the
 * advanced-options list. Each test builds the activity from an intent that carries the scanner
 * input id and, where a scan is started, the scan type and protocol extras. It then clicks the
 * wizard's Next button and idles the main looper so that the steps posted there run. Results are
 * read back from text views, the activity's result code, the sent broadcasts and the TV provider.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.tv.TvContract;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.livetv.settings.channelscan.ChannelScanActivity;

import device.TunerChannels;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelScanTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aCableScanThatFindsNothingEndsWithARefreshOfTheAntennaCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The input id here differs from ExampleTuner.TUNER and nothing is put into TunerChannels,
        // so the result screen is expected to show zero channels.
        Intent intent = new Intent(app, ChannelScanActivity.class)
                .putExtra("amazon.intent.extra.SCANNER_INPUT_ID", "com.example.tuner/.TunerInput")
                .putExtra("scanType", "ALL")
                .putExtra("scanProtocol", "CABLE");
        Activity activity = Robolectric.buildActivity(ChannelScanActivity.class, intent).setup().get();
        // while the scan screens are up, the device's one-touch-play stays off
        assertTrue(Settings.Secure.getLong(app.getContentResolver(), "com.amazon.tv.disable_otp_uptime_timestamp") > 0);

        activity.findViewById(R.id.inputWizardNextButton).performClick();
        // idle runs everything already queued on the main looper without advancing the clock,
        // which is enough for the empty scan to reach its result screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.channel_scan_cable_only_scanning), text(activity, R.id.channelScanParamInfo));
        assertEquals(app.getString(R.string.channel_scan_result), text(activity, R.id.channelScanHeader));
        // The expected text is the format resource with "0" substituted as the channel count.
        assertEquals(app.getString(R.string.channel_scan_no_channels_with_options, "0"),
                text(activity, R.id.channelScanDescription));

        activity.findViewById(R.id.channelScanFinishButton).performClick();
        assertTrue(activity.isFinishing());
        // Finishing with nothing found reports RESULT_CANCELED; in the second test, where two
        // channels are found, finishing reports RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        boolean refreshed = false;
        // A single matching broadcast is enough, but the action and the package must both match on
        // the same intent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "com.amazon.tv.inputpreference.REFRESH_ANTENNA_CARD".equals(sent.getAction())
                    && "com.amazon.tv.inputpreference.service".equals(sent.getPackage());
        }
        assertTrue(refreshed);
    }

    @Test
    public void aScanThatFindsTheTunersChannelsReportsThemAndWritesThemIntoTheTvProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ContentValues> channels = new ArrayList<>();
        // Two ATSC terrestrial channels, 7 and 9, on the example tuner's input are put into
        // TunerChannels before the activity is built, so they are in place when the scan begins.
        for (String number : new String[] {"7", "9"}) {
            ContentValues channel = new ContentValues();
            channel.put(TvContract.Channels.COLUMN_INPUT_ID, ExampleTuner.TUNER);
            channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_ATSC_T);
            channel.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, number);
            channels.add(channel);
        }
        TunerChannels.set(channels);
        Intent intent = new Intent(app, ChannelScanActivity.class)
                .putExtra("amazon.intent.extra.SCANNER_INPUT_ID", ExampleTuner.TUNER)
                .putExtra("scanType", "ALL")
                .putExtra("scanProtocol", "AIR");
        Activity activity = Robolectric.buildActivity(ChannelScanActivity.class, intent).setup().get();

        activity.findViewById(R.id.inputWizardNextButton).performClick();
        // idleFor advances the looper clock by ten seconds, which runs delayed scan steps that a
        // plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.channel_scan_complete), text(activity, R.id.channelScanHeader));
        // The query covers only this input's channels, so a count of 2 means that both scanned
        // channels were written, one row each.
        try (Cursor found = app.getContentResolver().query(TvContract.buildChannelsUriForInput(ExampleTuner.TUNER),
                new String[] {TvContract.Channels.COLUMN_DISPLAY_NUMBER}, null, null, null)) {
            assertEquals(2, found.getCount());
        }

        activity.findViewById(R.id.channelScanFinishButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void advancedOptionsOpensByKeysOnTheScanChoicesWithTheChosenOneMarked() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChannelScanActivity.class)
                .putExtra("amazon.intent.extra.SCANNER_INPUT_ID", ExampleTuner.TUNER);
        // windowFocusChanged(true) gives the window focus so that the key presses below reach a
        // focused view.
        Activity activity = Robolectric.buildActivity(ChannelScanActivity.class, intent).setup()
                .windowFocusChanged(true).get();

        // Down moves focus off the starting control and center opens the control it lands on; the
        // info-text assert confirms that the advanced options came up.
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(app.getString(R.string.channel_scan_digital_only_info),
                text(activity, R.id.channelScanAdvancedOptionInfo));
        // the first choice, digital only, is the scan that Next starts: its row shows the check mark
        ViewGroup choices = activity.findViewById(R.id.inputWizardAdvancedOptionsList);
        // A width above zero means the check mark was laid out as visible; a view that is GONE
        // measures zero.
        assertTrue(choices.getChildAt(0).findViewById(R.id.advancedOptionCheckmark).getWidth() > 0);
        // its label is white, readable on the focused row's blue
        assertEquals(Color.WHITE,
                ((TextView) choices.getChildAt(0).findViewById(R.id.advancedOptionLabel)).getCurrentTextColor());
    }

    /**
     * Reads a TextView's text by view id; any view found under the id must be a TextView for the
     * cast to succeed.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
