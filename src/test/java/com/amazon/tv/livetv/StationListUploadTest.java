/*
 * Robolectric tests of uploads to a local live service server. The first seeds channel seven, goes
 * online, forces a guide sync and waits for the station list update work. It then checks that a
 * chunk message was queued for device messaging, that a flush intent was started for the messaging
 * package and that gcs.db holds a station hash row for the tuner provider. The second points debug
 * settings at the server, runs the station preference job by hand and checks the body and token
 * header of its upload.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.PersistableBundle;

import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker;
import com.amazon.tv.livetv.debug.DebugSettings;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationListUploadTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChannelThatTheSyncMatchedIsUploadedInTheStationListOverDeviceMessaging() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideSyncTest.addChannelSeven(app, "amazon", "amzn1.station.7");
        AppProcess.online(app);
        // Clears the static queue so get(0) below reads a message queued by this sync alone.
        MessagingHelper.QUEUED_MESSAGES.clear();

        try (LiveServiceServer service = LiveServiceServer.start()) {
            // The provider list names one provider, com.example.tuner, for linear content.
            service.answer("epg/whitelistedProviders", "{\"ttlMinutes\":60,\"providerGroups\":[],\"providers\":[{\"providerId\":"
                    + "\"com.example.tuner\",\"displayName\":\"Example Tuner\",\"supportContent\":[\"linear\"],\"rank\":1}]}");
            // Answers the station lookup for the id given to channel seven.
            service.put("epg/stations", "\"amzn1.station.7\"", "{\"stationId\":\"amzn1.station.7\",\"name\":\"Seven News\"}");
            GuideSyncTest.forceSync(app, service);
            GuideSyncTest.awaitWork(app, StationListUpdateWorker.class.getName());
            // and the user's provider preferences went up with the sync
            assertEquals(1, service.requests("epg/providerPreferences").size());
        }

        MessagingHelper.QueuedMessage message = MessagingHelper.QUEUED_MESSAGES.get(0);
        assertEquals("FireTvMessageChunk", message.topic);
        Intent flush;
        // Skips other started services until the flush intent; assertNotNull fails the test if
        // none is left before it turns up.
        do {
            flush = shadowOf(app).getNextStartedService();
            assertNotNull(flush);
        } while (!"com.amazon.dcp.messaging.action.FLUSH_MESSAGES".equals(flush.getAction()));
        assertEquals("com.amazon.device.messaging", flush.getPackage());
        // Opened read-only; moveToFirst returning true means at least one status row exists for
        // the tuner's provider id.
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
            // Debug mode with the server's endpoint sends the job's requests to the local server,
            // and idling the main looper runs any work these settings posted.
            debug.setDebugMode(true);
            debug.setDebugEndpoint(service.endpoint());
            shadowOf(Looper.getMainLooper()).idle();

            StationPreferenceSyncService job = Robolectric.buildService(StationPreferenceSyncService.class).create().get();
            job.onStartJob(AppProcess.jobParameters(78287733, new PersistableBundle()));
            // Waits at most 400 rounds of 50 ms, about 20 seconds, idling the main looper each
            // round so main-thread callbacks of the job can run.
            for (int i = 0; i < 400 && !shadowOf(job).getIsJobFinished(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(shadowOf(job).getIsJobFinished());
            LiveServiceServer.Request upload = service.requests("epg/stationPreferences").get(0);
            assertTrue(upload.body.get("stationPreferences").isArray());
            // An absent token header counts as empty and fails the test, as an empty value does.
            assertFalse(upload.headers.getOrDefault("x-amz-access-token", "").isEmpty());
        }
    }
}
