package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;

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
public class StationNumberReceiverTest {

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
    public void typedDigitsTuneThePlayerToTheStationWithThatNumber() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 41, "Sport 41", "7");
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "12");
        AppProcess.bindContentService(app);
        List<Uri> tuned = WatchLiveChannelTest.watchTunes();

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, StationNumberReceiver.class))
                .putExtra("channelNumber", "12"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent routing = AppProcess.nextStartedService(app, StationNumberRoutingService.class);
        Robolectric.buildService(StationNumberRoutingService.class, routing).create().startCommand(0, 1);
        Intent wrapper = shadowOf(app).getNextStartedActivity();
        assertEquals(TuneServiceWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        Robolectric.buildActivity(TuneServiceWrapperActivity.class, wrapper).setup();

        player = WatchLiveChannelTest.playThroughTuneService(app, AppProcess.nextStartedService(app, TuneService.class));
        WatchLiveChannelTest.awaitTunes(tuned, 1);
        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
    }
}
