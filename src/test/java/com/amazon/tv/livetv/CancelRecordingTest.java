/*
 * Robolectric tests send the cancel-recording broadcast for a scheduled recording and check which
 * DVR request follows. Setup publishes a recording input, binds the content service, and starts a
 * local live service that knows the programme. It points the app at that service through secure
 * settings and a routing broadcast, and stores a recording rule with row id 5. A recording tied to
 * that rule must make the rule client remove the rule. One whose rule id matches no row must make
 * the scheduled-recording client remove the recording itself. The DVR schedule must then no longer
 * hold it.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.RecordingPlatform.awaitRequest;
import static com.amazon.tv.livetv.RecordingPlatform.publishRecordingInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.scheduled.TvScheduledRecordingClient;
import amazon.media.tv.dvr.scheduled.TvScheduledRecordingRequest;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver;

import liveservice.LiveServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CancelRecordingTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private static final String INPUT = "com.example.tuner/.TunerService";

    private final Application app = RuntimeEnvironment.getApplication();
    private LiveServiceServer service;

    @Before
    public void aRecordingTunerWithASingleRecordingRule() throws Exception {
        // The input is published before the service is bound.
        publishRecordingInput(INPUT);
        AppProcess.bindContentService(app);
        // as on a device: unbinding a service calls no onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the live service knows the programme that the recordings are of
        service = LiveServiceServer.start();
        // The programme both the rule and the recordings refer to.
        service.put("epg/programs", "\"amzn1.program.1\"", "{\"programId\":\"amzn1.program.1\",\"title\":\"Evening News\","
                + "\"typeId\":\"amazon.live.item-type.episode\",\"showId\":\"amzn1.show.1\"}");
        Settings.Secure.putInt(app.getContentResolver(), "live_debug_mode", 1);
        // The endpoint goes into the secure settings, and the routing broadcast is sent under the
        // permission just granted so the app can pick it up.
        Settings.Secure.putString(app.getContentResolver(), "live_debug_endpoint", service.endpoint());
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        ContentValues rule = new ContentValues();
        rule.put("_id", 5L);
        rule.put("recording_rule_id", "rule-1");
        rule.put("recording_rule_title", "Evening News");
        rule.put("input_id", INPUT);
        rule.put("filter_channel_id", 42L);
        rule.put("filter_program_id", "amzn1.program.1");
        rule.put("filter_program_type", "TV_EPISODE");
        rule.put("automatic_deletion_strategy", "MANUAL");
        rule.put("version", "1");
        // The rule's row id 5 is what the removal request's URI must carry; schedule links to it
        // through recording_rule_id rule-1.
        app.getContentResolver().insert(AmazonTvContract.RecordingRule.CONTENT_URI, rule);
    }

    @After
    public void stopTheLiveService() {
        service.close();
    }

    @Test
    public void cancellingARecordingFromItsCardRemovesTheRuleThatScheduledIt() throws Exception {
        schedule(7L, "rule-1");
        // The clients' request lists are read from a baseline count, so only requests made after
        // it are checked.
        int before = TvRecordingRuleClient.getExecutedRequests().size();

        cancel("7");

        // Waits for the first rule request past the baseline.
        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.REMOVE, request.getOperation());
        assertEquals(AmazonTvContract.buildRecordingRuleUri(5), request.getRule().getUri());
    }

    @Test
    public void aScheduledRecordingWithoutAKnownRuleIsCancelledOnItsOwn() throws Exception {
        // No stored rule has this id, so the recording must be cancelled on its own.
        schedule(8L, "rule-gone");
        int before = TvScheduledRecordingClient.getExecutedRequests().size();

        cancel("8");

        // Polls up to 200 rounds of 50 ms; if nothing arrives, get(before) below throws.
        for (int i = 0; i < 200 && TvScheduledRecordingClient.getExecutedRequests().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TvScheduledRecordingRequest request = TvScheduledRecordingClient.getExecutedRequests().get(before);
        assertEquals(TvScheduledRecordingRequest.Operation.REMOVE, request.getOperation());
        assertEquals(AmazonTvContract.buildScheduledRecordingUri(8), request.getRecording().getUri());
        // the DVR has dropped it from its schedule, where the app reads it
        assertNull(ContentServiceComponent.INSTANCE.get().scheduleRecordingManager().getById("8"));
    }

    private void schedule(long id, String ruleId) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("input_id", INPUT);
        row.put("channel_id", 42L);
        row.put("program_id", "amzn1.program.1");
        // Starts one hour (3600000 ms) ahead and ends two hours ahead, so the recording is still
        // upcoming.
        row.put("start_time_utc_millis", System.currentTimeMillis() + 3600_000L);
        row.put("end_time_utc_millis", System.currentTimeMillis() + 7200_000L);
        row.put("recording_rule_id", ruleId);
        row.put("end_padding_time_millis", 0L);
        app.getContentResolver().insert(AmazonTvContract.ScheduledRecording.CONTENT_URI, row);
    }

    /** What the launcher sends when the user cancels the recording on its card. */
    private void cancel(String id) {
        // The explicit class targets the receiver directly, and the id is the row id given to
        // schedule, as a string.
        app.sendBroadcast(new Intent("com.amazon.tv.action.CANCEL_RECORDING")
                .setClassName(app, CancelRecordingReceiver.class.getName()).putExtra("id", id));
        // Idling runs the receiver's main-thread work before the test looks for requests.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
