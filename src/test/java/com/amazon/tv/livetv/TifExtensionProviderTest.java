package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class TifExtensionProviderTest {

    private static final String TUNER_PACKAGE = TUNER.substring(0, TUNER.indexOf('/'));
    private static final Uri CHANNELS = Uri.parse("content://com.amazon.tv.livetv.tifextension/channel");

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aTunerAppStoresChannelExtensionsAndReadsThemBack() throws Exception {
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        TifExtensionProvider provider =
                Robolectric.setupContentProvider(TifExtensionProvider.class, "com.amazon.tv.livetv.tifextension");
        ShadowContentProvider caller = Shadow.extract(provider);
        caller.setCallingPackage(TUNER_PACKAGE);

        ContentValues encrypted = new ContentValues();
        encrypted.put("channel_id", 41L);
        encrypted.put("input_id", TUNER);
        encrypted.put("attribute", "encrypted");
        ContentValues noInput = new ContentValues();
        noInput.put("channel_id", 42L);
        noInput.put("attribute", "free");
        assertEquals(1, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted, noInput}));

        try (Cursor news = provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null)) {
            assertEquals(1, news.getCount());
            news.moveToFirst();
            assertEquals(TUNER, news.getString(news.getColumnIndexOrThrow("input_id")));
            assertEquals(41L, news.getLong(news.getColumnIndexOrThrow("channel_id")));
            assertEquals("encrypted", news.getString(news.getColumnIndexOrThrow("attribute")));
        }
        try (Cursor sport = provider.query(Uri.withAppendedPath(CHANNELS, "42"), null, null, null, null)) {
            sport.moveToFirst();
            assertNull(sport.getString(sport.getColumnIndexOrThrow("attribute")));
        }

        // an app that is not a linear provider reads and writes nothing
        caller.setCallingPackage("com.example.other");
        assertNull(provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null));
        assertEquals(0, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted}));
    }

}
