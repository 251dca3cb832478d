/*
 * Opens the live TV details page in Robolectric against a local live service and checks what it
 * shows and what its actions do. Each test that opens a programme page syncs channel seven's guide
 * through GuideSyncTest before binding the content service. eveningNews then opens the page as the
 * guide does for the programme airing this hour. The assertions cover texts, focus movement and
 * on-screen layout, drawn focus states, the player intent the Watch action starts, and the
 * recording request the Record action sends. onScreen, drawnUnder and AppProcess.drawn turn
 * visibility and drawing into values that can be compared.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.tv.TvContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;

import java.util.Date;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theDetailsPageShowsTheProgrammeAndItsWatchActionTunesTheChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an assertion fails.
        try (LiveServiceServer service = LiveServiceServer.start()) {
            // The guide is synced before the content service is bound.
            GuideSyncTest.syncChannelSeven(app, service);
            AppProcess.bindContentService(app);

            LiveTvDetailsPageActivity details = eveningNews(app);
            View window = details.getWindow().getDecorView();
            assertNotNull(await(() -> shown(window, "Evening News")));
            assertNotNull(shown(window, "The day's news"));
            // The watch action's label carries the programme title.
            assertNotNull(await(() -> shown(window, "Watch episode live: Evening News")));

            // DOWN moves the page to its rows: the focused card's mini details in place of the page's own texts, and
            // the Upcoming row, its header and card on the screen below them; UP moves it back
            AppProcess.press(details, KeyEvent.KEYCODE_DPAD_DOWN);
            // After DOWN, the newly focused view must lie wholly on the screen.
            assertNotNull(await(() -> onScreen(window.findFocus())));
            View header = onScreen(shown(window, app.getString(R.string.upcoming_row_header)));
            assertNotNull(header);
            View page = details.findViewById(R.id.videoDetailsSceneContainer);
            // The page's own container no longer shows the title; the title that is still found
            // belongs to the focused card's mini details.
            assertNull(shown(page, "Evening News"));
            TextView title = shown(window, "Evening News");
            int[] titleAt = new int[2];
            int[] headerAt = new int[2];
            title.getLocationOnScreen(titleAt);
            header.getLocationOnScreen(headerAt);
            // Screen y grows downward, so the title's bottom edge must not pass the header's top
            // edge.
            assertTrue(titleAt[1] + title.getHeight() <= headerAt[1]);
            AppProcess.press(details, KeyEvent.KEYCODE_DPAD_UP);
            assertNotNull(await(() -> shown(page, "Watch episode live: Evening News")));

            // the focused action, Watch episode live
            AppProcess.press(details, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent player = AppProcess.awaitStartedActivity(app);
            assertEquals(TvChannelsPlayerActivity.class.getName(), player.getComponent().getClassName());
            // The player is asked for the programme's channel by its TIF id, 42.
            assertEquals("42", player.getData().getQueryParameter("providerId"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onARecordingTunerTheRecordActionAsksTheDvrToRecordTheProgramme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Publishing the tuner as a recording input is what makes the Record action appear.
        RecordingPlatform.publishRecordingInput("com.example.tuner/.TunerService");
        // The count of requests already executed, so awaitRequest waits only for one sent after
        // this point.
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            GuideSyncTest.syncChannelSeven(app, service);
            AppProcess.bindContentService(app);

            LiveTvDetailsPageActivity details = eveningNews(app);
            String record = app.getString(R.string.record);
            View window = details.getWindow().getDecorView();
            View button = await(() -> shown(window, record));
            assertNotNull(button);
            // the channel's number, clear of the programme's title
            TextView title = shown(details.getWindow().getDecorView(), "Evening News");
            View number = details.findViewById(R.id.live_details_channel_number_label);
            int[] titleAt = new int[2];
            int[] numberAt = new int[2];
            title.getLocationOnScreen(titleAt);
            number.getLocationOnScreen(numberAt);
            // The number's left edge must lie right of where the title's first line ends.
            assertTrue(numberAt[0] > titleAt[0] + title.getLayout().getLineRight(0));
            Bitmap unfocused = AppProcess.drawn(button);
            View watch = shown(window, "Watch episode live");
            // A crop of the whole window under the Watch action, including what the page draws
            // beneath it, taken while Watch still has the focus.
            Bitmap focused = drawnUnder(window, watch);
            // from Watch episode live to Record, which shows that it has the focus
            AppProcess.press(details, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertFalse(unfocused.sameAs(AppProcess.drawn(button)));
            // and Watch episode live (its scene's focus under it) that it has it no longer
            assertNotNull(await(() -> focused.sameAs(drawnUnder(window, watch)) ? null : watch));
            AppProcess.press(details, KeyEvent.KEYCODE_DPAD_CENTER);

            TvRecordingRuleRequest request = RecordingPlatform.awaitRequest(before);
            assertEquals(TvRecordingRuleRequest.Operation.ADD, request.getOperation());
            // amzn1.program.1 is the Evening News programme that the page was opened for.
            assertEquals("amzn1.program.1", request.getRule().getTvRecordingRuleFilter().getTvProgram().getProgramId());
        }
    }

    @Test
    public void reopenedFromTheChannelsRowForAnotherProgrammeItsWatchActionTunesThatProgrammesChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            // a second channel, 8 (TV channel 43), whose station airs Quiz Night this hour
            GuideSyncTest.addChannel(app, 43L, "8", "Channel 8");
            // The channel's internal provider data gives the external id "eight", which the
            // service translates to station amzn1.station.8.
            ContentValues eight = new ContentValues();
            eight.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                    "{\"externalIdType\":\"tuner\",\"externalIdValue\":\"eight\"}".getBytes());
            app.getContentResolver().update(TvContract.buildChannelUri(43L), eight, null, null);
            service.put("epg/linearTranslatedIds", "{\"idType\":\"tuner\",\"id\":\"eight\"}",
                    "{\"idType\":\"amazon\",\"id\":\"amzn1.station.8\"}");
            service.put("epg/stations", "\"amzn1.station.8\"",
                    "{\"stationId\":\"amzn1.station.8\",\"name\":\"Eight Quiz\",\"callsign\":\"EQZ\"}");
            // Schedules are keyed by station and today's UTC date. The one airing starts at the
            // top of the current UTC hour and lasts 3600 seconds.
            service.put("epg/schedules", "{\"stationId\":\"amzn1.station.8\",\"date\":\""
                    + GuideSyncTest.utc("yyyy-MM-dd", new Date()) + "\"}",
                    "[{\"programId\":\"amzn1.program.2\",\"stationId\":\"amzn1.station.8\",\"startTime\":\""
                            + GuideSyncTest.utc("yyyy-MM-dd'T'HH:00:00", new Date()) + "\",\"durationSecs\":3600}]");
            service.put("epg/programs", "\"amzn1.program.2\"",
                    "{\"programId\":\"amzn1.program.2\",\"title\":\"Quiz Night\",\"shortDescription\":\"Questions\"}");
            GuideSyncTest.syncChannelSeven(app, service);
            AppProcess.bindContentService(app);

            // opened from the guide on channel 7, then, reused, from the channels row for Quiz Night
            long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
            ActivityController<LiveTvDetailsPageActivity> page = Robolectric.buildActivity(
                    LiveTvDetailsPageActivity.class, new Intent(app, LiveTvDetailsPageActivity.class)
                            .putExtra("programId", "amzn1.program.1").putExtra("program_focus_id", "amzn1.program.1")
                            .putExtra("details_page_ingress", "live_airing_epg").putExtra("program_start_time", start)
                            .putExtra("program_end_time", start + 3600_000L)
                            .putExtra("station_amazon_id", "amzn1.station.7").putExtra("station_tif_channel_id", "42"))
                    .setup().windowFocusChanged(true);
            assertNotNull(await(() -> shown(page.get().getWindow().getDecorView(), "Evening News")));
            // newIntent delivers the second request to the same activity instance. It carries no
            // station extras, so the page has to find the channel from the programme.
            page.newIntent(new Intent(app, LiveTvDetailsPageActivity.class).putExtra("programId", "amzn1.program.2")
                    .putExtra("program_focus_id", "amzn1.program.2").putExtra("details_page_ingress", "live_channels")
                    .putExtra("program_start_time", start).putExtra("program_end_time", start + 3600_000L));

            // its Watch action tunes Quiz Night's channel
            View window = page.get().getWindow().getDecorView();
            assertNotNull(await(() -> shown(window, "Watch episode live: Quiz Night")));
            AppProcess.press(page.get(), KeyEvent.KEYCODE_DPAD_CENTER);
            // 43 is channel 8's TIF id, not the 42 of the first programme.
            assertEquals("43", AppProcess.awaitStartedActivity(app).getData().getQueryParameter("providerId"));
        }
    }

    /** The view if the screen shows all of it, else null. */
    private static View onScreen(View view) {
        // getGlobalVisibleRect returns false when nothing of the view is visible. Otherwise the
        // visible part must match the view's full width and height.
        Rect seen = new Rect();
        return view != null && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
                && seen.height() == view.getHeight() ? view : null;
    }

    /** The window drawn where the view is, with what the page draws under it. */
    private static Bitmap drawnUnder(View window, View view) {
        int[] at = new int[2];
        // The offset within the window matches the coordinates of the window's drawn bitmap.
        // createBitmap throws if the crop reaches past that bitmap.
        view.getLocationInWindow(at);
        return Bitmap.createBitmap(AppProcess.drawn(window), at[0], at[1], view.getWidth(), view.getHeight());
    }

    /** The details page as the guide's programme menu opens it for the programme airing now, on a TV's window. */
    private static LiveTvDetailsPageActivity eveningNews(Application app) {
        // The start of the current hour, when Evening News airs in the synced guide.
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        return Robolectric.buildActivity(LiveTvDetailsPageActivity.class,
                new Intent(app, LiveTvDetailsPageActivity.class).putExtra("programId", "amzn1.program.1")
                        .putExtra("program_focus_id", "amzn1.program.1")
                        .putExtra("details_page_ingress", "live_airing_epg").putExtra("program_start_time", start)
                        .putExtra("program_end_time", start + 3600_000L)
                        .putExtra("station_amazon_id", "amzn1.station.7").putExtra("station_display_name", "Action News")
                        .putExtra("station_display_number", "7")).setup().windowFocusChanged(true).get();
    }

    @Test
    public void withoutAProgrammeTheDetailsPageCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);

        LiveTvDetailsPageActivity details = Robolectric.buildActivity(LiveTvDetailsPageActivity.class,
                new Intent(app, LiveTvDetailsPageActivity.class).putExtra("programId", "")).setup().get();

        assertTrue(details.isFinishing());
    }
}
