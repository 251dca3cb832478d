/*
 * Tests the content service's guide sync against a local LiveServiceServer. TV channels are
 * inserted through the TvContract provider and the server is given canned answers per endpoint.
 * forceSync then triggers a GLOBAL_CONTENT_SYNC and waits until WorkManager reports it finished,
 * after which the tests read gcs.db directly. The static helpers are shared with
 * GuideActivityTest. Channels and server answers must be in place before forceSync runs, and the
 * database is opened only once the work has succeeded.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.debug.DebugSettings;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GuideSyncTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The input id of every channel made here; its package part matches the channels'
     * COLUMN_PACKAGE_NAME and the whitelisted provider id.
     */
    private static final String INPUT = "com.example.tuner/.TunerService";

    @Test
    public void aForcedSyncMatchesTheTvChannelAndDownloadsItsGuideFromTheLiveService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String today = utc("yyyy-MM-dd", new Date());
        try (LiveServiceServer service = LiveServiceServer.start()) {
            syncChannelSeven(app, service);

            // Each check reads the body of the first request the server got on that endpoint: the
            // station asked for, the day's schedule bucket and the programme.
            assertEquals("amzn1.station.7",
                    service.requests("epg/stations").get(0).body.get("stationIds").get(0).asText());
            assertEquals(today,
                    service.requests("epg/schedules").get(0).body.get("scheduleBuckets").get(0).get("date").asText());
            assertEquals("amzn1.program.1",
                    service.requests("epg/programs").get(0).body.get("programIds").get(0).asText());
        }

        // Read-only and opened after the sync has finished, since forceSync returns only once the
        // work succeeded.
        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            // row joins the columns with "|", so this reads as affiliate_name then tif_id.
            assertEquals("Seven News|42", row(gcs, "SELECT affiliate_name, tif_id FROM station WHERE amz_id = ?", "amzn1.station.7"));
            assertEquals("amzn1.program.1", row(gcs, "SELECT program_id FROM event WHERE amz_station_id = ?", "amzn1.station.7"));
            assertEquals("Evening News", row(gcs, "SELECT title FROM program WHERE prg_id = ?", "amzn1.program.1"));
            // Asks for a positive count with no leading zero: "1" or "12" pass, "0" fails.
            assertTrue(row(gcs, "SELECT COUNT(*) FROM schedulebucket WHERE amz_station_id = ?", "amzn1.station.7")
                    .matches("[1-9]\\d*"));
        }
    }

    @Test
    public void twoTvChannelsOfTheSameStationBothGetItsMetadata() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the tuner carries the station twice, each channel with its own id that the live service translates
        ContentValues hd = channel(43L, "7.1", "Channel 7 HD");
        hd.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                "{\"externalIdType\":\"tuner\",\"externalIdValue\":\"seven-hd\"}".getBytes());
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, hd);
        try (LiveServiceServer service = LiveServiceServer.start()) {
            // Added before syncChannelSeven adds the answer for channel 42's own id.
            service.put("epg/linearTranslatedIds", "{\"idType\":\"tuner\",\"id\":\"seven-hd\"}",
                    "{\"idType\":\"amazon\",\"id\":\"amzn1.station.7\"}");
            syncChannelSeven(app, service);
        }

        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            assertEquals("Seven News|amzn1.station.7", row(gcs, "SELECT affiliate_name, amz_id FROM station WHERE tif_id = ?", "42"));
            assertEquals("Seven News|amzn1.station.7", row(gcs, "SELECT affiliate_name, amz_id FROM station WHERE tif_id = ?", "43"));
        }
    }

    @Test
    public void aSourceInTwoProviderGroupsIsStoredAsAMemberOfBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            // put pairs a request value with its answer, while answer gives the endpoint a reply
            // with no request value; here the one provider belongs to two groups.
            service.answer("epg/whitelistedProviders", "{\"ttlMinutes\":60,\"providerGroups\":[{\"groupId\":\"antenna\"},"
                    + "{\"groupId\":\"local\"}],\"providers\":[{\"providerId\":\"com.example.tuner\",\"displayName\":\"Example Tuner\","
                    + "\"supportContent\":[\"linear\"],\"rank\":1,\"groups\":[{\"groupId\":\"antenna\",\"channelInclusion\":\"all\"},"
                    + "{\"groupId\":\"local\",\"channelInclusion\":\"all\"}]}]}");
            // No channel is added, since only the provider group rows are checked.
            forceSync(app, service);
        }

        try (SQLiteDatabase gcs = SQLiteDatabase.openDatabase(app.getDatabasePath("gcs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            // The inner query sorts the ids so that the joined result is expected as
            // "antenna,local".
            assertEquals("antenna,local", row(gcs, "SELECT group_concat(groupId) FROM (SELECT groupId FROM "
                    + "provider_group_membership WHERE providerId = ? ORDER BY groupId)", "com.example.tuner"));
        }
    }

    /**
     * A device with one tuner channel (TV channel 42, "7") whose guide the live service holds: station Seven News
     * (amzn1.station.7) airs Evening News (amzn1.program.1, "The day's news") this hour; a forced sync brings both in.
     */
    static void syncChannelSeven(Application app, LiveServiceServer service) throws Exception {
        // The id type and value here are the pair the translated-ids answer below is keyed on.
        addChannelSeven(app, "tuner", "seven");

        String today = utc("yyyy-MM-dd", new Date());
        // The whitelisted provider id equals the channels' package name, with no provider groups.
        service.answer("epg/whitelistedProviders", "{\"ttlMinutes\":60,\"providerGroups\":[],\"providers\":[{\"providerId\":\"com.example.tuner\","
                + "\"displayName\":\"Example Tuner\",\"supportContent\":[\"linear\"],\"rank\":1}]}");
        service.put("epg/linearTranslatedIds", "{\"idType\":\"tuner\",\"id\":\"seven\"}",
                "{\"idType\":\"amazon\",\"id\":\"amzn1.station.7\"}");
        service.put("epg/stations", "\"amzn1.station.7\"",
                "{\"stationId\":\"amzn1.station.7\",\"name\":\"Seven News\",\"callsign\":\"SVN\"}");
        // The schedule is keyed by station and today's UTC date; its programme starts on the
        // current UTC hour and lasts 3600 s, so at 14:37 UTC it runs from 14:00:00 to 15:00:00 and
        // is on air now.
        service.put("epg/schedules", "{\"stationId\":\"amzn1.station.7\",\"date\":\"" + today + "\"}",
                "[{\"programId\":\"amzn1.program.1\",\"stationId\":\"amzn1.station.7\",\"startTime\":\""
                        + utc("yyyy-MM-dd'T'HH:00:00", new Date()) + "\",\"durationSecs\":3600}]");
        service.put("epg/programs", "\"amzn1.program.1\"",
                "{\"programId\":\"amzn1.program.1\",\"title\":\"Evening News\",\"shortDescription\":\"The day's news\"}");
        forceSync(app, service);
    }

    /**
     * The device's TV channel list: one channel of a tuner app (TV channel 42, "Channel 7", number 7), with the id
     * its app gives it.
     */
    static void addChannelSeven(Application app, String externalIdType, String externalIdValue) {
        ContentValues channel = channel(42L, "7", "Channel 7");
        // The external id goes in as the bytes of a small JSON object in the channel's internal
        // provider data.
        channel.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                ("{\"externalIdType\":\"" + externalIdType + "\",\"externalIdValue\":\"" + externalIdValue + "\"}").getBytes());
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel);
    }

    /** One more channel of the tuner app, one that the live service doesn't know. */
    static void addChannel(Application app, long id, String number, String name) {
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel(id, number, name));
    }

    /**
     * Channel rows here are browsable and searchable and belong to INPUT.
     */
    private static ContentValues channel(long id, String number, String name) {
        ContentValues channel = new ContentValues();
        channel.put(TvContract.Channels._ID, id);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, number);
        channel.put(TvContract.Channels.COLUMN_INPUT_ID, INPUT);
        channel.put(TvContract.Channels.COLUMN_PACKAGE_NAME, "com.example.tuner");
        channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_OTHER);
        channel.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
        channel.put(TvContract.Channels.COLUMN_SEARCHABLE, 1);
        return channel;
    }

    /** A forced sync of the content service against the live service (its provider preferences answered), run to its end. */
    static void forceSync(Application app, LiveServiceServer service) throws Exception {
        // Every forced sync asks for provider preferences, so the answer is set here rather than
        // by each caller.
        service.answer("epg/providerPreferences", "{\"success\":true}");
        // the app's own endpoint setting (the debug screen's endpoint) points the content service at the local service
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED", "com.amazon.permission.GLOBAL_SYNC");
        DebugSettings debug = new DebugSettings(app);
        debug.setDebugMode(true);
        debug.setDebugEndpoint(service.endpoint());
        // Lets the main-looper work that the settings change starts run before the sync is
        // triggered.
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.FORCE_SYNC"), "com.amazon.permission.GLOBAL_SYNC");
        shadowOf(Looper.getMainLooper()).idle();
        Intent sync;
        // Skips services the app started for other triggers until the global content sync's intent
        // turns up.
        do {
            sync = AppProcess.nextStartedService(app, SyncSchedulerService.class);
        } while (sync.getSerializableExtra("SYNC_TRIGGER") != SyncTrigger.GLOBAL_CONTENT_SYNC);
        // Robolectric only records started services, so the service is built from that intent and
        // given its start command here.
        Robolectric.buildService(SyncSchedulerService.class, sync).create().startCommand(0, 1);
        // The sync's work is tagged with the trigger's name.
        awaitWork(app, SyncTrigger.GLOBAL_CONTENT_SYNC.toString());
    }

    /** The work tagged so, once WorkManager has run it. */
    static void awaitWork(Application app, String tag) throws Exception {
        List<WorkInfo> work = null;
        // Polls up to 600 times at 100 ms, about a minute, checking the last WorkInfo in the list
        // for that tag.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
            if (!work.isEmpty() && work.get(work.size() - 1).getState().isFinished()) {
                // A finished state may also be failed or cancelled, so the wait ends there and
                // only SUCCEEDED passes.
                assertEquals(WorkInfo.State.SUCCEEDED, work.get(work.size() - 1).getState());
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("work not finished: " + work);
    }

    /**
     * Reads the first row only, failing with the SQL as message when there is none; a null column
     * joins in as "null".
     */
    private static String row(SQLiteDatabase db, String sql, String arg) {
        try (Cursor cursor = db.rawQuery(sql, new String[] {arg})) {
            assertTrue(sql, cursor.moveToFirst());
            List<String> values = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                values.add(cursor.getString(i));
            }
            return String.join("|", values);
        }
    }

    /**
     * Formats in UTC so the dates match what the server is keyed on whatever the machine's zone;
     * "yyyy-MM-dd'T'HH:00:00" at 09:41 UTC gives the day with T09:00:00.
     */
    static String utc(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
