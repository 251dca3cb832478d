package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;

import com.amazon.alexa.router.capabilityagent.directive.model.DirectiveIntent;
import com.amazon.tv.livetv.voice.AlexaVoiceTuningReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlexaVoiceTuningTest {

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
    public void aChangeChannelDirectiveTunesThePlayerThroughTheTuneServiceAsAVoiceTune() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WatchLiveChannelTest.seedStation(WatchLiveChannelTest.INPUT_ID, 42, "News 42", "42");
        AppProcess.bindContentService(app);
        List<Uri> tuned = WatchLiveChannelTest.watchTunes();
        sendDirective(app, "{\"header\":{\"name\":\"ChangeChannel\"},\"payload\":{\"channel\":"
                + "{\"uri\":\"livetv://tuneByProvider/?provider=local.tifid&providerId=42\"}}}");

        Intent tune = AppProcess.nextStartedService(app, TuneService.class);
        // the source that the player reports for Alexa (SourceName.VIZZINI)
        assertEquals("VOICE", tune.getData().getQueryParameter("source"));
        player = WatchLiveChannelTest.playThroughTuneService(app, tune);
        WatchLiveChannelTest.awaitTunes(tuned, 1);
        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
    }

    @Test
    public void aDirectiveWithoutAChannelUriTunesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        sendDirective(app, "{\"payload\":{\"channel\":{\"name\":\"BBC One\"}}}");

        assertNull(AppProcess.nextStartedService(app, TuneService.class));
    }

    /** Delivers a directive the way the Alexa client does: its message id and JSON in the intent. */
    private static void sendDirective(Application app, String json) {
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, AlexaVoiceTuningReceiver.class))
                .putExtra(DirectiveIntent.EXTRA_UUID, "message-1")
                .putExtra(DirectiveIntent.EXTRA_DIRECTIVE_JSON, json));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
