package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theDetailsPageShowsTheProgrammesTitleAndDescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LiveServiceServer service = LiveServiceServer.start()) {
            GuideSyncTest.syncChannelSeven(app, service);
            AppProcess.bindContentService(app);
            long start = System.currentTimeMillis() / 3600_000L * 3600_000L;

            // what the guide's programme menu sends for the programme airing now
            LiveTvDetailsPageActivity details = Robolectric.buildActivity(LiveTvDetailsPageActivity.class,
                    new Intent(app, LiveTvDetailsPageActivity.class).putExtra("programId", "amzn1.program.1")
                            .putExtra("program_focus_id", "amzn1.program.1")
                            .putExtra("details_page_ingress", "live_airing_epg").putExtra("program_start_time", start)
                            .putExtra("program_end_time", start + 3600_000L)
                            .putExtra("station_amazon_id", "amzn1.station.7")).setup().get();
            View window = details.getWindow().getDecorView();
            assertNotNull(await(() -> shown(window, "Evening News")));
            assertNotNull(shown(window, "The day's news"));
        }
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
