package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardRefreshTest {

    private static final int PROGRAM_LINEUP_JOB = 72532427;
    private static final int CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB = 227388;
    private static final int CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB = 227377;
    private static final int CARD_JOB_ONNOW_PROGRAM_REFRESH = 8388;
    private static final int PREVIEW_PROGRAM_TB_CHANGE_JOB = 7738439;
    private static final String EVENTS_APP = "tv.example.events";

    @Rule
    public final AppProcess process = new AppProcess();

    private Application app;
    private JobScheduler jobs;

    @Before
    public void startTheCardProducer() throws Exception {
        AppProcess.publishTvInputService();
        app = RuntimeEnvironment.getApplication();
        jobs = app.getSystemService(JobScheduler.class);
        // the app's card producer is up once it has scheduled its lineup job
        awaitPendingJob(PROGRAM_LINEUP_JOB);
    }

    @Test
    public void theCardAggregatorAskingForARefreshRefreshesTheLiveEventCardsAndPlansTheNextRefresh() throws Exception {
        app.sendBroadcast(new Intent("com.amazon.firecard.action.REFRESH_CARDS"),
                "com.amazon.firecard.permission.PRODUCER_CALLBACK_ACCESS");
        JobInfo forced = awaitPendingJob(CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB);
        assertNotNull("no live event card refresh was scheduled", forced);
        assertEquals(LiveEventCardsRefreshSyncService.class.getName(), forced.getService().getClassName());
        jobs.cancel(CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB);

        // the platform runs the job: with no live event providers the refresh succeeds and the next one is planned
        LiveEventCardsRefreshSyncService service =
                Robolectric.buildService(LiveEventCardsRefreshSyncService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(forced.getId(), forced.getExtras())));
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        JobInfo next = awaitPendingJob(CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB);
        assertNotNull("the next live event card refresh was not planned", next);
        assertEquals(LiveEventCardsRefreshSyncService.class.getName(), next.getService().getClassName());
    }

    @Test
    public void aTifProgramChangeSchedulesTheOnNowProgramCardJob() throws Exception {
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
        TvProvider tv = Robolectric.setupContentProvider(TvProvider.class, "android.media.tv");
        tv.channel(7, EVENTS_APP, "Sports Events");
        long now = System.currentTimeMillis();
        tv.previewProgram(70, 7, 5, "Cup Final", now + TimeUnit.HOURS.toMillis(2), now + TimeUnit.HOURS.toMillis(4));
        tv.previewProgram(71, 7, 0, "Some Movie", now, now + TimeUnit.HOURS.toMillis(2));

        app.sendBroadcast(new Intent().setClass(app, PreviewProgramChangedReceiver.class));
        JobInfo job = awaitPendingJob(PREVIEW_PROGRAM_TB_CHANGE_JOB);
        assertNotNull("no preview program sync was scheduled", job);
        assertEquals(PreviewProgramsSyncService.class.getName(), job.getService().getClassName());
        assertEquals("channel_list_change", job.getExtras().getString("EXTRA_UPLOAD_TRIGGER"));

        // the platform runs the job
        PreviewProgramsSyncService service = Robolectric.buildService(PreviewProgramsSyncService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(Collections.singletonList("Cup Final"), storedLiveEventTitles());
    }

    /** The titles in the guide's preview program table. */
    private List<String> storedLiveEventTitles() {
        List<String> titles = new ArrayList<>();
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
        for (int i = 0; i < 800 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            job = jobs.getPendingJob(id);
            if (job == null) {
                Thread.sleep(25);
            }
        }
        return job;
    }

    /** The TV provider of the platform: the channels and preview programs that TV apps published. */
    public static final class TvProvider extends ContentProvider {
        private final MatrixCursorRows channels = new MatrixCursorRows();
        private final MatrixCursorRows programs = new MatrixCursorRows();

        void channel(long id, String packageName, String name) {
            channels.add(TvContract.Channels._ID, id, TvContract.Channels.COLUMN_PACKAGE_NAME, packageName,
                    TvContract.Channels.COLUMN_DISPLAY_NAME, name, TvContract.Channels.COLUMN_TYPE,
                    TvContract.Channels.TYPE_PREVIEW, TvContract.Channels.COLUMN_INPUT_ID, "",
                    TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, "https://events.example/app");
        }

        void previewProgram(long id, long channelId, int type, String title, long start, long end) {
            programs.add(TvContract.PreviewPrograms._ID, id, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId,
                    TvContract.PreviewPrograms.COLUMN_TYPE, type, TvContract.PreviewPrograms.COLUMN_LIVE, 1,
                    TvContract.PreviewPrograms.COLUMN_TITLE, title,
                    TvContract.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS, start,
                    TvContract.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS, end);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(TvContract.Channels.CONTENT_URI)) {
                // selection "type= ? AND input_id= ?"
                return channels.select(projection, TvContract.Channels.COLUMN_TYPE, args[0],
                        TvContract.Channels.COLUMN_INPUT_ID, args[1]);
            }
            if (uri.equals(TvContract.PreviewPrograms.CONTENT_URI)) {
                // selection "channel_id = ?"
                return programs.select(projection, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, args[0]);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Rows of column/value pairs, selected by equal values. */
    private static final class MatrixCursorRows {
        private final List<Map<String, Object>> rows = new ArrayList<>();

        void add(Object... columnsAndValues) {
            Map<String, Object> row = new HashMap<>();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            rows.add(row);
        }

        Cursor select(String[] projection, String... columnsAndValues) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                boolean matches = true;
                for (int i = 0; i < columnsAndValues.length; i += 2) {
                    matches &= String.valueOf(row.get(columnsAndValues[i])).equals(columnsAndValues[i + 1]);
                }
                if (matches) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
    }
}
