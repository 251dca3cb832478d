/*
 * Robolectric tests of the app's lineup work, from start to finish. Each test seeds stations
 * through ExampleTuner and waits until the app has a pending job in JobScheduler. It then starts
 * the matching JobService by hand and idles the main looper until the shadow reports the job
 * finished. Finally it reads the rows back, one station at a time, from the launcher's content
 * provider. Guide airings are written straight into TvContract.Programs, so each test checks how
 * the job turns those airings, or their absence, into lineup rows. A second path sends the
 * recordings-changed broadcast, which schedules a separate recast job.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.livetv.cardmanagement.ProgramLineupJobService;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProgramLineupTest {

    /**
     * Input id that the second test gives station 51 as its playback and custom playback input,
     * next to its package; only that station is expected to get rows from the recast job.
     */
    private static final String RECAST = "com.amazon.franktvinput/.FrankTvInputService";
    /**
     * Ids passed to JobScheduler.getPendingJob; they must equal the ids the app schedules its two
     * jobs under, or the lookups find nothing and the asserts fail.
     */
    private static final int PROGRAM_LINEUP_JOB = 72532427;
    private static final int RECAST_LINEUP_JOB = 72532428;

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theLauncherGetsEachStationsAiringsFromTheTunersGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeding stations is what the app reacts to by scheduling the lineup job that
        // pendingLineupJob waits for.
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        JobInfo job = pendingLineupJob(app);
        // runLineupJob builds ProgramLineupJobService directly, so this check ties the job the app
        // scheduled to the service the test actually runs.
        assertEquals(ProgramLineupJobService.class.getName(), job.getService().getClassName());

        // the tuner's guide: two airings on station 41 from ten minutes ago, nothing on station 42
        long now = System.currentTimeMillis();
        // The two airings share the middle boundary: they span 10 minutes before now to 20 after,
        // then 20 to 50 after, one unbroken 60-minute block that already covers now.
        long start = now - TimeUnit.MINUTES.toMillis(10);
        long middle = now + TimeUnit.MINUTES.toMillis(20);
        long end = now + TimeUnit.MINUTES.toMillis(50);
        // The airings are added after the job is scheduled but before it runs, so the rows must
        // come from what the guide holds at run time.
        addProgram(app, 41, "Morning News", start, middle);
        addProgram(app, 41, "Weather", middle, end);

        runLineupJob(job);

        // Rows are read in _id order, so index 0 is the row inserted first; the asserts expect it
        // to be the earlier airing.
        List<ContentValues> news = lineup(app, "uid-41");
        assertEquals(2, news.size());
        assertEquals("Morning News", news.get(0).getAsString("title"));
        // The start time must stay at now minus 10 minutes, not be moved up to now.
        assertEquals(start, news.get(0).getAsLong("startTime").longValue());
        assertEquals("Weather", news.get(1).getAsString("title"));
        assertEquals(end, news.get(1).getAsLong("endTime").longValue());
        // a station with no guide data still gets one card
        List<ContentValues> sport = lineup(app, "uid-42");
        // Station 42 has no airings yet must get exactly one row, with a null title and the
        // no-programming text as its description.
        assertEquals(1, sport.size());
        assertNull(sport.get(0).getAsString("title"));
        assertEquals(app.getString(R.string.no_programming_available), sport.get(0).getAsString("description"));
    }

    @Test
    public void aNewRecordingPushesTheRecastStationsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Station 51 is rebuilt with the RECAST package and input ids, while station 41 stays an
        // ordinary tuner station.
        seed(station(41, "News", "4.1"), station(51, "Recast News", "51").toBuilder()
                .packageName("com.amazon.franktvinput").playbackInputId(RECAST).customPlaybackInputId(RECAST).build());

        // the DVR tells the app that its recordings changed
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, RecordedProgramsChangeReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the lineup job, this one is read once with no polling, so it must be scheduled by
        // the time the receiver has run.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(RECAST_LINEUP_JOB);
        assertNotNull("no recast lineup job was scheduled", job);
        assertEquals(RecastLineupJobService.class.getName(), job.getService().getClassName());

        RecastLineupJobService service = Robolectric.buildService(RecastLineupJobService.class).create().get();
        // onStartJob must return true, meaning the work goes on after it returns; the loop below
        // then waits for jobFinished.
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        // At most 800 passes of 25 ms, about 20 seconds, each idling the main looper so callbacks
        // posted back to it can run.
        for (int i = 0; i < 800 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the recast lineup job did not finish", shadowOf(service).getIsJobFinished());
        // Station 41 gets no rows here, so this job writes lineups only for the recast station.
        assertEquals(0, lineup(app, "uid-41").size());
        assertTrue("no lineup for the recast station", !lineup(app, "uid-51").isEmpty());
    }

    @Test
    public void aStationWithNoGuideDataGetsACardForTheCurrentHalfHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seed(station(42, "Sport", "4.2"));
        JobInfo job = pendingLineupJob(app);
        runLineupJob(job);

        List<ContentValues> sport = lineup(app, "uid-42");
        assertEquals(1, sport.size());
        long start = sport.get(0).getAsLong("startTime");
        // The filler card must start on a 30-minute boundary of epoch time and last exactly 30
        // minutes; a start of 10:30:00.000 UTC passes, 10:47 would fail.
        assertEquals(0, start % TimeUnit.MINUTES.toMillis(30));
        assertEquals(start + TimeUnit.MINUTES.toMillis(30), sport.get(0).getAsLong("endTime").longValue());
    }

    /** The lineup job that the app schedules once it has stations. */
    private static JobInfo pendingLineupJob(Application app) throws InterruptedException {
        // Polls up to 800 times, idling the main looper and sleeping 25 ms on each pass (about 20
        // seconds in all), and stops at the first non-null job.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        for (int i = 0; i < 800 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            job = jobs.getPendingJob(PROGRAM_LINEUP_JOB);
            Thread.sleep(25);
        }
        assertNotNull("the app scheduled no lineup job", job);
        return job;
    }

    /** Runs the job as the scheduler does, until it finishes. */
    private static void runLineupJob(JobInfo job) throws Exception {
        // The service is created by hand and started with parameters built from the pending job's
        // id and extras, as the scheduler would pass them.
        ProgramLineupJobService service = Robolectric.buildService(ProgramLineupJobService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        for (int i = 0; i < 800 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the lineup job did not finish", shadowOf(service).getIsJobFinished());
    }

    /** One airing in the tuner's guide, as the tuner writes it into the TV provider. */
    private static void addProgram(Application app, long channelId, String title, long start, long end) {
        ContentValues program = new ContentValues();
        // The package name is the part of TUNER before '/', so an input id of the form
        // "pkg/.Service" gives "pkg"; with no '/', indexOf returns -1 and substring throws.
        program.put(TvContract.Programs.COLUMN_PACKAGE_NAME, TUNER.substring(0, TUNER.indexOf('/')));
        // The channel id is the same number passed to station(), which is how an airing is tied to
        // its station's lineup.
        program.put(TvContract.Programs.COLUMN_CHANNEL_ID, channelId);
        program.put(TvContract.Programs.COLUMN_TITLE, title);
        program.put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, start);
        program.put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, end);
        app.getContentResolver().insert(TvContract.Programs.CONTENT_URI, program);
    }

    /** The lineup rows that the launcher's provider holds for the station, in their order. */
    private static List<ContentValues> lineup(Application app, String station) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.amazon.tv.launcher.livetv/" + station), null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // Each row is copied out of the cursor so the values stay usable after the cursor
                // is closed.
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

}
