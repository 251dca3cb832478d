/*
 * Tests of the recording-conflict screen. Each test builds a rule and a TvRecordingConflict that
 * holds the platform's resolution groups, then launches RecordingConflictActivity with them in the
 * conflictInfo extra. The dialog is answered by a click or by remote keys, and the test checks
 * that the next request is ADD_WITH_RESOLUTION carrying the chosen group. The first test also
 * serves the conflicting programme's details from a local LiveServiceServer and waits for the
 * dialog to show them. awaitText does that waiting by polling, and collectTexts walks the view
 * tree to gather every text on screen.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.RecordingPlatform.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;
import amazon.media.tv.playbackconflict.ConflictResolutionGroup;
import amazon.media.tv.playbackconflict.ConflictResolutionType;
import amazon.media.tv.playbackconflict.PlaybackSession;
import amazon.media.tv.playbackconflict.RecordingSession;

import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.amazon.tv.conflictmanagement.RecordingConflictActivity;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingConflictTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void droppingTheConflictingRecordingSendsTheNewRuleWithThatResolution() throws Exception {
        AppProcess.bindContentService(app);
        // the recording already scheduled (platform provider) and its programme (live service)
        ContentValues scheduled = new ContentValues();
        // Row 9 links the conflict to a programme: the RecordingSession below points at
        // buildScheduledRecordingUri(9), this row's program_id names the served program, and the
        // dialog can only show "Evening News" by following that chain.
        scheduled.put("_id", 9L);
        scheduled.put("program_id", "amzn1.program.1");
        app.getContentResolver().insert(AmazonTvContract.ScheduledRecording.CONTENT_URI, scheduled);
        LiveServiceServer service = LiveServiceServer.start();
        // Season 2 and episode 5 come back later as the "2" and "5" arguments of
        // conflicting_item_details.
        service.put("epg/programs", "\"amzn1.program.1\"", "{\"programId\":\"amzn1.program.1\",\"title\":\"Evening News\","
                + "\"typeId\":\"amazon.live.item-type.episode\",\"seasonNumber\":2,\"episodeNumberInSeason\":5}");
        Settings.Secure.putInt(app.getContentResolver(), "live_debug_mode", 1);
        Settings.Secure.putString(app.getContentResolver(), "live_debug_endpoint", service.endpoint());
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        // Idling lets the routing broadcast take effect before the activity is launched.
        shadowOf(Looper.getMainLooper()).idle();
        // Counted after the setup, so awaitRequest waits only for the request sent from the
        // dialog.
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        // The new rule is for a movie on channel 42 with default options; the test expects this
        // same object back in the request.
        TvRecordingRule rule = new TvRecordingRule.Builder()
                .filter(new TvRecordingRuleFilter.Builder()
                        .program(new TvProgramFilter.Builder().programId("amzn1.program.3").title("Late Film")
                                .type(TvProgramFilter.Type.MOVIE).build())
                        .channel(TvContract.buildChannelUri(42)).build())
                .options(new TvRecordingRuleOptions.Builder().build()).build();
        // the platform's answer to that rule: one recording already scheduled has to go
        ConflictResolutionGroup drop = new ConflictResolutionGroup(ConflictResolutionType.DROP_CONFLICTING_SESSIONS,
                Collections.singletonList(new RecordingSession(AmazonTvContract.buildScheduledRecordingUri(9), true)),
                Collections.<PlaybackSession>emptyList());
        TvRecordingConflict conflict = new TvRecordingConflict(
                new TvRecordingRuleRequest(TvRecordingRuleRequest.Operation.ADD, rule), Collections.singletonList(drop));
        Intent launch = new Intent("com.amazon.tv.livetv.action.DISPLAY_CONFLICT")
                .setClassName(app, RecordingConflictActivity.class.getName())
                .putExtra("conflictInfo", conflict).putExtra("inputId", "com.example.tuner/.TunerService");

        RecordingConflictActivity activity =
                Robolectric.buildActivity(RecordingConflictActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This activity tags its dialog "Dialog", with a capital letter, unlike "dialog" in the
        // series activity.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialog");
        assertEquals(app.getString(R.string.recording_conflict_title),
                ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        // The details are fetched on the app's own threads, so both texts are polled for instead
        // of read once.
        awaitText(dialog.getView(), "Evening News");
        awaitText(dialog.getView(), app.getString(R.string.conflicting_item_details, "2", "5"));
        // The server is closed only after the details have appeared; the click that follows is
        // expected to need no further lookup.
        service.close();

        // yesButton accepts the drop, and the activity is expected to be finishing right after the
        // looper idles.
        dialog.getView().findViewById(R.id.yesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.ADD_WITH_RESOLUTION, request.getOperation());
        // assertSame requires the very rule and group objects that went into the intent extra, not
        // equal copies of them.
        assertSame(rule, request.getRule());
        assertSame(drop, request.getConflictResolution());
    }

    @Test
    public void theRemoteChoosesToRecordAllEpisodesWhenOnlySomeCanBeRecorded() throws Exception {
        AppProcess.bindContentService(app);
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        TvRecordingRule rule = new TvRecordingRule.Builder()
                .filter(new TvRecordingRuleFilter.Builder()
                        .program(new TvProgramFilter.Builder().showId("amzn1.show.1").title("Evening News")
                                .type(TvProgramFilter.Type.TV_SHOW).build())
                        .channel(TvContract.buildChannelUri(42)).build())
                .options(new TvRecordingRuleOptions.Builder().build()).build();
        // Both groups share one session list and differ only in their type; they are offered in
        // the order drop, then keep.
        List<RecordingSession> sessions =
                Collections.singletonList(new RecordingSession(AmazonTvContract.buildScheduledRecordingUri(9), true));
        ConflictResolutionGroup drop = new ConflictResolutionGroup(ConflictResolutionType.DROP_CONFLICTING_SESSIONS,
                sessions, Collections.<PlaybackSession>emptyList());
        ConflictResolutionGroup keep = new ConflictResolutionGroup(ConflictResolutionType.KEEP_CONFLICTING_SESSIONS,
                sessions, Collections.<PlaybackSession>emptyList());
        TvRecordingConflict conflict = new TvRecordingConflict(
                new TvRecordingRuleRequest(TvRecordingRuleRequest.Operation.ADD, rule), Arrays.asList(drop, keep));
        RecordingConflictActivity activity = Robolectric.buildActivity(RecordingConflictActivity.class,
                new Intent("com.amazon.tv.livetv.action.DISPLAY_CONFLICT")
                        .setClassName(app, RecordingConflictActivity.class.getName())
                        .putExtra("conflictInfo", conflict).putExtra("inputId", "com.example.tuner/.TunerService"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Window dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialog")).getDialog()
                .getWindow();

        // the actions' list opens on "Do not record"; two rows up the focus is on "Record all episodes"
        AppProcess.press(dialog, KeyEvent.KEYCODE_DPAD_UP);
        AppProcess.press(dialog, KeyEvent.KEYCODE_DPAD_UP);
        // findFocus returns the focused row, and its first child must be action_text, so the focus
        // is on a whole action row.
        View focused = dialog.getDecorView().findFocus();
        assertEquals(R.id.action_text, ((ViewGroup) focused).getChildAt(0).getId());
        assertEquals(app.getString(R.string.record_all_episodes),
                ((TextView) focused.findViewById(R.id.action_text)).getText().toString());
        // Choosing "Record all episodes" is expected to send the drop group, not the keep group.
        AppProcess.press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.ADD_WITH_RESOLUTION, request.getOperation());
        assertSame(drop, request.getConflictResolution());
    }

    /** Waits until the view shows the text (the details are fetched on the app's own threads). */
    private static void awaitText(View root, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Polls up to 200 times, about 10 seconds at 50 ms each, rebuilding the list on every
        // pass; a failure message lists the texts seen on the last pass.
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            texts.clear();
            collectTexts(root, texts);
        }
        assertTrue(texts.toString(), texts.contains(text));
    }

    /**
     * Depth-first walk in child order; a TextView is collected and has no children to descend
     * into, and any other view is skipped unless it is a ViewGroup.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
