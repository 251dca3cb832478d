/*
 * Exercises the TIF extension provider directly, as an instance that Robolectric creates under its
 * authority. The calling package is set through the provider's shadow, so the provider sees a
 * chosen app as the caller. The first test writes channel extension rows with bulkInsert as the
 * tuner's package and reads them back by channel id, then checks that a foreign package reads and
 * writes nothing. The second test inserts a new channel into the platform's TvContract channel
 * table, then checks that an extension row with a null favorite still leads to a station in the
 * content service's registry.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class TifExtensionProviderTest {

    /**
     * The package part of TUNER, everything before its first '/'; it is passed as the calling
     * package so the calls look like they come from the tuner app.
     */
    private static final String TUNER_PACKAGE = TUNER.substring(0, TUNER.indexOf('/'));
    private static final Uri CHANNELS = Uri.parse("content://com.amazon.tv.livetv.tifextension/channel");

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aTunerAppStoresChannelExtensionsAndReadsThemBack() throws Exception {
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        // setupContentProvider creates and attaches the provider under the given authority, so
        // query and bulkInsert go straight to this instance rather than through a content
        // resolver.
        TifExtensionProvider provider =
                Robolectric.setupContentProvider(TifExtensionProvider.class, "com.amazon.tv.livetv.tifextension");
        ShadowContentProvider caller = Shadow.extract(provider);
        // The calling package must be set before the first call, because every later query and
        // insert is judged against it.
        caller.setCallingPackage(TUNER_PACKAGE);

        ContentValues encrypted = new ContentValues();
        encrypted.put("channel_id", 41L);
        encrypted.put("input_id", TUNER);
        encrypted.put("attribute", "encrypted");
        // This row carries no input_id, and bulkInsert is expected to report 1 for the two rows,
        // so only the encrypted row with an input_id is stored.
        ContentValues noInput = new ContentValues();
        noInput.put("channel_id", 42L);
        noInput.put("attribute", "free");
        assertEquals(1, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted, noInput}));

        // Appending "41" to the channel URI selects a single channel by id; exactly one row comes
        // back, carrying the stored input, id and attribute.
        try (Cursor news = provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null)) {
            assertEquals(1, news.getCount());
            news.moveToFirst();
            assertEquals(TUNER, news.getString(news.getColumnIndexOrThrow("input_id")));
            assertEquals(41L, news.getLong(news.getColumnIndexOrThrow("channel_id")));
            assertEquals("encrypted", news.getString(news.getColumnIndexOrThrow("attribute")));
        }
        try (Cursor sport = provider.query(Uri.withAppendedPath(CHANNELS, "42"), null, null, null, null)) {
            sport.moveToFirst();
            // Channel 42 still answers with a row, which moveToFirst can reach, but its attribute
            // is null because the row without input_id was not stored.
            assertNull(sport.getString(sport.getColumnIndexOrThrow("attribute")));
        }

        // an app that is not a linear provider reads and writes nothing
        caller.setCallingPackage("com.example.other");
        // For a package that is not a linear provider, the query returns null rather than an empty
        // cursor, and bulkInsert counts 0.
        assertNull(provider.query(Uri.withAppendedPath(CHANNELS, "41"), null, null, null, null));
        assertEquals(0, provider.bulkInsert(CHANNELS, new ContentValues[] {encrypted}));
    }

    @Test
    public void aNewChannelWhoseFavoriteIsLeftEmptyIsAdded() throws Exception {
        seed(station(41, "News", "4.1"));
        ContentValues weather = new ContentValues();
        // Only station 41 is seeded, so channel 43 exists only as this TIF channel row, inserted
        // through the resolver before the provider is created.
        weather.put(TvContract.Channels._ID, 43L);
        weather.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Weather");
        weather.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, "4.3");
        weather.put(TvContract.Channels.COLUMN_INPUT_ID, TUNER);
        weather.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_ATSC_T);
        weather.put(TvContract.Channels.COLUMN_SERVICE_TYPE, TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO);
        weather.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(TvContract.Channels.CONTENT_URI, weather);
        TifExtensionProvider provider =
                Robolectric.setupContentProvider(TifExtensionProvider.class, "com.amazon.tv.livetv.tifextension");
        ShadowContentProvider caller = Shadow.extract(provider);
        caller.setCallingPackage(TUNER_PACKAGE);

        // the tuner app has no favourite setting for the new channel
        ContentValues extension = new ContentValues();
        extension.put("channel_id", 43L);
        extension.put("input_id", TUNER);
        // putNull stores an explicit null under favorite, which is not the same as leaving the key
        // out.
        extension.putNull("favorite");
        assertEquals(1, provider.bulkInsert(CHANNELS, new ContentValues[] {extension}));
        // The registry is expected to list TIF id 43 after the insert, showing that a null
        // favorite does not block adding the new channel.
        assertNotNull(ContentServiceComponent.INSTANCE.get().stationMetadataRegistry().getByTifId(43L));
    }

}
