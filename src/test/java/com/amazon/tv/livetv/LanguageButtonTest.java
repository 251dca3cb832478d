package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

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
public class LanguageButtonTest {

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
    public void theLanguageKeyOverThePlayerOpensItsAudioAndSubtitleMenuOnEachPress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "42");
        AppProcess.bindContentService(app);
        List<Uri> tuned = WatchLiveChannelTest.watchTunes();
        player = Robolectric.buildActivity(
                TvChannelsPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("livetv://tuneByProvider/?provider=local.tifid&providerId=42&source=TEST"))).setup();
        WatchLiveChannelTest.awaitTunes(tuned, 1);
        View menu = player.get().findViewById(R.id.subtitle_option_menu);

        for (int press = 1; press <= 2; press++) {
            shadowOf(app).clearNextStartedActivities();
            pressLanguageKey(app);
            Intent relaunch = shadowOf(app).getNextStartedActivity();
            assertTrue(relaunch.getBooleanExtra("languageButton", false));
            WatchLiveChannelTest.deliverToRunningPlayer(player, relaunch);
            // the player tunes its channel again and opens the menu
            ExampleTuner.await(() -> menu.getVisibility() == View.VISIBLE ? true : null);
            assertEquals(TvContract.buildChannelUri(42), tuned.get(tuned.size() - 1));
            // BACK closes the menu
            AppProcess.press(player.get(), KeyEvent.KEYCODE_BACK);
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    @Test
    public void theLanguageKeyOutsideThePlayerIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();

        pressLanguageKey(app);

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void pressLanguageKey(Application app) {
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, LanguageButtonReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
