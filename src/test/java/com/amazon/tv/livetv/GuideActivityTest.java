package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amazon.tv.livetv.guide.GuideActivity;

import liveservice.LiveServiceServer;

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

    @Test
    public void theGuideShowsTheChannelsProgrammes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            GuideSyncTest.syncChannelSeven(app, service);
            AppProcess.bindContentService(app);

            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                    new Intent(app, GuideActivity.class).putExtra("tifChannelId", 42L)).setup().get();
            View window = guide.getWindow().getDecorView();
            assertNotNull(await(() -> shown(window, "Evening News")));
            assertNotNull(shown(window, "Channel 7"));
        }
    }
}
