/*
 * Runs the manual frequency screen in Robolectric and checks that each offset step retunes the
 * same channel. The launch intent supplies the starting offset, the list of supported offsets, the
 * input and the channel. The test reads the shown offset, the seek bar position and the offset in
 * the tune parameters that the platform's TV view last received. It then checks the reset button,
 * and finally checks the player intent that the go-to-channel button starts. Private fields of the
 * view are read by reflection, because the view exposes no getter for them.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.RemoteTvView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amazon.tv.livetv.feature_change_channel_frequency.ChannelManualFrequencyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ManualFrequencyTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void eachStepRetunesTheChannelWithTheNextOffset() throws ReflectiveOperationException {
        // The seek bar position is the index of the current offset in "supported_offset", so a
        // starting offset of 0.0 in {-1, 0, 1} sits at index 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelManualFrequencyActivity.class)
                .putExtra("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET", 0.0f)
                .putExtra("supported_offset", new float[] {-1.0f, 0.0f, 1.0f})
                .putExtra("inputId", "com.example.tuner/.AnalogInput")
                .putExtra("channelUri", "content://android.media.tv/channel/7")
                .putExtra("channelTifId", 7L);
        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs the work the activity posted, including its first tune.
        Activity activity = Robolectric.buildActivity(ChannelManualFrequencyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RemoteTvView tvView = activity.findViewById(R.id.tv_view_frequency);
        TextView offset = activity.findViewById(R.id.frequency_text);
        SeekBar progress = activity.findViewById(R.id.frequency_progress);
        assertEquals("0", offset.getText().toString());
        // Index 1 holds 0.0 in the supported list, so the bar starts in its middle.
        assertEquals(1, progress.getProgress());
        assertEquals(0.0f, tuneOffset(tvView), 0.0f);

        // the frequency row has the focus, under its title, and the remote's RIGHT steps to the next offset
        assertEquals(R.id.frequency_layout, activity.getWindow().getDecorView().findFocus().getId());
        assertEquals(activity.getString(R.string.frequency_title),
                ((TextView) activity.findViewById(R.id.frequency_title)).getText().toString());
        // RIGHT moves from index 1 to index 2, which holds 1.0. The view is retuned with that
        // offset while staying on the channel URI from the intent.
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("1", offset.getText().toString());
        assertEquals(2, progress.getProgress());
        assertEquals(1.0f, tuneOffset(tvView), 0.0f);
        assertEquals("content://android.media.tv/channel/7", field(tvView, "mChannelUri").toString());

        // Reset brings the offset back to 0.0, and the next tune carries 0.0 again.
        activity.findViewById(R.id.frequency_reset).performClick();
        assertEquals("0", offset.getText().toString());
        assertEquals(0.0f, tuneOffset(tvView), 0.0f);

        // the user goes on to watch the channel in the player
        activity.findViewById(R.id.go_to_channel).performClick();
        // Robolectric does not launch started activities; it records their intents so the test can
        // read them here.
        Intent playback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TvChannelsPlayerActivity.class.getName(), playback.getComponent().getClassName());
        // The channel is named by its TIF id, so the extra channelTifId 7 becomes providerId=7,
        // with the source marked as live settings.
        assertEquals("livetv://tuneByProvider/?provider=local.tifid&providerId=7&source=LIVE_SETTINGS",
                playback.getDataString());
    }

    /** The offset of the last tune request that the view handed to the platform. */
    private static float tuneOffset(RemoteTvView tvView) throws ReflectiveOperationException {
        return ((Bundle) field(tvView, "mTuneParams")).getFloat("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET");
    }

    /**
     * Looks the field up on RemoteTvView itself, not on a subclass. A missing name throws
     * NoSuchFieldException, which fails the test.
     */
    private static Object field(RemoteTvView tvView, String name) throws ReflectiveOperationException {
        Field field = RemoteTvView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(tvView);
    }
}
