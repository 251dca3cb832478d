/*
 * Checks the recordings screen against a local live service that answers program lookups. Each
 * test starts a LiveServiceServer holding program JSON and routes the app to it through secure
 * settings and a routing-changed broadcast. It then binds the content service and inserts rows
 * into the scheduled-recording table. The first test opens the screen through its receiver and
 * expects only the future recording, drawn and focused. The second expects a programme's genres to
 * reach the adapter's ProgramAiring. awaitScheduledTitles polls the adapter because the app reads
 * the rows on its own threads.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.tv.livetv.adapter.ProgramAdapter;
import com.amazon.tv.livetv.dvr.ManageRecordingsActivity;
import com.amazon.tv.livetv.dvr.OpenManageRecordingReceiver;
import com.amazon.tv.livetv.dvr.view.ScheduledRecordingsRowView;

import liveservice.LiveServiceServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The qualifiers give a 960 by 540 dp landscape television screen, so layouts are measured at that
 * size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ManageRecordingsTest {

    /**
     * The input id shared by every scheduled row.
     */
    private static final String INPUT = "com.example.tuner/.TunerService";

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void thePlatformsRecordingSchedule() {
    }

    @Test
    public void manageRecordingsListsTheScheduledRecordings() throws Exception {
        // try-with-resources closes the server at the end of each test, even when an assertion
        // fails.
        try (LiveServiceServer service = LiveServiceServer.start()) {
            service.put("epg/programs", "\"amzn1.program.3\"", "{\"programId\":\"amzn1.program.3\",\"title\":\"Quiz Night\","
                    + "\"typeId\":\"amazon.live.item-type.episode\",\"showId\":\"amzn1.show.3\"}");
            service.put("epg/programs", "\"amzn1.program.4\"", "{\"programId\":\"amzn1.program.4\",\"title\":\"Old Movie\","
                    + "\"typeId\":\"amazon.live.item-type.movie\"}");
            useLiveService(service);
            AppProcess.bindContentService(app);
            // 24 × 3,600,000 ms puts the first airing a day ahead, one hour long. The second then
            // runs from start minus 48 h to start minus 47 h, that is from now minus 24 h to now
            // minus 23 h, which is already over.
            long start = System.currentTimeMillis() + 24 * 3600_000L;
            schedule(7L, "amzn1.program.3", start, start + 3600_000L);
            // a recording whose time (with its padding) is over is no longer scheduled
            schedule(6L, "amzn1.program.4", start - 48 * 3600_000L, start - 47 * 3600_000L);

            // An explicit broadcast to the receiver, which must start ManageRecordingsActivity;
            // idling runs its onReceive before the started activity is read.
            app.sendBroadcast(new Intent().setComponent(new ComponentName(app, OpenManageRecordingReceiver.class)));
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ManageRecordingsActivity.class.getName(), next.getComponent().getClassName());

            ManageRecordingsActivity activity = Robolectric.buildActivity(ManageRecordingsActivity.class, next).setup().get();
            assertEquals(Collections.singletonList("Quiz Night"), awaitScheduledTitles(activity));
            // shows requires every view on the path to be visible with a nonzero height, so the
            // row must actually be laid out.
            assertTrue("the row is on the screen", shows(activity.findViewById(R.id.recordings_view), "Quiz Night"));
            assertTrue("the row has the focus",
                    activity.findViewById(R.id.recordings_view).findFocus() instanceof ScheduledRecordingsRowView);
        }
    }

    @Test
    public void aScheduledProgrammeKeepsItsGenres() throws Exception {
        try (LiveServiceServer service = LiveServiceServer.start()) {
            service.put("epg/programs", "\"amzn1.program.5\"", "{\"programId\":\"amzn1.program.5\",\"title\":\"Cup Final\","
                    + "\"typeId\":\"amazon.live.item-type.movie\",\"genres\":[\"SPORTS\"]}");
            useLiveService(service);
            AppProcess.bindContentService(app);
            long start = System.currentTimeMillis() + 24 * 3600_000L;
            schedule(8L, "amzn1.program.5", start, start + 3600_000L);

            ManageRecordingsActivity activity = Robolectric.buildActivity(ManageRecordingsActivity.class,
                    new Intent(app, ManageRecordingsActivity.class)).setup().get();
            assertEquals(Collections.singletonList("Cup Final"), awaitScheduledTitles(activity));
            RecyclerView rows = activity.findViewById(R.id.recordings_view);
            ProgramAiring airing = (ProgramAiring) ((ProgramAdapter<?, ?>) rows.getAdapter()).getProgramData().get(0);
            // The SPORTS string in the program JSON must come back as the EpgGenres.SPORTS value.
            assertEquals(Collections.singletonList(EpgGenres.SPORTS), airing.getGenres());
        }
    }

    /** Points the app at the test's live service, the way the device's routing change does. */
    private void useLiveService(LiveServiceServer service) {
        // Debug mode and the server's endpoint are written first, so they are in place when the
        // routing broadcast is handled.
        Settings.Secure.putInt(app.getContentResolver(), "live_debug_mode", 1);
        Settings.Secure.putString(app.getContentResolver(), "live_debug_endpoint", service.endpoint());
        // The routing broadcast is sent with this receiver permission, so the app needs it to
        // receive its own broadcast.
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void schedule(long id, String programId, long start, long end) {
        ContentValues row = new ContentValues();
        // Every row shares channel 42 and rule-1; only id, program and times differ.
        row.put("_id", id);
        row.put("input_id", INPUT);
        row.put("channel_id", 42L);
        row.put("program_id", programId);
        row.put("start_time_utc_millis", start);
        row.put("end_time_utc_millis", end);
        row.put("recording_rule_id", "rule-1");
        // Zero end padding lets the end time alone decide whether a recording is over.
        row.put("end_padding_time_millis", 0L);
        app.getContentResolver().insert(AmazonTvContract.ScheduledRecording.CONTENT_URI, row);
    }

    /** The titles of the rows in the scheduled recordings tab, once the app has read them on its own threads. */
    private static List<String> awaitScheduledTitles(Activity activity) throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.recordings_view);
        List<String> titles = new ArrayList<>();
        // At most 200 rounds of 50 ms, about ten seconds, stopping at the first round that finds
        // any rows. An empty result means that none arrived in time.
        for (int i = 0; i < 200 && titles.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<?> data = ((ProgramAdapter<?, ?>) rows.getAdapter()).getProgramData();
            // A null list is treated as no rows yet, and the loop tries again.
            if (data != null) {
                for (Object row : data) {
                    titles.add(((ProgramAiring) row).getTitle());
                }
            }
            Thread.sleep(50);
        }
        return titles;
    }

    private static boolean shows(View view, String text) {
        // A hidden or zero-height view hides all of its children too, so the search stops at it.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return false;
        }
        // contentEquals compares the text whatever CharSequence type the TextView holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
