package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastChannelTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** Private copy of what AppProcess should also do after each test (see newUiComponent). */
    @After
    public void endTheUiComponent() throws ReflectiveOperationException {
        WatchLiveChannelTest.newUiComponent();
    }

    @Test
    public void theLastButtonOpensThePlayerOnTheMostRecentlyWatchedStation() throws InterruptedException {
        Application app = twoWatchedStations();

        Intent player = pressButton(app, "livetv://showLastButtonContent");

        assertEquals(TvChannelsPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("tuneByProvider", player.getData().getHost());
        assertEquals("42", player.getData().getQueryParameter("providerId"));
        assertEquals("TUNE_SERVICE", player.getStringExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE"));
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
