/*
 * Checks that broadcasts and job starts set off the card refresh jobs, using JobScheduler's
 * pending jobs as the observable result. Before each test, @Before waits until the lineup job is
 * pending, which the tests take as the sign that the card producer is running. Where a test runs a
 * job, it creates the service with Robolectric, calls onStartJob with parameters built from the
 * pending JobInfo, and polls the service shadow until jobFinished has been reported. One test
 * swaps the service's private executor by reflection to check that a second start is accepted.
 * Another inserts a preview channel and programs through TvContract and then reads the guide
 * database directly.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramChangedReceiver;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.tv.livetv.cardmanagement.CardsJobService;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardRefreshTest {

    /**
     * Job ids the app schedules under; awaitPendingJob looks up pending jobs by these values.
     */
    private static final int PROGRAM_LINEUP_JOB = 72532427;
    private static final int CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB = 227388;
    private static final int CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB = 227377;
    private static final int CARD_JOB_ONNOW_PROGRAM_REFRESH = 8388;
    private static final int PREVIEW_PROGRAM_TB_CHANGE_JOB = 7738439;
    /**
     * This package name links the provider configuration to the preview channel inserted below,
     * through its package column.
     */
    private static final String EVENTS_APP = "tv.example.events";

    @Rule
    public final AppProcess process = new AppProcess();

    private Application app;
    private JobScheduler jobs;

    @Before
    public void startTheCardProducer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Shared by all tests in the class, for looking up and cancelling pending jobs.
        jobs = app.getSystemService(JobScheduler.class);
        // the app's card producer is up once it has scheduled its lineup job
        awaitPendingJob(PROGRAM_LINEUP_JOB);
    }

    @Test
    public void theCardAggregatorAskingForARefreshRefreshesTheLiveEventCardsAndPlansTheNextRefresh() throws Exception {
        // Because a receiver permission is given, only receivers holding that permission get this
        // refresh request.
        app.sendBroadcast(new Intent("com.amazon.firecard.action.REFRESH_CARDS"),
                "com.amazon.firecard.permission.PRODUCER_CALLBACK_ACCESS");
        JobInfo forced = awaitPendingJob(CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB);
        assertNotNull("no live event card refresh was scheduled", forced);
        assertEquals(LiveEventCardsRefreshSyncService.class.getName(), forced.getService().getClassName());
        // Cancels any boundary job scheduled earlier, so the one awaited after the run must have
        // been planned by that run.
        jobs.cancel(CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB);

        // the platform runs the job: with no live event providers the refresh succeeds and the next one is planned
        LiveEventCardsRefreshSyncService service =
                Robolectric.buildService(LiveEventCardsRefreshSyncService.class).create().get();
        // onStartJob returning true means the work goes on in the background; the loop then waits
        // up to 400 polls of 25 ms, about 10 seconds, for the service to report the job finished.
        assertTrue(service.onStartJob(AppProcess.jobParameters(forced.getId(), forced.getExtras())));
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        // A successful refresh must leave the boundary job pending for the same service class.
        JobInfo next = awaitPendingJob(CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB);
        assertNotNull("the next live event card refresh was not planned", next);
        assertEquals(LiveEventCardsRefreshSyncService.class.getName(), next.getService().getClassName());
    }

    @Test
    public void aRefreshThatEndsBeforeItsStartHasReturnedLetsItsJobRunAgain() throws Exception {
        LiveEventCardsRefreshSyncService service =
                Robolectric.buildService(LiveEventCardsRefreshSyncService.class).create().get();
        // The test reaches into the private field mExecutor; if the field is renamed or its type
        // changes, this test breaks.
        Field executor = LiveEventCardsRefreshSyncService.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        // the refresh's thread runs it to its end (with no live event providers, at once) before the start has
        // returned, as a fast refresh can
        ExecutorService endsFirst = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public Future<?> submit(Runnable refresh) {
                Future<?> running = super.submit(refresh);
                try {
                    // If the task is still running after 2 seconds the timeout is swallowed and
                    // the future returned, so the test does not block while the refresh waits for
                    // the start to finish.
                    running.get(2, TimeUnit.SECONDS);
                } catch (Exception stillRunning) {
                    // it waits for the start to take it in
                }
                return running;
            }
        };
        executor.set(service, endsFirst);
        // Empty extras, since this start is built by hand rather than taken from a pending job.
        JobParameters job = AppProcess.jobParameters(CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB, new PersistableBundle());
        assertTrue(service.onStartJob(job));
        // Shutting down and waiting up to 10 seconds ensures the first refresh has ended before
        // its finished state is checked.
        endsFirst.shutdown();
        assertTrue(endsFirst.awaitTermination(10, TimeUnit.SECONDS));
        assertTrue(shadowOf(service).getIsJobFinished());

        // the platform runs the job again: it starts
        ExecutorService nextRun = Executors.newSingleThreadExecutor();
        executor.set(service, nextRun);
        assertTrue("the job's next run was refused as still running", service.onStartJob(job));
        nextRun.shutdown();
        assertTrue(nextRun.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    public void aTifProgramChangeSchedulesTheOnNowProgramCardJob() throws Exception {
        // An explicit intent addressed to the receiver class, so only that receiver handles it.
        app.sendBroadcast(new Intent().setClass(app, TifProgramRefreshReceiver.class));
        JobInfo job = awaitPendingJob(CARD_JOB_ONNOW_PROGRAM_REFRESH);
        assertNotNull("no on-now program card job was scheduled", job);
        assertEquals(CardsJobService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void aPreviewProgramChangeSyncsTheAppsLiveEventsIntoTheGuide() throws Exception {
        // an events app that the backend allows, with a preview channel holding one live event and one movie
        ContentServiceComponent.INSTANCE.get().providerConfigurationDao().updateProviderConfigurations(
                Collections.singletonList(ProviderConfiguration.builder().packageName(EVENTS_APP).logoId("1")
                        .defaultSortOrder(ProviderConfiguration.SortOrder.from("default")).defaultRank(5)
                        .supportedContent(Collections.singleton(ProviderConfiguration.ContentSupport.EVENT)).build()),
                Collections.emptyList());
        ContentValues channel = new ContentValues();
        // Fixed channel id 7; previewProgram and storedLiveEventTitles both refer to it by that
        // value.
        channel.put(TvContract.Channels._ID, 7L);
        channel.put(TvContract.Channels.COLUMN_PACKAGE_NAME, EVENTS_APP);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Sports Events");
        channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        channel.put(TvContract.Channels.COLUMN_INPUT_ID, "");
        channel.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, "https://events.example/app");
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel);
        long now = System.currentTimeMillis();
        // A type 5 program two to four hours ahead and a type 0 program running now; the final
        // assertion expects only the type 5 title in the guide.
        previewProgram(5, "Cup Final", now + TimeUnit.HOURS.toMillis(2), now + TimeUnit.HOURS.toMillis(4));
        previewProgram(0, "Some Movie", now, now + TimeUnit.HOURS.toMillis(2));

        app.sendBroadcast(new Intent().setClass(app, PreviewProgramChangedReceiver.class));
        JobInfo job = awaitPendingJob(PREVIEW_PROGRAM_TB_CHANGE_JOB);
        assertNotNull("no preview program sync was scheduled", job);
        assertEquals(PreviewProgramsSyncService.class.getName(), job.getService().getClassName());
        // The scheduled job's extras must carry channel_list_change as its upload trigger.
        assertEquals("channel_list_change", job.getExtras().getString("EXTRA_UPLOAD_TRIGGER"));

        // the platform runs the job
        PreviewProgramsSyncService service = Robolectric.buildService(PreviewProgramsSyncService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        // The guide's preview_program table must hold only Cup Final for channel 7.
        assertEquals(Collections.singletonList("Cup Final"), storedLiveEventTitles());
    }

    /** A live preview program of the events app's channel, as the app publishes it. */
    private void previewProgram(int type, String title, long start, long end) {
        ContentValues program = new ContentValues();
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, 7L);
        program.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
        // Every program is flagged live, so the two rows differ only in type, title and times.
        program.put(TvContract.PreviewPrograms.COLUMN_LIVE, 1);
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
        program.put(TvContract.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS, start);
        program.put(TvContract.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS, end);
        app.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program);
    }

    /** The titles in the guide's preview program table. */
    private List<String> storedLiveEventTitles() {
        List<String> titles = new ArrayList<>();
        // Opens the app's gcs.db read-only, outside the app's own data access code, so the table
        // and column names here must match the app's schema.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT title FROM preview_program WHERE channel_id = ?", new String[]{"7"})) {
            while (rows.moveToNext()) {
                titles.add(rows.getString(0));
            }
        }
        return titles;
    }

    private JobInfo awaitPendingJob(int id) throws InterruptedException {
        JobInfo job = null;
        // Polls up to 800 times, about 20 seconds, idling the main looper before each lookup so
        // scheduling posted to the main thread can happen; returns null on timeout and leaves the
        // assertion to the caller.
        for (int i = 0; i < 800 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            job = jobs.getPendingJob(id);
            if (job == null) {
                Thread.sleep(25);
            }
        }
        return job;
    }
}
