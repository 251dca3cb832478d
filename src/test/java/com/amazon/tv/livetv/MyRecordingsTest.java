/*
 * Exercises the DVR recordings flow end to end in Robolectric. Before each test, one finished
 * recording is written to both the Amazon DVR provider and the TIF recorded programs table. A
 * local live service then answers program lookups, the app is pointed at that service, and the
 * content service is bound; after the test the service is closed. The tests cover the broadcast
 * that opens My Recordings, the grid and its deletion dialogs, the player and its clock, playback
 * and detail-page directives, and the next-episode query. observePlayback and awaitPlayed capture
 * the recorded-program URIs that the platform's TV view service is asked to play.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.RemoteTvViewService;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.tv.dvrplayer.RecordedPlayerActivity;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuActivity;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.dvr.DeleteRecordingsActivity;
import com.amazon.tv.livetv.dvr.WatchCurrentRecordingActivity;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentviewer.OpenMyRecordingsReceiver;
import com.amazon.tv.livetv.dvrcontentviewer.activity.MyRecordingsActivity;

import liveservice.LiveServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyRecordingsTest {

    /**
     * Every seeded DVR row, TIF row and hand-built RecordedProgram uses this input, so they all
     * agree on which tuner holds the recording.
     */
    private static final String INPUT = "com.example.tuner/.TunerService";

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    private LiveServiceServer service;

    @Before
    public void aTunerWithOneFinishedRecording() throws Exception {
        // The recording starts two hours ago and ends one hour ago, so it is finished. For
        // example, at 10:00 it runs from 08:00 to 09:00.
        long start = System.currentTimeMillis() - 2 * 3600_000L;
        record(5L, "amzn1.program.5", "Nature Hour", start, start + 3600_000L);
        service = LiveServiceServer.start();
        // The service answers an "epg/programs" query keyed by the quoted program id with this
        // program JSON. This is how the title reaches screens that look programs up by id.
        service.put("epg/programs", "\"amzn1.program.5\"", "{\"programId\":\"amzn1.program.5\","
                + "\"title\":\"Nature Hour\",\"typeId\":\"amazon.live.item-type.episode\"}");
        // The app is pointed at the live service before the content service is bound.
        useLiveService(service);
        AppProcess.bindContentService(app);
    }

    @After
    public void stopTheLiveService() {
        service.close();
    }

    @Test
    public void theRecordingsButtonOpensMyRecordings() {
        // An explicit broadcast addressed to the receiver's component, the way the recordings
        // button sends it.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, OpenMyRecordingsReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyRecordingsActivity.class.getName(), next.getComponent().getClassName());
        // A receiver starts activities from a non-activity context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void myRecordingsShowsTheRecordings() throws Exception {
        MyRecordingsActivity grid = Robolectric.buildActivity(MyRecordingsActivity.class,
                new Intent(app, MyRecordingsActivity.class)).setup().get();

        // The grid loads its cards asynchronously, so await keeps polling until shown finds the
        // title.
        assertNotNull(ExampleTuner.await(() -> ExampleTuner.shown(grid.getWindow().getDecorView(), "Nature Hour")));
    }

    @Test
    public void myRecordingsWritesItsTitleAtTheBreadCrumbsSize() {
        MyRecordingsActivity grid = Robolectric.buildActivity(MyRecordingsActivity.class,
                new Intent(app, MyRecordingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = ExampleTuner.shown(grid.findViewById(R.id.bread_crumb_container),
                app.getString(R.string.my_recordings_title));
        // getTextSize returns a float while the dimension is a whole pixel count, so half a pixel
        // of difference is allowed.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.bread_crumb_text_size), title.getTextSize(), 0.5f);
    }

    @Test
    public void deletingARecordingFromItsOptionsTakesItOffMyRecordings() throws Exception {
        MyRecordingsActivity grid = Robolectric.buildActivity(MyRecordingsActivity.class,
                new Intent(app, MyRecordingsActivity.class)).setup().get();
        assertNotNull(ExampleTuner.await(() -> ExampleTuner.shown(grid.getWindow().getDecorView(), "Nature Hour")));

        // MENU on the card opens its options, CENTER their "Delete"; LEFT and CENTER confirm it
        AppProcess.press(grid, KeyEvent.KEYCODE_MENU);
        Activity options = Robolectric.buildActivity(ContextMenuActivity.class, AppProcess.awaitStartedActivity(app))
                .setup().get();
        AppProcess.press(options, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity delete = Robolectric.buildActivity(DeleteRecordingsActivity.class,
                AppProcess.awaitStartedActivity(app)).setup().get();
        // The delete confirmation is a DialogFragment tagged "dialog", and key presses go to its
        // own window, not the activity's.
        Window confirm = ((DialogFragment) delete.getFragmentManager().findFragmentByTag("dialog")).getDialog()
                .getWindow();
        // LEFT moves the dialog's focus onto the confirming button, and CENTER presses it.
        AppProcess.press(confirm, KeyEvent.KEYCODE_DPAD_LEFT);
        AppProcess.press(confirm, KeyEvent.KEYCODE_DPAD_CENTER);

        // the DVR has removed it, and the grid, told of the change, reads the recordings again: no card is left
        RecyclerView cards = grid.findViewById(R.id.recordings_grid_view);
        // await treats null as "not yet", so this returns true only once the adapter's count
        // reaches 0.
        assertNotNull(ExampleTuner.await(() -> cards.getAdapter().getItemCount() == 0 ? true : null));
    }

    @Test
    public void watchingARecordingFromItsStartPlaysTheRecordedProgram() throws Exception {
        // The observer is registered before the player exists, so no play request is missed.
        List<Uri> played = observePlayback();
        // tifId "5" matches the TIF _ID of the recording seeded in setup.
        RecordedProgram recording = RecordedProgram.recordedProgramBuilder().title("Nature Hour").tifId("5")
                .inputId(INPUT).attrs(EnumSet.noneOf(EpgScheduleAttribute.class)).build();

        WatchCurrentRecordingActivity choice = Robolectric.buildActivity(WatchCurrentRecordingActivity.class,
                new Intent(app, WatchCurrentRecordingActivity.class).putExtra("recordedProgram", recording)
                        .putExtra("tifChannelId", 42L)).setup().get();
        DialogFragment dialog = (DialogFragment) choice.getFragmentManager().findFragmentByTag("dialog");
        assertEquals("Nature Hour", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        // The dialog's right button is the choice the test takes to watch from the start. After
        // it, the choice activity finishes and the player is started.
        dialog.getView().findViewById(R.id.dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice.isFinishing());

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordedPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the recording by its TIF id, the same "5".
        assertEquals("5", play.getStringExtra("recording_id"));
        Activity player = Robolectric.buildActivity(RecordedPlayerActivity.class, play).setup().get();
        assertEquals(TvContract.buildRecordedProgramUri(5), awaitPlayed(played));

        // its time is its position within the recording, seconds from its start: not the wall clock's distance past
        // its end
        TextView time = player.findViewById(R.id.SceneTimetext);
        String started = ExampleTuner.await(() -> time.length() > 0 ? time.getText().toString() : null);
        // Within the first ten seconds of the recording the clock reads "00:00" to "00:09". A
        // wall-clock distance past the end would be over an hour.
        assertTrue(started, started.matches("00:0\\d"));

        // it plays on; PLAY_PAUSE pauses it, its time stands, and PLAY_PAUSE again plays it on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(started, time.getText().toString());
        AppProcess.press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // The player must not answer PLAY_PAUSE with its unable-to-pause toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.unable_pause)));
        String paused = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, time.getText().toString());
        AppProcess.press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Once playback resumes, 2 seconds are enough for the time to move on from the paused
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(paused, time.getText().toString());
    }

    @Test
    public void aPlayDirectivePlaysTheRecordingItNamesByItsPlatformId() throws Exception {
        List<Uri> played = observePlayback();
        // what the platform sends for "play that recording" (a voice or remote directive)
        Uri directive = Uri.parse("livetv://com.amazon.tv.livetv/playRecorded").buildUpon().appendQueryParameter(
                "providerId", "{\"recorded_program_id\":\"rec-5\",\"input_id\":\"" + INPUT + "\",\"source\":100}")
                .build();

        Robolectric.buildActivity(RecordedPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, directive).setClass(app, RecordedPlayerActivity.class)).setup();
        assertEquals(TvContract.buildRecordedProgramUri(5), awaitPlayed(played));
    }

    @Test
    public void aDetailPageDirectiveOpensTheDetailsOfTheRecordingItNames() throws Exception {
        // what the platform sends for "show that recording's details"
        Uri directive = Uri.parse("livetv://com.amazon.tv.livetv/openDetailPage").buildUpon().appendQueryParameter(
                "providerId", "{\"program_id\":\"amzn1.program.5\",\"type\":1,\"source\":100}").build();

        LiveTvDetailsPageActivity details = Robolectric.buildActivity(LiveTvDetailsPageActivity.class,
                new Intent(Intent.ACTION_VIEW, directive).setClass(app, LiveTvDetailsPageActivity.class)).setup().get();
        // A page that cannot resolve the directive finishes; this one must stay open.
        assertFalse(details.isFinishing());
        assertNotNull(ExampleTuner.await(() -> ExampleTuner.shown(details.getWindow().getDecorView(), "Nature Hour")));
    }

    @Test
    public void theNextEpisodeOfAShowPassesOverADeletedOne() throws Exception {
        // Three hour-long episodes of one show air back to back, starting ten hours ago. Only
        // episode 2 (id 7) is soft-removed.
        long start = System.currentTimeMillis() - 10 * 3600_000L;
        record(6L, "amzn1.program.6", "Episode 1", start, start + 3600_000L, "amzn1.show.1", 0);
        record(7L, "amzn1.program.7", "Episode 2", start + 3600_000L, start + 7200_000L, "amzn1.show.1", 1);
        record(8L, "amzn1.program.8", "Episode 3", start + 7200_000L, start + 10800_000L, "amzn1.show.1", 0);

        // The query runs on a worker thread while this thread keeps idling the main looper. The
        // loop gives it at most 400 rounds of 25 ms, about 10 seconds.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<RecordedProgram> next = worker.submit(() -> ContentServiceComponent.INSTANCE.get()
                .recordedProgramManager().getNextRecordedProgramForShow("amzn1.show.1", "6", start));
        for (int i = 0; i < 400 && !next.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // shutdownNow interrupts the worker if it is still running. get then waits at most 1
        // second and otherwise throws TimeoutException, which fails the test.
        worker.shutdownNow();
        // Asked for the episode after "6", the manager skips 7 because it is soft-removed and
        // returns 8.
        assertEquals("8", next.get(1, TimeUnit.SECONDS).getTifId());
    }

    /** Points the app at the test's live service, the way the device's routing change does. */
    private void useLiveService(LiveServiceServer service) {
        // Debug mode and the debug endpoint are stored in secure settings, and then the routing
        // change is broadcast so the app reads them.
        Settings.Secure.putInt(app.getContentResolver(), "live_debug_mode", 1);
        Settings.Secure.putString(app.getContentResolver(), "live_debug_endpoint", service.endpoint());
        // The broadcast requires its receivers to hold this permission, so the app is granted it
        // first.
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        // Idling lets the app's receiver handle the routing change before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the platform's TV view is asked to play. */
    private static List<Uri> observePlayback() {
        // The handler delivers callbacks on the main looper, so the list only fills while that
        // looper is idled.
        List<Uri> played = new ArrayList<>();
        Robolectric.buildService(RemoteTvViewService.class).create().get().setLifecycleObserver(
                new RemoteTvViewService.LifecycleObserver() {
                    @Override
                    public void onTimeShiftPlay(String inputId, Uri recordedProgramUri) {
                        played.add(recordedProgramUri);
                    }
                }, new Handler(Looper.getMainLooper()));
        return played;
    }

    /** The last recording that the player played, once it has read the recording on its own threads. */
    private static Uri awaitPlayed(List<Uri> played) throws InterruptedException {
        // Polls for up to 400 rounds of 50 ms, about 20 seconds, idling the main looper each round
        // so queued callbacks arrive.
        for (int i = 0; i < 400 && played.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the player played nothing", !played.isEmpty());
        // If several plays were requested, the latest one is returned.
        return played.get(played.size() - 1);
    }

    /** One recording as the platform keeps it: its row in the DVR provider and its TIF recorded program. */
    private void record(long id, String programId, String title, long start, long end) {
        // Ordinary recordings belong to no show and are not soft-removed.
        record(id, programId, title, start, end, null, 0);
    }

    private void record(long id, String programId, String title, long start, long end, String showId,
            int softRemoved) {
        // The DVR row and the TIF row share the same _id, so either can be found from the other's
        // id.
        ContentValues amazon = new ContentValues();
        amazon.put("show_id", showId);
        amazon.put("_id", id);
        amazon.put("input_id", INPUT);
        // For id 5 this is "rec-5", the id that a play directive uses for the recording.
        amazon.put("internal_provider_id", "rec-" + id);
        amazon.put("program_id", programId);
        // The DVR table holds the channel as the string "42", while the TIF row holds it as the
        // number 42.
        amazon.put("internal_provider_channel_id", "42");
        amazon.put("recording_start_time_utc_millis", start);
        amazon.put("recording_end_time_utc_millis", end);
        amazon.put("watch_progress_millis", 0L);
        amazon.put("soft_removed", softRemoved);
        amazon.put("automatic_delete", 1);
        amazon.put("browsable", 1);
        amazon.put("epg_start_time_utc_millis", start);
        amazon.put("epg_end_time_utc_millis", end);
        amazon.put("version", "1");
        app.getContentResolver().insert(AmazonTvContract.RecordedPrograms.CONTENT_URI, amazon);

        ContentValues tif = new ContentValues();
        tif.put(TvContract.RecordedPrograms._ID, id);
        tif.put(TvContract.RecordedPrograms.COLUMN_INPUT_ID, INPUT);
        tif.put(TvContract.RecordedPrograms.COLUMN_CHANNEL_ID, 42L);
        tif.put(TvContract.RecordedPrograms.COLUMN_TITLE, title);
        tif.put(TvContract.RecordedPrograms.COLUMN_START_TIME_UTC_MILLIS, start);
        tif.put(TvContract.RecordedPrograms.COLUMN_END_TIME_UTC_MILLIS, end);
        // The duration is end minus start; for the one-hour recordings seeded here that is
        // 3,600,000 ms.
        tif.put(TvContract.RecordedPrograms.COLUMN_RECORDING_DURATION_MILLIS, end - start);
        app.getContentResolver().insert(TvContract.RecordedPrograms.CONTENT_URI, tif);
    }
}
