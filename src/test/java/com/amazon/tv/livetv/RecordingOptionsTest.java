/*
 * Robolectric tests that open the recording options and rule removal screens for a series rule
 * inserted into the DVR's recording rule provider, drive them through views and keys, and check
 * the rule request that reaches TvRecordingRuleClient. Each test reads the count of executed
 * requests before acting and hands it to awaitRequest, which waits for the request at that index,
 * so earlier requests are not taken for the test's own. The screens load on other threads, so
 * awaitText polls the view tree through find until a text appears, and texts lists every text for
 * failure messages.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.RecordingPlatform.awaitRequest;
import static com.amazon.tv.livetv.RecordingPlatform.publishRecordingInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.recordingoptions.RecordingOptionsActivity;
import com.amazon.tv.recordingoptions.RemoveRecordingRuleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordingOptionsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private static final String INPUT = "com.example.tuner/.TunerService";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Publishes INPUT as a recording tuner and inserts one series rule; the tests name it by its
     * recording_rule_id rule-1 and expect requests to carry the URI built from its _id 5.
     */
    @Before
    public void aSeriesRuleOnARecordingTuner() throws Exception {
        publishRecordingInput(INPUT);
        AppProcess.bindContentService(app);
        ContentValues rule = new ContentValues();
        rule.put("_id", 5L);
        rule.put("recording_rule_id", "rule-1");
        rule.put("recording_rule_title", "quiz night");
        rule.put("input_id", INPUT);
        rule.put("filter_channel_id", 42L);
        rule.put("filter_show_id", "amzn1.show.2");
        rule.put("filter_program_type", "TV_SHOW");
        rule.put("filter_new_episodes_only", 1);
        rule.put("automatic_deletion_strategy", "ANYTIME");
        rule.put("start_padding_time_millis", 0L);
        // A zero end padding is the stop time that the options screen marks as On time; the first
        // test changes it to 5 minutes, which is 300000 ms.
        rule.put("end_padding_time_millis", 0L);
        rule.put("version", "1");
        app.getContentResolver().insert(AmazonTvContract.RecordingRule.CONTENT_URI, rule);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOptionsOfASeriesRuleAreListedAndANewStopTimeUpdatesTheRule() throws Exception {
        // The request at index before will be the first one this test causes.
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        Intent launch = new Intent("com.amazon.tv.action.RECORDING_OPTIONS")
                .setClassName(app, RecordingOptionsActivity.class.getName()).putExtra("recording_rule_id", "rule-1");
        Activity activity = Robolectric.buildActivity(RecordingOptionsActivity.class, launch).setup().get();

        // Waits until the stop recording row has loaded; stop is its TextView.
        View stop = awaitText(activity, app.getString(R.string.stop_recording));
        // the focused row shows the focus, which the remote moves on
        View focused = activity.getWindow().getDecorView().findFocus();
        // The focused row is drawn before and after DPAD_DOWN, and the two pictures differ once
        // focus has moved off it.
        Bitmap onFocused = AppProcess.drawn(focused);
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertFalse(onFocused.sameAs(AppProcess.drawn(focused)));
        // The stop text is expected in white after the key press.
        assertEquals(Color.WHITE, ((TextView) stop).getCurrentTextColor());
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The rule's title, stored as quiz night, is expected in title case.
        assertTrue(texts.toString(), texts.contains("Quiz Night"));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.all_available)));

        ((View) stop.getParent()).performClick();
        View fiveMinutes = awaitText(activity, "5 min");
        // the rule's stop time, on time, has the check mark
        assertNotNull(((TextView) find(activity.getWindow().getDecorView(), "On time")).getCompoundDrawablesRelative()[2]);
        assertNull(((TextView) fiveMinutes).getCompoundDrawablesRelative()[2]);
        ((View) fiveMinutes.getParent()).performClick();
        // Runs the main looper's queued work so that the click's update can go out.
        shadowOf(Looper.getMainLooper()).idle();

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.UPDATE, request.getOperation());
        // The rule is addressed by its provider row, _id 5, not by rule-1.
        assertEquals(AmazonTvContract.buildRecordingRuleUri(5), request.getRule().getUri());
        // 5 minutes gives 300000 ms of end padding.
        assertEquals(TimeUnit.MINUTES.toMillis(5), request.getRule().getTvRecordingRuleOptions().getEndPaddingTime());
    }

    @Test
    public void confirmingTheRemovalOfARuleAsksThePlatformToRemoveIt() throws Exception {
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        // Opens the removal screen by class name, with the input and the rule id as extras and no
        // action.
        Intent launch = new Intent().setClassName(app, RemoveRecordingRuleActivity.class.getName())
                .putExtra("inputId", INPUT).putExtra("recording_rule_id", "rule-1");
        Activity activity = Robolectric.buildActivity(RemoveRecordingRuleActivity.class, launch).setup().get();
        // Lets the activity show its confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();

        // The confirmation is a DialogFragment added under the tag dialog; dialog_button1 confirms
        // it.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app.getString(R.string.remove_recording_confirm),
                ((TextView) dialog.getView().findViewById(R.id.dialog_description1)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes the activity, and the removal request arrives on the client's own
        // thread.
        assertTrue(activity.isFinishing());

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.REMOVE, request.getOperation());
        assertEquals(AmazonTvContract.buildRecordingRuleUri(5), request.getRule().getUri());
    }

    @Test
    public void aDirectiveToCancelSeveralRulesRemovesEachRuleThePlatformKnows() throws Exception {
        // A second rule, an episode rule with _id 6 and id rule-2, on the same input and channel.
        ContentValues second = new ContentValues();
        second.put("_id", 6L);
        second.put("recording_rule_id", "rule-2");
        second.put("recording_rule_title", "Evening News");
        second.put("input_id", INPUT);
        second.put("filter_channel_id", 42L);
        second.put("filter_program_id", "amzn1.program.1");
        second.put("filter_program_type", "TV_EPISODE");
        second.put("automatic_deletion_strategy", "MANUAL");
        second.put("version", "1");
        app.getContentResolver().insert(AmazonTvContract.RecordingRule.CONTENT_URI, second);
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        // what the platform sends for "cancel these recordings" (a voice directive)
        Uri directive = Uri.parse("livetv://directive/removeRecordingRule").buildUpon().appendQueryParameter("providerId",
                "{\"recording_rule_ids\":[\"rule-1\",\"rule-gone\",\"rule-2\"],\"source\":100,\"inputId\":\"" + INPUT + "\"}")
                .build();
        // The directive's providerId parameter carries JSON naming three rule ids; rule-gone has
        // no row, so only rules 5 and 6 are expected to be removed.
        Activity activity = Robolectric.buildActivity(RemoveRecordingRuleActivity.class,
                new Intent(Intent.ACTION_VIEW, directive).setClassName(app, RemoveRecordingRuleActivity.class.getName()))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // Several rules get the plural confirmation text.
        assertEquals(app.getString(R.string.remove_recordings_confirm),
                ((TextView) dialog.getView().findViewById(R.id.dialog_description1)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_button1).performClick();

        List<Uri> removed = new ArrayList<>();
        // Waits for the requests at indices before and before + 1; their order is not checked, so
        // the URIs are collected and tested with contains.
        for (int i = 0; i < 2; i++) {
            TvRecordingRuleRequest request = awaitRequest(before + i);
            assertEquals(TvRecordingRuleRequest.Operation.REMOVE, request.getOperation());
            removed.add(request.getRule().getUri());
        }
        assertTrue(removed.toString(), removed.contains(AmazonTvContract.buildRecordingRuleUri(5))
                && removed.contains(AmazonTvContract.buildRecordingRuleUri(6)));
    }

    /** The view that shows the text, once the screen has loaded it on its own threads. */
    private static View awaitText(Activity activity, String text) throws InterruptedException {
        // Runs up to 200 rounds, each running the main looper and then sleeping 50 ms, so about 10
        // seconds in all; if the text never shows, the error lists every text on the screen.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters, so a styled CharSequence matches too; the search
        // is depth first and the first match wins, so a text shown twice yields the one earliest
        // in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in depth-first child order; the tests use it to check
     * titles and to explain a failed wait.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
