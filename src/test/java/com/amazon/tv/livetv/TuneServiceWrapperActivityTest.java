package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TuneServiceWrapperActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void liveButtonIsForwardedToTuneServiceWithItsSource() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("livetv://showLiveTVButtonContent?source=REMOTE"));
        ActivityController<TuneServiceWrapperActivity> controller =
                Robolectric.buildActivity(TuneServiceWrapperActivity.class, launch).setup();

        Application app = RuntimeEnvironment.getApplication();
        Intent started = AppProcess.nextStartedService(app, TuneService.class);
        assertEquals("com.amazon.tv.livetv.TuneService", started.getComponent().getClassName());
        assertEquals("showLiveTVButtonContent", started.getData().getHost());
        assertEquals("REMOTE", started.getData().getQueryParameter("source"));
        assertTrue(controller.get().isFinishing());
    }
}
