package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LastChannelTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private ActivityController<TvChannelsPlayerActivity> player;

    /** The player closes, and (a private copy of what AppProcess should also do) the UI component ends. */
    @After
    public void closeThePlayer() throws ReflectiveOperationException {
        if (player != null) {
            player.pause().stop();
        }
        WatchLiveChannelTest.newUiComponent();
    }

    @Test
    public void theLastButtonOverThePlayerTunesThePreviouslyWatchedStation() throws Exception {
        Application app = twoWatchedStations();
        List<Uri> tuned = WatchLiveChannelTest.watchTunes();
        player = Robolectric.buildActivity(TvChannelsPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("livetv://tuneByProvider/?provider=local.tifid&providerId=42&source=TEST"))).setup();
        WatchLiveChannelTest.awaitTunes(tuned, 1);
        shadowOf(app).clearNextStartedActivities();

        Intent last = pressButton(app, "livetv://showLastButtonContent");
        assertEquals("TUNE_SERVICE", last.getStringExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE"));
        WatchLiveChannelTest.deliverToRunningPlayer(player, last);
        // the player asks for the station watched before the current one, and is handed it in turn
        WatchLiveChannelTest.deliverToRunningPlayer(player, AppProcess.awaitStartedActivity(app));
        WatchLiveChannelTest.awaitLastTune(tuned, TvContract.buildChannelUri(41));

        assertEquals(TvContract.buildChannelUri(41), tuned.get(tuned.size() - 1));
    }

    /** Station 41, watched an hour ago, and station 42, watched a minute ago. */
    private static Application twoWatchedStations() {
        Application app = RuntimeEnvironment.getApplication();
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 41, "Sport 41", "41");
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "42");
        long now = System.currentTimeMillis();
        WatchLiveChannelTest.seedLastTuned(WatchLiveChannelTest.INPUT_ID, "Sport 41,41", now - 3_600_000L);
        WatchLiveChannelTest.seedLastTuned(WatchLiveChannelTest.INPUT_ID, "News 42,42", now - 60_000L);
        AppProcess.bindContentService(app);
        return app;
    }

    /** The remote's button as the platform delivers it: TuneService started with the button's content URI. */
    private static Intent pressButton(Application app, String uri) throws InterruptedException {
        Intent button = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(new ComponentName(app, TuneService.class));
        Robolectric.buildService(TuneService.class, button).create().startCommand(0, 1);
        return AppProcess.awaitStartedActivity(app);
    }
}
