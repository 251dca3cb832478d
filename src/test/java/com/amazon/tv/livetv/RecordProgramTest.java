/*
 * Tests of how a recording choice becomes a request to the platform's recording-rule client. One
 * test sends a broadcast directive that names only a program id; the app looks that program up on
 * a local LiveServiceServer. The other test clicks the series choice in the series-or-episode
 * dialog. Both tests count the executed requests before acting and pass that count to
 * awaitRequest, then check the operation and the program filter of the request that follows.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.RecordingPlatform.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.tv.livetv.dvr.SeriesOrEpisodeRecordingActivity;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class RecordProgramTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRecordDirectiveAsksThePlatformToRecordTheProgramItNames() throws Exception {
        AppProcess.bindContentService(app);
        // as on a device: unbinding a service calls no onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The count is taken before anything happens so that awaitRequest can look past requests
        // left by earlier tests.
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        // try-with-resources closes the local server when the test ends, even if an assert fails.
        try (LiveServiceServer service = LiveServiceServer.start()) {
            // The program served under "amzn1.program.1" carries the episode typeId and the showId
            // that the request's filter must echo back.
            service.put("epg/programs", "\"amzn1.program.1\"", "{\"programId\":\"amzn1.program.1\",\"title\":\"Evening News\","
                    + "\"typeId\":\"amazon.live.item-type.episode\",\"showId\":\"amzn1.show.1\"}");
            // Debug mode and the endpoint are written before the routing broadcast below, whose
            // data URI names liveServicesEndpoint; the app is granted the permission that the
            // broadcast requires.
            Settings.Secure.putInt(app.getContentResolver(), "live_debug_mode", 1);
            Settings.Secure.putString(app.getContentResolver(), "live_debug_endpoint", service.endpoint());
            shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
            app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                    Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                    "com.amazon.tv.permission.ROUTINGINFO_CHANGED");

            // what the platform sends for "record Evening News" (a voice or remote directive)
            app.sendBroadcast(new Intent("com.amazon.tv.action.RECORD_RECORDING").putExtra("providerId",
                    "{\"inputId\":\"com.example.tuner/.TunerService\",\"programId\":\"amzn1.program.1\","
                            + "\"recordingType\":\"single\",\"source\":100,\"qualifiers\":\"\"}"),
                    "com.amazon.tv.livetv.permission.RECORDING");

            TvRecordingRuleRequest request = awaitRequest(before);
            // The directive carries only programId, so the show id and the TV_EPISODE type checked
            // here can only come from the server's reply.
            assertEquals(TvRecordingRuleRequest.Operation.ADD, request.getOperation());
            TvProgramFilter program = request.getRule().getTvRecordingRuleFilter().getTvProgram();
            assertEquals("amzn1.program.1", program.getProgramId());
            assertEquals("amzn1.show.1", program.getShowId());
            assertEquals(TvProgramFilter.Type.TV_EPISODE, program.getType());
        }
    }

    @Test
    public void choosingTheSeriesInTheDialogRecordsTheShowOnAllChannels() throws Exception {
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        // The airing starts one hour (3,600,000 ms) from now and ends two hours (7,200,000 ms)
        // from now, so it lies wholly in the future; its attribute set is empty.
        ProgramAiring airing = ProgramAiring.builder().programId("amzn1.program.2").title("Quiz Night")
                .typeId("amazon.live.item-type.episode").showId("amzn1.show.2")
                .attrs(EnumSet.noneOf(EpgScheduleAttribute.class))
                .startTime(System.currentTimeMillis() + 3600_000L).endTime(System.currentTimeMillis() + 7200_000L)
                .build();
        Intent launch = new Intent(app, SeriesOrEpisodeRecordingActivity.class)
                .putExtra("stationSource", "com.example.tuner/.TunerService").putExtra("channelId", 42L)
                .putExtra("program", airing).putExtra("ingress", "GUIDE");
        SeriesOrEpisodeRecordingActivity activity =
                Robolectric.buildActivity(SeriesOrEpisodeRecordingActivity.class, launch).setup().get();
        // Idling lets the dialog fragment commit before it is looked up under the tag "dialog".
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals("Quiz Night", text(dialog, R.id.title));
        // button1 is the "this episode" choice; the test clicks button2 instead, the choice
        // expected to record the whole show.
        assertEquals(app.getString(R.string.this_episode), text(dialog, R.id.dialog_button1));
        dialog.getView().findViewById(R.id.dialog_button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TvRecordingRuleRequest request = awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.ADD, request.getOperation());
        TvRecordingRuleFilter filter = request.getRule().getTvRecordingRuleFilter();
        assertEquals(TvProgramFilter.Type.TV_SHOW, filter.getTvProgram().getType());
        assertEquals("amzn1.show.2", filter.getTvProgram().getShowId());
        // Uri.EMPTY as the channel means the rule is not bound to channel 42, the channel the
        // activity was opened with.
        assertEquals(Uri.EMPTY, filter.getChannelUri());
        // The activity must finish itself once the choice has been sent.
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text of a view inside the dialog; an id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
