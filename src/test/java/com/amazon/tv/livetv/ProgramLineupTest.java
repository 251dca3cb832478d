package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupJobService;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProgramLineupTest {

    private static final String TUNER = "com.mstar.android.tv.inputservice/com.amazon.android.tv.inputservice.TunerInputService/HW1";
    private static final String RECAST = "com.amazon.franktvinput/.FrankTvInputService";
    private static final int PROGRAM_LINEUP_JOB = 72532427;
    private static final int RECAST_LINEUP_JOB = 72532428;

    @Rule
    public final AppProcess process = new AppProcess();

    @Before
    public void publishTvInputService() {
        // the device's TV input service is there from the start
        AppProcess.publishTvInputService();
    }

    @Test
    public void theLauncherGetsEachStationsAiringsFromTheTunersGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedStations(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        for (int i = 0; i < 800 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            job = jobs.getPendingJob(PROGRAM_LINEUP_JOB);
            Thread.sleep(25);
        }
        assertNotNull("the app scheduled no lineup job", job);
        assertEquals(ProgramLineupJobService.class.getName(), job.getService().getClassName());

        // the tuner's guide: two airings on station 41 from ten minutes ago, nothing on station 42
        long now = System.currentTimeMillis();
        long start = now - TimeUnit.MINUTES.toMillis(10);
        long middle = now + TimeUnit.MINUTES.toMillis(20);
        long end = now + TimeUnit.MINUTES.toMillis(50);
        TvProvider tv = Robolectric.setupContentProvider(TvProvider.class, "android.media.tv");
        tv.addProgram(41, "Morning News", start, middle);
        tv.addProgram(41, "Weather", middle, end);
        Robolectric.setupContentProvider(Launcher.class, "com.amazon.tv.launcher.livetv");
        Launcher.LINEUPS.clear();

        ProgramLineupJobService service = Robolectric.buildService(ProgramLineupJobService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        for (int i = 0; i < 800 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the lineup job did not finish", shadowOf(service).getIsJobFinished());

        ContentValues[] news = Launcher.LINEUPS.get("uid-41");
        assertNotNull("no lineup for station 41: " + Launcher.LINEUPS.keySet(), news);
        assertEquals(2, news.length);
        assertEquals("Morning News", news[0].getAsString("title"));
        assertEquals(start, news[0].getAsLong("startTime").longValue());
        assertEquals("Weather", news[1].getAsString("title"));
        assertEquals(end, news[1].getAsLong("endTime").longValue());
        // a station with no guide data still gets one card
        ContentValues[] sport = Launcher.LINEUPS.get("uid-42");
        assertNotNull("no lineup for station 42", sport);
        assertEquals(1, sport.length);
        assertNull(sport[0].getAsString("title"));
        assertEquals(app.getString(R.string.no_programming_available), sport[0].getAsString("description"));
    }

    @Test
    public void aNewRecordingPushesTheRecastStationsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedStations(station(41, "News", "4.1"), station(51, "Recast News", "51").toBuilder()
                .packageName("com.amazon.franktvinput").playbackInputId(RECAST).customPlaybackInputId(RECAST).build());
        Robolectric.setupContentProvider(TvProvider.class, "android.media.tv");
        Robolectric.setupContentProvider(Launcher.class, "com.amazon.tv.launcher.livetv");
        Launcher.LINEUPS.clear();

        // the DVR tells the app that its recordings changed
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, RecordedProgramsChangeReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(RECAST_LINEUP_JOB);
        assertNotNull("no recast lineup job was scheduled", job);
        assertEquals(RecastLineupJobService.class.getName(), job.getService().getClassName());

        RecastLineupJobService service = Robolectric.buildService(RecastLineupJobService.class).create().get();
        assertTrue(service.onStartJob(AppProcess.jobParameters(job.getId(), job.getExtras())));
        for (int i = 0; i < 800 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the recast lineup job did not finish", shadowOf(service).getIsJobFinished());
        assertEquals(Collections.singleton("uid-51"), Launcher.LINEUPS.keySet());
    }

    /** The launcher's live provider: keeps the last lineup pushed for each station. */
    public static final class Launcher extends ContentProvider {
        static final Map<String, ContentValues[]> LINEUPS = new ConcurrentHashMap<>();

        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {
            LINEUPS.put(uri.getLastPathSegment(), values);
            return values.length;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            LINEUPS.remove(uri.getLastPathSegment());
            return 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The platform's TV provider, programs only: answers the queries that a TV provider answers. */
    public static final class TvProvider extends ContentProvider {
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            mDb = SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE programs (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                    + " channel_id INTEGER, title TEXT, episode_title TEXT, short_description TEXT, long_description TEXT,"
                    + " poster_art_uri TEXT, thumbnail_uri TEXT, content_rating TEXT, internal_provider_data BLOB,"
                    + " start_time_utc_millis INTEGER, end_time_utc_millis INTEGER)");
            return true;
        }

        void addProgram(long channelId, String title, long start, long end) {
            ContentValues program = new ContentValues();
            program.put("package_name", TUNER.substring(0, TUNER.indexOf('/')));
            program.put("channel_id", channelId);
            program.put("title", title);
            program.put("start_time_utc_millis", start);
            program.put("end_time_utc_millis", end);
            mDb.insert("programs", null, program);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.getPathSegments().equals(Arrays.asList("program"))) {
                return null;
            }
            if (uri.getQueryParameter("channel") != null) {
                // the channel's programs that overlap [start_time, end_time]
                return mDb.query("programs", projection,
                        "channel_id=? AND start_time_utc_millis<=? AND end_time_utc_millis>=?",
                        new String[] {uri.getQueryParameter("channel"), uri.getQueryParameter("end_time"),
                                uri.getQueryParameter("start_time")}, null, null, "start_time_utc_millis");
            }
            return mDb.query("programs", projection, selection, args, null, null, sortOrder);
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

    /** A tuner channel as the content service stores it once it has matched it. */
    private static StationMetadata station(long tifId, String name, String number) {
        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(TUNER.substring(0, TUNER.indexOf('/')))
                .stationKey("key-" + tifId)
                .expirationTime(-1L)
                .tifDisplayName(name)
                .displayName(name)
                .displayNumber(number)
                .tifChannelId(tifId)
                .tifTsid(-1L)
                .attrs(EnumSet.of(EpgStationAttribute.ENTITLED))
                .genres(new HashSet<>())
                .providerGenres(new HashSet<>())
                .rankingOptions(new HashMap<>())
                .playbackInputId(TUNER)
                .customPlaybackInputId(TUNER)
                .playbackChannelUri("content://android.media.tv/channel/" + tifId)
                .channelType("TYPE_ATSC_T")
                .serviceType("SERVICE_TYPE_AUDIO_VIDEO")
                .browsable(true)
                .searchable(true)
                .barkerChannelId(-1L)
                .uid(tifId)
                .internalChannelNumber(Double.parseDouble(number))
                .svlId("")
                .build();
    }

    /** Stores the stations through the content service's station DAO, off the main thread as the service does, and waits for its registry to list them. */
    private static void seedStations(StationMetadata... stations) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> stored = worker.submit(() -> {
            ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
            StationMetadataRegistry metadata = component.stationMetadataRegistry();
            Field dao = StationMetadataRegistry.class.getDeclaredField("mStationMetadataDao");
            dao.setAccessible(true);
            ((StationMetadataDao) dao.get(metadata)).removeAddStations(Collections.emptyList(), Arrays.asList(stations));
            while (component.stationRegistry().size() < stations.length) {
                Thread.sleep(25);
            }
            return null;
        });
        for (int i = 0; i < 800 && !stored.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        worker.shutdownNow();
        stored.get(1, TimeUnit.SECONDS);
    }
}
