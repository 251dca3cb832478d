package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
public class TuneServiceWrapperActivityTest {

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
    public void theLiveButtonTunesThePlayerToTheLastWatchedStation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "42");
        WatchLiveChannelTest.seedLastTuned(WatchLiveChannelTest.INPUT_ID, "News 42,42", System.currentTimeMillis() - 60_000L);
        AppProcess.bindContentService(app);
        List<Uri> tuned = WatchLiveChannelTest.watchTunes();

        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("livetv://showLiveTVButtonContent?source=REMOTE"));
        ActivityController<TuneServiceWrapperActivity> controller =
                Robolectric.buildActivity(TuneServiceWrapperActivity.class, launch).setup();
        assertTrue(controller.get().isFinishing());
        Intent started = AppProcess.nextStartedService(app, TuneService.class);
        assertEquals("showLiveTVButtonContent", started.getData().getHost());
        assertEquals("REMOTE", started.getData().getQueryParameter("source"));

        player = WatchLiveChannelTest.playThroughTuneService(app, started);
        WatchLiveChannelTest.awaitTunes(tuned, 1);
        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
    }
}
