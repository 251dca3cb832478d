package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TunerDetailsProviderTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void otherAppsReadTheRecentlyTunedStationsAndNothingElse() {
        AppProcess.publishTvInputService();
        Application app = RuntimeEnvironment.getApplication();
        Uri base = Uri.parse("content://com.amazon.livetv.contentservice.tunerdetails");

        try (Cursor recent = app.getContentResolver().query(base.buildUpon().appendPath("recentlytuned").build(),
                null, null, null, null)) {
            assertEquals(0, recent.getCount());
        }
        assertThrows(IllegalArgumentException.class, () -> app.getContentResolver()
                .query(base.buildUpon().appendPath("stations").build(), null, null, null, null));
    }
}
