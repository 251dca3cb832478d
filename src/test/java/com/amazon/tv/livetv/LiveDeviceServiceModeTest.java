/*
 * Exercises the app once the device's live device service mode is on. turnTheModeOn overrides a
 * debug system property and fills both the TV provider and the content service's station copy with
 * stations 41 and 42. It then forces a sync whose enablement work must succeed and set the
 * shadow-mode preference. After that, one test hides a channel in the station list editor and
 * polls the service and the tuner's tags until the change shows. Another renames a channel and
 * shows that the cached name stays until the invalidation broadcast. A third, without the mode,
 * sends a station page through a Parcel and reads a station back over the binder.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livedevicesdk.client.aidl.ILiveDeviceService;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter;
import com.amazon.livedevicesdk.client.aidl.model.station.StationList;
import com.amazon.livedevicesdk.client.aidl.model.station.StationPage;
import com.amazon.livedevicesdk.client.aidl.model.station.StationPagingRef;
import com.amazon.livedevicesdk.client.aidl.model.station.StationRef;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.neo.service.api.BinderUtils;
import com.amazon.neo.service.api.ServiceCallback;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;
import com.amazon.tv.livetv.utils.SharedPrefKeys;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The live device service mode: the device turns it on, and the channel manager works through the device's service. */
@RunWith(RobolectricTestRunner.class)
public class LiveDeviceServiceModeTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<StationListEditorActivity> screen;

    @After
    public void closeScreen() {
        // Only the first test builds the editor screen; the others leave this null, so teardown
        // has nothing to close.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theSyncTurnsTheModeOnAndTheChannelManagerHidesAChannelThroughTheService() throws Exception {
        turnTheModeOn();

        screen = Robolectric.buildActivity(StationListEditorActivity.class,
                new Intent().setClassName(app, StationListEditorActivity.class.getName())
                        .putExtra("tv_input_id", TUNER).putExtra("source", "TEST")).setup();
        Activity activity = screen.get();
        StationListEditorTest.hideNewsBesideSport(activity);

        // the device's service shows it on the next read; the content service's copy follows
        await(() -> attributes("41").contains("hidden") ? true : null);
        assertFalse(attributes("42").contains("hidden"));
        // String.valueOf turns missing tags into the text "null", so the poll keeps waiting
        // instead of throwing; lowercasing accepts the tag in any case.
        await(() -> String.valueOf(ExampleTuner.tags("key-41")).toLowerCase().contains("hidden") ? true : null);
    }

    /** A device with two channels and the mode on: the sync has moved the app to the device's service. */
    private void turnTheModeOn() throws Exception {
        // Set first, ahead of the binding and the forced sync, so both run with the property
        // already on.
        ShadowSystemProperties.override("debug.gordon.lds.enabled", "true");
        AppProcess.bindContentService(app);
        // the device's channels, in its TV provider
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel(41, "News", "4.1"));
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel(42, "Sport", "4.2"));
        // the content service's own copy of them, as its station sync keeps it on a device
        ExampleTuner.seed(ExampleTuner.station(41, "News", "4.1"), ExampleTuner.station(42, "Sport", "4.2"));

        // The sync broadcast is sent with a receiver permission, so the app, as its own receiver,
        // must hold that permission or the broadcast is not delivered to it.
        shadowOf(app).grantPermissions("com.amazon.permission.GLOBAL_SYNC");
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.FORCE_SYNC"), "com.amazon.permission.GLOBAL_SYNC");
        // Polls until the unique enablement work has a finished entry. Finished also covers failed
        // and cancelled, which is why the state is then checked for SUCCEEDED.
        WorkInfo enablement = await(() -> {
            try {
                List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LdsEnablementSync").get();
                return !work.isEmpty() && work.get(0).getState().isFinished() ? work.get(0) : null;
            } catch (Exception e) {
                // The future's get throws checked exceptions; rethrowing them as AssertionError
                // lets a failed lookup end the test from inside the lambda.
                throw new AssertionError(e);
            }
        });
        assertEquals(WorkInfo.State.SUCCEEDED, enablement.getState());
        // The sync leaves this preference set once it has moved the app to the device's service.
        assertTrue(ContentServiceComponent.INSTANCE.get().sharedPreferenceDataSource()
                .getBoolean(SharedPrefKeys.LDS_SHADOW_MODE_SYNC, false));
    }

    @Test
    public void invalidatingTheCachesMakesTheNextReadGoToTheService() throws Exception {
        turnTheModeOn();
        assertEquals("News", stationName(41));
        // the device renames the channel: the app's cached stations don't show it until they are invalidated
        ContentValues renamed = new ContentValues();
        renamed.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "News 24");
        app.getContentResolver().update(TvContract.buildChannelUri(41), renamed, null, null);
        // Still the old name: the registry answers from its cache, and the provider update alone
        // does not refresh that cache.
        assertEquals("News", stationName(41));

        app.sendBroadcast(new Intent("com.amazon.livetv.action.INVALIDATE_LDS_CACHE"));
        // Advances the main looper by one second of fake time, so the invalidation and any delayed
        // work it posts have run before the next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("News 24", stationName(41));
    }

    @Test
    public void aPageFromAStationReachesTheServiceOverTheBinder() throws Exception {
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel(41, "News", "4.1"));
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel(42, "Sport", "4.2"));
        StationPage page = new StationPage();
        page.ref = new StationPagingRef.Explicit(new StationRef.StationId("42"));
        page.count = 1;

        // the page from station 42 as the binder carries it to the device's service
        Parcel parcel = Parcel.obtain();
        // Writing the page and reading it back through CREATOR rebuilds it the way the far side of
        // the binder would; setDataPosition(0) rewinds so that reading starts at the first written
        // byte.
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GetStationsRequest request = new GetStationsRequest();
        request.list = new StationList.All(StationFilter.None.INSTANCE);
        request.page = StationPage.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // A page of count 1 that starts explicitly at station 42 should return just that station,
        // whose name is Sport.
        assertEquals("Sport", liveDeviceService().getStations(request).stations[0].displayName);
    }

    /** The channel's name as the app's station registry reads it (off the main thread, as the app does). */
    private static String stationName(long channelId) throws Exception {
        IStationRegistry stations = ContentServiceComponent.INSTANCE.get().stationRegistry();
        // supplyAsync runs the lookup on the common pool and get blocks for its result, so the
        // registry is never called on the test thread itself.
        return CompletableFuture.supplyAsync(() -> stations.getByTifId(channelId).getDisplayName()).get();
    }

    /**
     * Each channel is browsable, audio-video, terrestrial ATSC and on the example tuner's input.
     * Its _ID is set, so station N is TvContract channel N, as the rename's buildChannelUri(41)
     * relies on.
     */
    private static ContentValues channel(long id, String name, String number) {
        ContentValues channel = new ContentValues();
        channel.put(TvContract.Channels._ID, id);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name);
        channel.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, number);
        channel.put(TvContract.Channels.COLUMN_INPUT_ID, TUNER);
        channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_ATSC_T);
        channel.put(TvContract.Channels.COLUMN_SERVICE_TYPE, TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO);
        channel.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
        return channel;
    }

    /** The device's live device service, looked up as the app does. */
    private static ILiveDeviceService liveDeviceService() {
        // The one-element array lets the anonymous callback store the binder. It is read as soon
        // as getPrivilegedService returns, so this relies on the callback having run by then.
        IBinder[] found = new IBinder[1];
        new BinderUtils.Builder().build().getPrivilegedService("com.amazon.livedeviceservice", new ServiceCallback() {
            @Override
            public void onServiceConnected(String serviceName, IBinder binder) {
                found[0] = binder;
            }

            @Override
            public void onServiceFailed(String serviceName, String errorMessage) {
                // A failed connection fails the test with the service's own message.
                throw new AssertionError(errorMessage);
            }
        });
        return ILiveDeviceService.Stub.asInterface(found[0]);
    }

    /** The station's attributes as the device's live device service answers them. */
    private static List<String> attributes(String stationId) {
        GetStationsRequest request = new GetStationsRequest();
        // An explicit list of one station, so the first entry of the answer is that station.
        request.list = new StationList.Explicit(new StationRef[] {new StationRef.StationId(stationId)});
        try {
            return Arrays.asList(liveDeviceService().getStations(request).stations[0].attributes);
        } catch (Exception e) {
            // Remote and lookup errors become AssertionError, so this helper can be called from a
            // polling lambda.
            throw new AssertionError(e);
        }
    }
}
