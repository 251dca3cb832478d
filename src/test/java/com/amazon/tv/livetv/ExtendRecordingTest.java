/*
 * Drives the live-recording extension flow: ExtendLiveRecordingActivity is built from an intent
 * describing a programme that is airing now, its dialog buttons are clicked, and the flow is
 * followed into the time picker or the all-channels question. Each test notes how many requests
 * TvRecordingRuleClient had executed before it acts, passes that count to awaitRequest, then
 * checks the returned request's operation, programme or show filter, channel URI and end padding.
 * The padding is the chosen extension in milliseconds, e.g. two hours gives 7,200,000.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.RecordingPlatform.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.tv.livetv.dvr.ExtendLiveRecordingActivity;
import com.amazon.tv.livetv.dvr.ExtensionTimeSettingActivity;
import com.amazon.tv.livetv.dvr.RecordAcrossAllChannelsActivity;
import com.amazon.tv.livetv.dvrlibrary.ExtensionTimeOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class ExtendRecordingTest {

    private static final String INPUT = "com.example.tuner/.TunerService";

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void publishTvInputs() {
    }

    @Test
    public void aLiveProgramIsRecordedWithTheExtensionTheUserPicked() throws Exception {
        // Count of requests already executed, handed to awaitRequest as the starting point for
        // this test's request.
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        ExtendLiveRecordingActivity activity = Robolectric.buildActivity(ExtendLiveRecordingActivity.class,
                extendIntent(false)).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("extend-dialog");
        assertEquals(app.getString(R.string.extend_dialog_title), text(dialog, R.id.title));
        // The add button's label is the format string filled with "1 Hour", the ONE_HOUR default
        // that extendIntent puts in default_time_selected.
        assertEquals(app.getString(R.string.extend_dialog_add_button, "1 Hour"), text(dialog, R.id.dialog_button3));

        // "Edit": the time picker opens on the current extension
        dialog.getView().findViewById(R.id.dialog_button2).performClick();
        // "Edit" starts the picker for a result, and its intent carries the current extension as
        // padding_time.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ExtensionTimeSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ExtensionTimeOptions.ONE_HOUR, edit.getSerializableExtra("padding_time"));
        ExtensionTimeSettingActivity picker =
                Robolectric.buildActivity(ExtensionTimeSettingActivity.class, edit).setup().get();
        // Picking a row finishes the picker at once, with RESULT_OK and the chosen option as
        // result_padding_time.
        pick(picker, "2 Hours");
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(ExtensionTimeOptions.TWO_HOUR, picked.getSerializableExtra("result_padding_time"));

        // The picker was built as a separate activity, so its result is handed back to the extend
        // activity through its shadow; idling lets the dialog show the new label.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("extend_dialog");
        assertEquals(app.getString(R.string.extend_dialog_add_button, "2 Hours"), text(dialog, R.id.dialog_button3));
        dialog.getView().findViewById(R.id.dialog_button3).performClick();

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.ADD, request.getOperation());
        TvProgramFilter program = request.getRule().getTvRecordingRuleFilter().getTvProgram();
        assertEquals("amzn1.program.7", program.getProgramId());
        // The channel URI is built from the channel_id extra, 42.
        assertEquals(TvContract.buildChannelUri(42), request.getRule().getTvRecordingRuleFilter().getChannelUri());
        // Two hours of end padding: 2 × 3,600,000 ms = 7,200,000 ms.
        assertEquals(2 * 3600_000L, request.getRule().getTvRecordingRuleOptions().getEndPaddingTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notExtendingStillRecordsTheProgramWithNoPadding() throws Exception {
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        ExtendLiveRecordingActivity activity = Robolectric.buildActivity(ExtendLiveRecordingActivity.class,
                extendIntent(false)).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("extend-dialog");
        // Declining the extension still adds the single-programme rule, with 0 ms of end padding.
        dialog.getView().findViewById(R.id.dialog_button1).performClick();

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals("amzn1.program.7", request.getRule().getTvRecordingRuleFilter().getTvProgram().getProgramId());
        assertEquals(0L, request.getRule().getTvRecordingRuleOptions().getEndPaddingTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSeriesOnAllChannelsKeepsTheExtensionThroughTheChannelsQuestion() throws Exception {
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        ExtendLiveRecordingActivity extend = Robolectric.buildActivity(ExtendLiveRecordingActivity.class,
                extendIntent(true)).setup().get();
        DialogFragment dialog = (DialogFragment) extend.getFragmentManager().findFragmentByTag("extend-dialog");
        // With the series and all-channels flags set, the add button starts
        // RecordAcrossAllChannelsActivity, carrying the one-hour choice forward, instead of
        // recording straight away.
        dialog.getView().findViewById(R.id.dialog_button3).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordAcrossAllChannelsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ExtensionTimeOptions.ONE_HOUR, next.getSerializableExtra("padding_time"));
        RecordAcrossAllChannelsActivity channels =
                Robolectric.buildActivity(RecordAcrossAllChannelsActivity.class, next).setup().get();
        dialog = (DialogFragment) channels.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app.getString(R.string.record_across_channels_title), text(dialog, R.id.title));
        // This choice yields a TV_SHOW filter on the show id with Uri.EMPTY as the channel, and it
        // keeps the one-hour padding (3,600,000 ms) picked in the first dialog.
        dialog.getView().findViewById(R.id.dialog_button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TvRecordingRuleRequest request = awaitRequest(before);
        TvProgramFilter program = request.getRule().getTvRecordingRuleFilter().getTvProgram();
        assertEquals(TvProgramFilter.Type.TV_SHOW, program.getType());
        assertEquals("amzn1.show.7", program.getShowId());
        assertEquals(Uri.EMPTY, request.getRule().getTvRecordingRuleFilter().getChannelUri());
        assertEquals(3600_000L, request.getRule().getTvRecordingRuleOptions().getEndPaddingTime());
        assertTrue(channels.isFinishing());
    }

    /** What the recording entry points send for a live programme whose end can run over. */
    private Intent extendIntent(boolean allChannelsQuestion) {
        // Times are relative to now: the airing started 10 minutes ago (600,000 ms) and ends in an
        // hour (3,600,000 ms), so it is live while the test runs.
        long now = System.currentTimeMillis();
        ProgramAiring airing = ProgramAiring.builder().programId("amzn1.program.7").title("Cup Final")
                .typeId("amazon.live.item-type.episode").showId("amzn1.show.7")
                .attrs(EnumSet.of(EpgScheduleAttribute.LIVE)).isEndTimeExtendible(true)
                .startTime(now - 600_000L).endTime(now + 3600_000L).build();
        // One flag feeds both is_series and show_record_all_channels_dialog, so a single-programme
        // test never reaches the all-channels question.
        return new Intent(app, ExtendLiveRecordingActivity.class)
                .putExtra("program", airing).putExtra("channel_id", 42L).putExtra("tv_input_id", INPUT)
                .putExtra("default_time_selected", ExtensionTimeOptions.ONE_HOUR)
                .putExtra("is_series", allChannelsQuestion)
                .putExtra("show_record_all_channels_dialog", allChannelsQuestion).putExtra("ingress", "GUIDE");
    }

    /** Clicks the row of the settings list that shows the given text. */
    private static void pick(Activity settings, String label) {
        // Each row is built through the adapter and its first child is read as a TextView, so rows
        // must be ViewGroups with a text first child; the click passes the index as both position
        // and id.
        ListView list = findList(settings.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) ((ViewGroup) row).getChildAt(0);
            if (label.equals(text.getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // No row matched the label.
        throw new AssertionError("no row " + label);
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null if the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads a TextView by id from the dialog fragment's view.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
