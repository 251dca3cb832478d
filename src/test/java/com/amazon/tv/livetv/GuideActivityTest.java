package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shade;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuActivity;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.guide.GuideActivity;

import java.time.Duration;
import java.util.Date;

import liveservice.LiveServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();
    private LiveServiceServer service;

    /**
     * A device with a recording tuner whose channel 7 has programmes (GuideSyncTest.syncChannelSeven), with the
     * content service bound.
     */
    @Before
    public void channelSevenWithItsGuide() throws Exception {
        RecordingPlatform.publishRecordingInput("com.example.tuner/.TunerService");
        service = LiveServiceServer.start();
        GuideSyncTest.syncChannelSeven(app, service);
        AppProcess.bindContentService(app);
    }

    @After
    public void stopService() {
        service.close();
    }

    @Test
    public void theGuideButtonOpensTheGuideOnTheChannelsProgrammes() throws Exception {
        Robolectric.buildActivity(GuideWrapperActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("livetv://showGuideButtonContent"))
                        .putExtra("playbackInputId", "com.example.tuner/.TunerService")).setup();
        Intent next = AppProcess.awaitStartedActivity(app);

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertShowsChannelSeven(Robolectric.buildActivity(GuideActivity.class, next).setup().get());
    }

    @Test
    public void theGuideOpensOnTheTifChannel() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("tifChannelId", 42L)).setup().get();
        assertShowsChannelSeven(guide);
        // the guide gives its mini details no air date, which then show no label for it either
        assertNull(shown(guide.findViewById(R.id.guide_mini_details_metadata_v1),
                app.getString(R.string.live_mini_detail_air_date_label)));
        // a device that is no smart TV shows no channel numbers in the rows, the focused one's neither
        assertFalse(guide.findViewById(R.id.station_list_v1).findViewById(R.id.station_number_text).isShown());
    }

    @Test
    public void theOptionsMenusRecordOptionAsksTheDvrToRecordTheProgramme() throws Exception {
        // and channel 9 below it, with its programme
        GuideSyncTest.addChannel(app, 43L, "9", "Channel 9");
        ContentValues nine = new ContentValues();
        nine.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, "{\"externalIdType\":\"tuner\",\"externalIdValue\":\"nine\"}".getBytes());
        app.getContentResolver().update(TvContract.buildChannelUri(43), nine, null, null);
        service.put("epg/linearTranslatedIds", "{\"idType\":\"tuner\",\"id\":\"nine\"}", "{\"idType\":\"amazon\",\"id\":\"amzn1.station.9\"}");
        service.put("epg/stations", "\"amzn1.station.9\"", "{\"stationId\":\"amzn1.station.9\",\"name\":\"Bay Sport\"}");
        service.put("epg/schedules", "{\"stationId\":\"amzn1.station.9\",\"date\":\"" + GuideSyncTest.utc("yyyy-MM-dd", new Date()) + "\"}",
                "[{\"programId\":\"amzn1.program.2\",\"stationId\":\"amzn1.station.9\",\"startTime\":\""
                        + GuideSyncTest.utc("yyyy-MM-dd'T'HH:00:00", new Date()) + "\",\"durationSecs\":3600}]");
        service.put("epg/programs", "\"amzn1.program.2\"", "{\"programId\":\"amzn1.program.2\",\"title\":\"Match of the Day\"}");
        GuideSyncTest.forceSync(app, service);
        int before = TvRecordingRuleClient.getExecutedRequests().size();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("tifChannelId", 42L)).setup().windowFocusChanged(true).get();
        assertNotNull(await(() -> shown(guide.findViewById(R.id.station_list_v1), "Evening News")));

        choose(guide, "Record program");

        TvRecordingRuleRequest request = RecordingPlatform.awaitRequest(before);
        assertEquals(TvRecordingRuleRequest.Operation.ADD, request.getOperation());
        assertEquals("amzn1.program.1", request.getRule().getTvRecordingRuleFilter().getTvProgram().getProgramId());
        assertEquals(TvContract.buildChannelUri(42), request.getRule().getTvRecordingRuleFilter().getChannelUri());
        // the DVR has scheduled the airing, where the app reads its schedule
        TvProgramFilter program = request.getRule().getTvRecordingRuleFilter().getTvProgram();
        ScheduleRecordingManager.ScheduleRecordingData scheduled = ScheduleRecordingManager.getScheduleRecordingData(
                app, "com.example.tuner/.TunerService", "42", program.getStartTime(), program.getEndTime());
        assertEquals("Evening News", ContentServiceComponent.INSTANCE.get().scheduleRecordingManager()
                .getById(scheduled.getScheduleRecordingId()).getTitle());
        // and the guide, which watches that airing's place below the DVR's schedule, shows it scheduled
        assertNotNull(await(() -> shown(guide.getWindow().getDecorView(),
                app.getString(R.string.badge_text_scheduled_recording_details))));

        // DOWN moves on to 9, whose programme the mini details show
        assertNotNull(await(() -> shown(guide.findViewById(R.id.station_list_v1), "Match of the Day")));
        AppProcess.press(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNotNull(await(() -> shown(guide.findViewById(R.id.guide_mini_details_metadata_v1), "Match of the Day")));
    }

    @Test
    public void theFavoritesPillShowsTheFavouriteAndAnEmptyFilterFallsBackToAll() throws Exception {
        GuideActivity guide = openOnSevenAndNineWithSevenMadeAFavourite();
        RecyclerView rows = guide.findViewById(R.id.station_list_v1);
        String favorites = app.getString(R.string.guide_filter_favorites);
        View favoritesPill = await(() -> shown(guide.getWindow().getDecorView(), favorites));
        // the pills row (the pill's item's list) names the channels' provider too; Recents, with nothing watched, isn't
        View pills = (View) favoritesPill.getParent().getParent().getParent();
        assertNotNull(shown(pills, "Example Tuner"));
        assertEquals(null, shown(pills, app.getString(R.string.guide_filter_recents)));

        // the favourite heads the rows with its own group: UP moves from 7 in the tuner's group to 7 in Favorites, the
        // top row, and UP there hands the focus to the pills row (All, Favorites, the provider), on All; RIGHT
        // moves it to Favorites, which lists 7 alone
        AppProcess.press(guide, KeyEvent.KEYCODE_DPAD_UP);
        AppProcess.press(guide, KeyEvent.KEYCODE_DPAD_UP);
        AppProcess.press(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 1 ? true : null));
        assertNotNull(shown(rows, "Channel 7"));
        // the focused pill shows apart from All
        assertNotEquals(shade((View) shown(pills, "All").getParent()), shade((View) shown(pills, favorites).getParent()));

        // DOWN enters it; the favourite removed, Favorites is empty: the guide falls back to All's rows and stays open
        AppProcess.press(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        choose(guide, "Remove from favorite");
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 2 ? true : null));
        assertNotNull(shown(rows, "Channel 9"));
        assertFalse("the guide stays open", guide.isFinishing());
    }

    @Test
    public void aChannelHiddenBelowTheFavouritesLeavesItsOwnGroup() throws Exception {
        GuideActivity guide = openOnSevenAndNineWithSevenMadeAFavourite();
        RecyclerView rows = guide.findViewById(R.id.station_list_v1);
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 3 ? true : null));

        // 9, hidden while the guide is open, leaves the tuner's group below Favorites; 7 stays in both
        Station nine = ContentServiceComponent.INSTANCE.get().stationRegistry().getByTifId(43);
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.intent.action.HIDE_CHANNEL").setPackage(app.getPackageName())
                .putExtra("request_uri", nine.buildHideShowUri(true, "LAUNCHER")));
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 2 ? true : null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shown(rows, "Channel 9"));
    }

    /** The guide on 7 beside 9 (a second channel of the tuner), with 7 made a favourite from its options menu. */
    private GuideActivity openOnSevenAndNineWithSevenMadeAFavourite() throws Exception {
        GuideSyncTest.addChannel(app, 43L, "9", "Channel 9");
        GuideSyncTest.forceSync(app, service);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("tifChannelId", 42L)).setup().windowFocusChanged(true).get();
        RecyclerView rows = guide.findViewById(R.id.station_list_v1);
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 2 ? true : null));
        choose(guide, "Add to favorite");
        return guide;
    }

    /** The guide's options menu (MENU on the focused programme) with the option of that name chosen in it. */
    private void choose(GuideActivity guide, String option) throws Exception {
        AppProcess.press(guide, KeyEvent.KEYCODE_MENU);
        Intent menu = AppProcess.awaitStartedActivity(app);
        Activity options = Robolectric.buildActivity(ContextMenuActivity.class, menu).setup().get();
        ListView items = options.findViewById(R.id.menu_item_list);
        for (int i = 0; i < items.getCount(); i++) {
            if (option.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The station and the programme's title in the guide's rows, on the screen, and the title in its mini details. */
    private static void assertShowsChannelSeven(GuideActivity guide) throws Exception {
        View rows = guide.findViewById(R.id.station_list_v1);
        View miniDetails = guide.findViewById(R.id.guide_mini_details_metadata_v1);
        View programme = await(() -> shown(rows, "Evening News"));
        assertNotNull(shown(rows, "Channel 7"));
        assertNotNull(await(() -> shown(miniDetails, "Evening News")));
        // the part of it that the screen shows, clipped by the list and the window around it
        Rect seen = new Rect();
        assertTrue("the row lies within the screen", programme.getGlobalVisibleRect(seen)
                && seen.width() == programme.getWidth() && seen.height() == programme.getHeight());
    }
}
