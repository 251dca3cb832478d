/*
 * With the content service bound and no TV channel inserted, the guide button's view intent must
 * lead the guide wrapper to start AddChannelsActivity with source LIVE_TV_BUTTON.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideWrapperActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theGuideButtonWithNoLiveChannelsOpensAddChannelsForAUsAccount() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppProcess.bindContentService(app);

        // Unlike the guide-button test in GuideActivityTest, no playbackInputId extra is given.
        Robolectric.buildActivity(GuideWrapperActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("livetv://showGuideButtonContent"))).setup();
        // Robolectric records the activity the wrapper starts without launching it, so the test
        // reads that intent.
        Intent next = AppProcess.awaitStartedActivity(app);

        assertEquals("com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity",
                next.getComponent().getClassName());
        assertEquals("LIVE_TV_BUTTON", next.getStringExtra("source"));
    }
}
