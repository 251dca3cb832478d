package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationNumberReceiverTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void typedDigitsGoToTheRoutingService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent key = new Intent().setComponent(new ComponentName(app, StationNumberReceiver.class))
                .putExtra("channelNumber", "12");
        app.sendBroadcast(key);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent service = AppProcess.nextStartedService(app, StationNumberRoutingService.class);
        assertEquals("com.amazon.tv.livetv.StationNumberRoutingService", service.getComponent().getClassName());
        assertEquals("12", service.getStringExtra("channelNumber"));
    }
}
