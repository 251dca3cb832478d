package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker;
import com.amazon.tv.livetv.debug.DebugSettings;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationListUploadTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChannelThatTheSyncMatchedIsUploadedInTheStationListOverDeviceMessaging() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues channel = new ContentValues();
        channel.put(TvContract.Channels._ID, 42L);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Channel 7");
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, "7");
        channel.put(TvContract.Channels.COLUMN_INPUT_ID, "com.example.tuner/.TunerService");
        channel.put(TvContract.Channels.COLUMN_PACKAGE_NAME, "com.example.tuner");
        channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_OTHER);
        channel.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
        channel.put(TvContract.Channels.COLUMN_SEARCHABLE, 1);
        channel.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                "{\"externalIdType\":\"amazon\",\"externalIdValue\":\"amzn1.station.7\"}".getBytes());
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel);
        AppProcess.online(app);
        MessagingHelper.QUEUED_MESSAGES.clear();

        try (LiveServiceServer service = LiveServiceServer.start()) {
            service.answer("epg/whitelistedProviders", "{\"ttlMinutes\":60,\"providerGroups\":[],\"providers\":[{\"providerId\":"
                    + "\"com.example.tuner\",\"displayName\":\"Example Tuner\",\"supportContent\":[\"linear\"],\"rank\":1}]}");
            service.put("epg/stations", "\"amzn1.station.7\"", "{\"stationId\":\"amzn1.station.7\",\"name\":\"Seven News\"}");
            service.answer("epg/providerPreferences", "{\"success\":true}");
            shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED", "com.amazon.permission.GLOBAL_SYNC");
            DebugSettings debug = new DebugSettings(app);
            debug.setDebugMode(true);
            debug.setDebugEndpoint(service.endpoint());
            shadowOf(Looper.getMainLooper()).idle();

            app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.FORCE_SYNC"), "com.amazon.permission.GLOBAL_SYNC");
            shadowOf(Looper.getMainLooper()).idle();
            Intent sync;
            do {
                sync = AppProcess.nextStartedService(app, SyncSchedulerService.class);
            } while (sync.getSerializableExtra("SYNC_TRIGGER") != SyncTrigger.GLOBAL_CONTENT_SYNC);
            Robolectric.buildService(SyncSchedulerService.class, sync).create().startCommand(0, 1);
            awaitWork(app, SyncTrigger.GLOBAL_CONTENT_SYNC.toString());
            awaitWork(app, StationListUpdateWorker.class.getName());
            // and the user's provider preferences went up with the sync
            assertEquals(1, service.requests("epg/providerPreferences").size());
        }

        MessagingHelper.QueuedMessage message = MessagingHelper.QUEUED_MESSAGES.get(0);
        assertEquals("FireTvMessageChunk", message.topic);
        Intent flush;
        do {
            flush = shadowOf(app).getNextStartedService();
            assertNotNull(flush);
        } while (!"com.amazon.dcp.messaging.action.FLUSH_MESSAGES".equals(flush.getAction()));
        assertEquals("com.amazon.device.messaging", flush.getPackage());
        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
                Cursor status = gcs.rawQuery("SELECT station_hash FROM station_sync_status WHERE provider_id = ?",
                        new String[] {"com.example.tuner/.TunerService"})) {
            assertTrue(status.moveToFirst());
        }
    }

    @Test
    public void theStationPreferenceJobUploadsThePreferencesWithTheProfilesToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            service.answer("epg/stationPreferences", "{\"success\":true}");
            shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
            DebugSettings debug = new DebugSettings(app);
            debug.setDebugMode(true);
            debug.setDebugEndpoint(service.endpoint());
            shadowOf(Looper.getMainLooper()).idle();

            StationPreferenceSyncService job = Robolectric.buildService(StationPreferenceSyncService.class).create().get();
            job.onStartJob(jobParameters(78287733, new PersistableBundle()));
            for (int i = 0; i < 400 && !shadowOf(job).getIsJobFinished(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(shadowOf(job).getIsJobFinished());
            LiveServiceServer.Request upload = service.requests("epg/stationPreferences").get(0);
            assertTrue(upload.body.get("stationPreferences").isArray());
            assertFalse(upload.headers.getOrDefault("x-amz-access-token", "").isEmpty());
        }
    }

    /** The parameters that the platform hands a job service for the given job (hidden constructor). */
    private static JobParameters jobParameters(int jobId, PersistableBundle extras) throws Exception {
        for (Constructor<?> constructor : JobParameters.class.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (!Arrays.asList(types).contains(PersistableBundle.class)) {
                continue;
            }
            Object[] args = new Object[types.length];
            boolean idSet = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == int.class) {
                    args[i] = idSet ? 0 : jobId;
                    idSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == PersistableBundle.class) {
                    args[i] = extras;
                } else if (types[i] == Bundle.class) {
                    args[i] = new Bundle();
                }
            }
            return (JobParameters) constructor.newInstance(args);
        }
        throw new AssertionError("no JobParameters constructor");
    }

    /** The work tagged so, once WorkManager has run it. */
    private static void awaitWork(Application app, String tag) throws Exception {
        List<WorkInfo> work = null;
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
            if (!work.isEmpty() && work.get(work.size() - 1).getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, work.get(work.size() - 1).getState());
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("work not finished: " + work);
    }
}
