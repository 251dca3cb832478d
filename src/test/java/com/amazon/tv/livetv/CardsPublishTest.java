/*
 * Checks card publishing from start to finish. After two stations are seeded and the producer is
 * up, a provide-cards broadcast must schedule the force-all card job. The test then starts that
 * job by hand and polls the card data provider until cards for both stations appear. Each card
 * row's target and gzipped presentation data are combined into one string for searching. Last, the
 * app's recorded broadcasts must include a cards-updated notice to the launcher.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.tv.livetv.cardmanagement.CardsJobService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class CardsPublishTest {

    private static final int CARD_JOB_LIVE_FORCE_ALL = 5484;
    private static final int PROGRAM_LINEUP_JOB = 72532427;

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theLauncherAskingForCardsGetsACardForEachStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // the launcher asks once the app's card producer is up (it then schedules its lineup job)
        for (int i = 0; i < 800 && jobs.getPendingJob(PROGRAM_LINEUP_JOB) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        app.sendBroadcast(new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS"),
                "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        JobInfo job = null;
        // Sleeps 25 ms after every lookup, including the one that finds the job.
        for (int i = 0; i < 800 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            job = jobs.getPendingJob(CARD_JOB_LIVE_FORCE_ALL);
            Thread.sleep(25);
        }
        assertNotNull("no card job was scheduled", job);
        assertEquals(CardsJobService.class.getName(), job.getService().getClassName());

        // the platform runs the job
        CardsJobService service = Robolectric.buildService(CardsJobService.class).create().get();
        // The test does not wait for the job to report finished; it polls for the pushed cards
        // instead.
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));

        // the launcher's card data agent holds the cards that the app pushed
        List<String> pushed = new ArrayList<>();
        // Repeats the query until both names are present, for at most 800 passes; pushed is
        // cleared on every pass, so it always holds only the latest query's cards.
        for (int i = 0; i < 800 && !(contains(pushed, "\"News\"") && contains(pushed, "\"Sport\"")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            pushed.clear();
            // Closing the cursor at the end of each pass keeps repeated queries from leaving
            // cursors open.
            try (Cursor cards = app.getContentResolver().query(UriHelper.getCardsUri(),
                    new String[] {"target", "presentation_data"}, null, null, null)) {
                while (cards.moveToNext()) {
                    // Each entry is the card's target and its unzipped presentation data,
                    // separated by a space; the names are searched with their quotes, so a name
                    // must appear as a whole quoted string.
                    pushed.add(cards.getString(0) + " " + unzip(cards.getBlob(1)));
                }
            }
        }
        assertTrue("no card for News: " + pushed, contains(pushed, "\"News\""));
        assertTrue("no card for Sport: " + pushed, contains(pushed, "\"Sport\""));

        boolean told = false;
        // The shadow records every broadcast sent from the application, including the test's own;
        // one matching action is enough.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.amazon.tv.launcher.intent.action.CARDS_UPDATED".equals(sent.getAction());
        }
        assertTrue("the launcher was not told of the new cards", told);
    }

    /**
     * True when any entry contains the text as a substring; an empty list gives false.
     */
    private static boolean contains(List<String> cards, String text) {
        for (String card : cards) {
            if (card.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String unzip(byte[] data) throws Exception {
        // Expects gzip data and decodes the unpacked bytes as UTF-8; data that is not gzip throws,
        // which fails the test.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

}
