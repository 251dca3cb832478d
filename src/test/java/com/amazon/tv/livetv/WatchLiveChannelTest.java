/*
 * Drives the live TV player end to end. Tests seed stations and user preferences into the content
 * service and bind it. They then start TvChannelsPlayerActivity with a deep link or an empty
 * intent and record which channel URIs the platform's TV view is asked to tune. watchTunes must be
 * called before the player starts, or the first tune is missed. The waiting helpers and in-test
 * loops poll by sleeping 50 ms and idling the main looper, up to 400 rounds, and leave failure to
 * the assertions after them. The Player rule holds the controller so the activity is closed after
 * each test, and the package-visible helpers are shared with other test classes.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.await;
import static com.amazon.tv.livetv.ExampleTuner.shade;
import static com.amazon.tv.livetv.ExampleTuner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.RemoteTvViewService;

import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.tv.livetv.miniguide.MiniGuideRowView;
import com.amazon.tv.livetv.onnow.data.OnNowDataProvider;

import device.TunerChannels;

import liveservice.LiveServiceServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WatchLiveChannelTest {

    /**
     * Its package part before '/' is "com.example.tuner", which seedStation stores as the
     * station's package name.
     */
    static final String INPUT_ID = "com.example.tuner/.TunerInputService";

    @Rule
    public final AppProcess process = new AppProcess();

    /** Inside AppProcess (a later order), so the player closes before the process's UI graph ends. */
    @Rule(order = 1)
    public final Player player = new Player();

    @Test
    public void aDeepLinkToAStationTunesThePlayerToItsChannel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // watchNews42 has already waited for the first tune, so tuned.get(0) is present unless the
        // wait timed out.
        List<Uri> tuned = watchNews42(app);

        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
        assertFalse(player.controller.get().isFinishing());
    }

    @Test
    public void aDeepLinkToAMissingStationFallsBackToTheLastWatchedStation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        seedStation(INPUT_ID, 41, "Sport 41", "41");
        // Station 41 is the one last tuned a minute ago; the deep link below asks for provider id
        // 99, which no seeded station has.
        seedLastTuned(INPUT_ID, "Sport 41,41", System.currentTimeMillis() - 60_000L);
        AppProcess.bindContentService(app);
        List<Uri> tuned = watchTunes();

        player.controller = Robolectric.buildActivity(
                TvChannelsPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("livetv://tuneByProvider/?provider=local.tifid&providerId=99&source=TEST"))).setup();
        awaitTunes(tuned, 1);

        assertEquals(TvContract.buildChannelUri(41), tuned.get(0));
        assertFalse(player.controller.get().isFinishing());
    }

    @Test
    public void aDeepLinkByChannelNumberTunesTheStationWithThatNumber() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The display numbers 7 and 8 differ from the TIF ids, so channelNumber=8 must resolve by
        // number to TIF id 42, not to an id of 8.
        seedStation(INPUT_ID, 41, "Sport 41", "7");
        seedStation(INPUT_ID, 42, "News 42", "8");
        AppProcess.bindContentService(app);
        List<Uri> tuned = watchTunes();

        player.controller = Robolectric.buildActivity(
                TvChannelsPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("livetv://tuneByChannelNumber?channelNumber=8&source=TEST"))).setup();
        awaitTunes(tuned, 1);

        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
        assertFalse(player.controller.get().isFinishing());
    }

    @Test
    public void rightOpensTheMiniGuideOnTheChannelsWithTheirProgrammesAndChoosingOneTunesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the README's example: channels 7 Action News (Evening News) and 9 Bay Sport (Match of the Day)
        Start.receiveChannels(app, "examples/channels.json");
        // The guide comes from a local live-service server, which try-with-resources closes once
        // forceSync has finished.
        try (LiveServiceServer service = Start.serve(app, "examples/liveservice.json")) {
            GuideSyncTest.forceSync(app, service);
        }
        AppProcess.bindContentService(app);
        List<Uri> tuned = watchTunes();
        player.controller = Robolectric.buildActivity(TvChannelsPlayerActivity.class, new Intent()).setup()
                .windowFocusChanged(true);
        awaitTunes(tuned, 1);
        TvChannelsPlayerActivity activity = player.controller.get();
        View miniGuide = activity.findViewById(R.id.miniguide_container);

        // the mini guide opens; its next pill, the tuner's, lists both channels with their programmes
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The first right press opens the mini guide; the Example Tuner pill must appear before
        // the second press moves into its channels.
        assertNotNull(await(() -> shown(activity.findViewById(R.id.pills_recycler), "Example Tuner")));
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull(await(() -> shown(miniGuide, "Match of the Day")));
        assertNotNull(shown(miniGuide, "Evening News"));
        // down to channel 9, and choose it
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // the chosen pill shows apart from the focused row, 9's
        View pill = (View) shown(activity.findViewById(R.id.pills_recycler), "Example Tuner").getParent();
        View row = shown(miniGuide, "Match of the Day");
        // Climbs from the programme text up through its parents to the enclosing MiniGuideRowView,
        // whose shade is the one that marks focus.
        while (!(row instanceof MiniGuideRowView)) {
            row = (View) row.getParent();
        }
        assertNotEquals(shade(row), shade(pill));
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The player already tuned once at start, so the test waits for the last tune to become
        // channel 43 rather than counting tunes.
        awaitLastTune(tuned, TvContract.buildChannelUri(43));

        assertEquals(TvContract.buildChannelUri(43), tuned.get(tuned.size() - 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOnNowRowLoadsThePictureOfTheProgrammeOnNow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the README's example, with a picture of Evening News, on now on 7
        File picture = new File(app.getCacheDir(), "evening-news.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 16 by 9 ARGB bitmap is written as PNG at quality 100 into the cache directory; its
            // file URI becomes the programme's image.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Start.receiveChannels(app, "examples/channels.json");
        try (LiveServiceServer service = Start.serve(app, "examples/liveservice.json")) {
            // The programme record is put on the server before forceSync, so the sync stores
            // widescreenImage.baseUrl as the file URI of the picture.
            service.put("epg/programs", "\"amzn1.program.1\"", "{\"programId\":\"amzn1.program.1\",\"title\":\"Evening News\","
                    + "\"widescreenImage\":{\"baseUrl\":\"" + Uri.fromFile(picture) + "\"}}");
            GuideSyncTest.forceSync(app, service);
        }
        AppProcess.bindContentService(app);
        List<Uri> tuned = watchTunes();
        player.controller = Robolectric.buildActivity(TvChannelsPlayerActivity.class, new Intent()).setup();
        awaitTunes(tuned, 1);

        // the on-now row's data for 7 comes with the picture
        Map<String, OnNowDataProvider> onNow = ReflectionHelpers.getField(
                ReflectionHelpers.getField(player.controller.get(), "mOnNowListManager"), "mProviderMap");
        Drawable shown = null;
        // Polls up to 400 rounds of 50 ms, about 20 seconds, until any provider's on-now data
        // carries a programme image; shown stays null if none arrives.
        for (int i = 0; i < 400 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (OnNowDataProvider station : onNow.values()) {
                if (station.getOnNowData() != null && station.getOnNowData().getProgramImg() != null) {
                    shown = station.getOnNowData().getProgramImg();
                }
            }
        }
        assertNotNull(shown);
    }

    @Test
    public void menuOpensTheOptionsMenuWhoseItemsTheRemoteMovesThroughAndCenterOpensTheChosenOne()
            throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<Uri> tuned = watchNews42(app);
        TvChannelsPlayerActivity activity = player.controller.get();

        AppProcess.press(activity, KeyEvent.KEYCODE_MENU);
        View focused = activity.getWindow().getDecorView().findFocus();
        // The menu opens with focus on the channel guide item; one down press is expected to move
        // focus to "Manage channels".
        assertEquals(R.id.ShowChannelGuide, focused.getId());
        assertEquals("Channel guide", ((TextView) focused).getText().toString());
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        focused = activity.getWindow().getDecorView().findFocus();
        assertEquals("Manage channels", ((TextView) focused).getText().toString());
        // the focus shows
        assertNotEquals(shade(activity.findViewById(R.id.ShowChannelGuide)), shade(focused));
        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent next = AppProcess.awaitStartedActivity(app);
        // Centre on "Manage channels" is expected to start an activity with the
        // PROVIDER_MANAGEMENT action.
        assertEquals("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT", next.getAction());
    }

    @Test
    public void playPauseOnAChannelWithoutTimeShiftSaysSoInAToast() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<Uri> tuned = watchNews42(app);

        AppProcess.press(player.controller.get(), KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);

        assertEquals("Unable to pause", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onALockedChannelThePinButtonHasTheFocusAndCenterAsksForThePinThatPlaysIt()
            throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Parental controls must be on before the player opens, so the locked station is held
        // back.
        Settings.Secure.putInt(app.getContentResolver(), "PARENTAL_CONTROLS_STATE", 1);
        seedStation(INPUT_ID, 42, "News 42", "42");
        ContentServiceComponent cs = ContentServiceComponent.INSTANCE.get();
        String profileId = cs.amazonProfileDataSource().getActiveProfile().getProfileId();
        // Tags the station key "News 42,42", which seedStation builds from name and number, as
        // LOCKED for the active profile.
        cs.userStationPreferenceDao().updatePreferences(UserStationPreference.getDefault("News 42,42", INPUT_ID, profileId)
                .toBuilder().tagPut(StationTag.LOCKED).build());
        List<Uri> tuned = openOnStation42(app);
        TvChannelsPlayerActivity activity = player.controller.get();
        View pin = activity.findViewById(R.id.ParentalControlsButton);
        // Waits up to about 20 seconds for the PIN button to take focus; tuned must still be
        // empty, because the locked station is not tuned before the PIN.
        for (int i = 0; i < 400 && !pin.isFocused(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pin.isFocused());
        assertTrue(tuned.isEmpty());

        AppProcess.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // the platform's PIN screen answers the request: the PIN was right
        PersistableBundle response = new PersistableBundle();
        // The response carries an approved result and the player's request id; the player is
        // expected to tune only after receiving it.
        response.putInt(RestrictionsManager.RESPONSE_KEY_RESULT, RestrictionsManager.RESULT_APPROVED);
        response.putString(RestrictionsManager.REQUEST_KEY_ID, "com.amazon.tv.livetv.PARENTAL_CONTROL_REQUEST");
        shadowOf(app).grantPermissions("android.permission.BIND_DEVICE_ADMIN");
        app.sendBroadcast(new Intent("android.content.action.PERMISSION_RESPONSE_RECEIVED")
                .putExtra(RestrictionsManager.EXTRA_RESPONSE_BUNDLE, response));
        awaitTunes(tuned, 1);
        assertEquals(TvContract.buildChannelUri(42), tuned.get(0));
    }

    @Test
    public void anEmergencyAlertThatTheTunerSendsShowsItsTextOverThePicture() throws InterruptedException {
        // The alert is set before the player opens, so it is in place when the player starts.
        TunerChannels.setAlert("Flood warning until 6 PM");
        watchNews42(RuntimeEnvironment.getApplication());
        // One more idle runs any overlay update that is still posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        TextView alert = player.controller.get().findViewById(R.id.EasOverlay);
        assertEquals("Flood warning until 6 PM", alert.getText().toString());
        assertEquals(View.VISIBLE, alert.getVisibility());
    }

    /** The player tuned to station 42, "News 42" (channel 42), opened by a deep link to it; the tunes that it made. */
    private List<Uri> watchNews42(Application app) throws InterruptedException {
        // Seeds station 42 with number "42", so its station key is "News 42,42".
        seedStation(INPUT_ID, 42, "News 42", "42");
        List<Uri> tuned = openOnStation42(app);
        // Returns only after the first tune, or after the wait times out.
        awaitTunes(tuned, 1);
        return tuned;
    }

    /** The player opened by a deep link to station 42, with the content service bound; the tunes that it makes. */
    private List<Uri> openOnStation42(Application app) {
        // The service is bound and the observer registered before the activity is built, so the
        // first tune is not missed.
        AppProcess.bindContentService(app);
        List<Uri> tuned = watchTunes();
        // providerId=42 matches the TIF id seeded for "News 42"; the method returns without
        // waiting so that callers can check state before any tune.
        player.controller = Robolectric.buildActivity(
                TvChannelsPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("livetv://tuneByProvider/?provider=local.tifid&providerId=42&source=TEST"))).setup();
        return tuned;
    }

    /** The player that a test opens, closed (paused and stopped, as when the user leaves it) after the test. */
    static final class Player extends ExternalResource {
        /**
         * Set by each test that opens a player; it stays null otherwise, and after() then has
         * nothing to close.
         */
        ActivityController<TvChannelsPlayerActivity> controller;

        @Override
        protected void after() {
            if (controller != null) {
                // Pause comes before stop, in the activity lifecycle order.
                controller.pause().stop();
            }
        }
    }

    /** Runs TuneService with the intent that the app started it with, then starts the player that it opens, as the platform would. */
    static ActivityController<TvChannelsPlayerActivity> playThroughTuneService(Application app, Intent tune)
            throws InterruptedException {
        // Creates the service and delivers the intent as its first start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(TuneService.class, tune).create().startCommand(0, 1);
        Intent playback = AppProcess.awaitStartedActivity(app);
        assertEquals(TvChannelsPlayerActivity.class.getName(), playback.getComponent().getClassName());
        // The player must be started with the TUNE_SERVICE route extra, showing that TuneService
        // opened it.
        assertEquals("TUNE_SERVICE", playback.getStringExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE"));
        return Robolectric.buildActivity(TvChannelsPlayerActivity.class, playback).setup();
    }

    /**
     * Hands an intent for the player to the running player as the platform does for its launch mode (singleTask):
     * the player pauses, gets it in onNewIntent and resumes.
     */
    static void deliverToRunningPlayer(ActivityController<TvChannelsPlayerActivity> player, Intent intent)
            throws PackageManager.NameNotFoundException {
        // getActivityInfo throws NameNotFoundException if the intent's component is not declared;
        // the singleTask check ensures the pause, newIntent and resume sequence matches the
        // declared launch mode.
        ActivityInfo info = player.get().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        player.pause().newIntent(intent).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the channel is the last one that the TV view was asked to tune. */
    static void awaitLastTune(List<Uri> tuned, Uri channel) throws InterruptedException {
        // Stops once the last recorded tune equals channel, or after 400 rounds of 50 ms; on
        // timeout it returns quietly and the caller's assertion fails.
        for (int i = 0; i < 400 && (tuned.isEmpty() || !channel.equals(tuned.get(tuned.size() - 1))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The channels that the platform's TV view is asked to tune, as its service's lifecycle observer sees them. */
    static List<Uri> watchTunes() {
        List<Uri> tuned = new ArrayList<>();
        // The observer is called through a main-looper handler, so tunes are recorded only when
        // the main looper runs, which is why every wait loop idles it.
        new RemoteTvViewService().setLifecycleObserver(new RemoteTvViewService.LifecycleObserver() {
            @Override
            public void onTune(String inputId, Uri channelUri) {
                tuned.add(channelUri);
            }
        }, new Handler(Looper.getMainLooper()));
        return tuned;
    }

    /**
     * Polls until at least count tunes are recorded or about 20 seconds pass; it never fails by
     * itself, leaving that to the caller's assertions.
     */
    static void awaitTunes(List<Uri> tuned, int count) throws InterruptedException {
        for (int i = 0; i < 400 && tuned.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A station in gcs.db as the station sync stores it for a TIF channel (through the station DAO, off the main
     * thread); returns once the content service's station registry lists it.
     */
    static void seedStation(String inputId, long tifId, String name, String number) {
        // Station key is name and number joined by a comma, for example "News 42,42"; number is
        // parsed as a double for the internal channel number, so "42" gives 42.0 and a non-numeric
        // number throws NumberFormatException.
        StationMetadata station = StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(inputId.substring(0, inputId.indexOf('/')))
                .stationKey(name + "," + number)
                .expirationTime(-1L)
                .tifDisplayName(name)
                .displayName(name)
                .displayNumber(number)
                .internalChannelNumber(Double.parseDouble(number))
                .tifChannelId(tifId)
                .tifTsid(-1L)
                .attrs(EnumSet.of(EpgStationAttribute.ENTITLED))
                .genres(new HashSet<>())
                .providerGenres(new HashSet<>())
                .rankingOptions(new HashMap<>())
                .playbackInputId(inputId)
                .playbackChannelUri(TvContract.buildChannelUri(tifId).toString())
                .channelType(TvContract.Channels.TYPE_ATSC_T)
                .serviceType(TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO)
                .browsable(true)
                .searchable(true)
                .barkerChannelId(-1L)
                .uid(tifId)
                .svlId("")
                .build();
        // The write runs on a worker thread, not the test's main thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> {
                ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
                // The registry's private mStationMetadataDao field is read by reflection, and one
                // station is added with an empty removal list.
                Field dao = StationMetadataRegistry.class.getDeclaredField("mStationMetadataDao");
                dao.setAccessible(true);
                ((StationMetadataDao) dao.get(component.stationMetadataRegistry()))
                        .removeAddStations(Collections.emptyList(), Collections.singletonList(station));
                // Polls stationRegistry every 25 ms until it lists the TIF id; get with a
                // 10-second limit bounds the whole wait, and any failure or timeout becomes an
                // AssertionError.
                while (component.stationRegistry().getByTifId(tifId) == null) {
                    Thread.sleep(25);
                }
                return null;
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // shutdownNow interrupts the polling task if it is still sleeping after a timeout.
            worker.shutdownNow();
        }
    }

    /** The user's last tune of a station, written through the content service's station preferences. */
    static void seedLastTuned(String inputId, String stationKey, long time) {
        ContentServiceComponent cs = ContentServiceComponent.INSTANCE.get();
        String profileId = cs.amazonProfileDataSource().getActiveProfile().getProfileId();
        // Starts from the default preference for the station key, input and active profile, and
        // changes only lastTuneTime.
        cs.userStationPreferenceDao().updatePreferences(UserStationPreference.getDefault(stationKey, inputId, profileId)
                .toBuilder().lastTuneTime(time).build());
    }
}
