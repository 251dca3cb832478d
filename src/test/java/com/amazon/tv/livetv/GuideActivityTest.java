package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.amazon.tv.livetv.guide.GuideActivity;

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

    /** A device whose channel 7 has programmes (GuideSyncTest.syncChannelSeven), with the content service bound. */
    @Before
    public void channelSevenWithItsGuide() throws Exception {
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
        assertShowsChannelSeven(Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("tifChannelId", 42L)).setup().get());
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
