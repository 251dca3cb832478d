package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Job 23: the channel list editor of one source (CM2). */
@RunWith(RobolectricTestRunner.class)
public class StationListEditorTest {

    private static final String TUNER = "com.example.tuner/.TunerInputService/HW1";

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<? extends Activity> screen;

    /** Closes the screen, which deregisters its component: the next test's app gets its own. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theSourcesChannelsAreListedAndASelectedOneIsHidden() throws Exception {
        AppProcess.publishTvInputService();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));

        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
        View window = activity.getWindow().getDecorView();
        TextView news = await(() -> shown(window, "News"));
        assertNotNull(shown(window, "Sport"));

        View row = news;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.requestFocus());
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        View hide = activity.findViewById(R.id.show_hide_button);
        await(() -> hide.isEnabled() && hide.isShown() ? true : null);
        assertTrue(hide.requestFocus());
        hide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        hide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        await(() -> {
            String value = tags("key-41");
            return value != null && value.toLowerCase().contains("hidden") ? value : null;
        });
        assertNull(tags("key-42"));
    }

    @Test
    public void aTypedChannelNumberSelectsThatChannelOrTheNextHigherOne() throws Exception {
        AppProcess.publishTvInputService();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"), station(70, "Movies", "7"));
        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", TUNER).putExtra("source", "TEST"));
        await(() -> shown(activity.getWindow().getDecorView(), "Movies"));
        BaseGridView list = activity.findViewById(R.id.station_list_editor_list_view);

        // the number that StationNumberReceiver hands on while this editor is in front
        String navigation = "com.amazon.tv.livetv.intent.channelmanager.navigation.channelnumber";
        app.sendBroadcast(new Intent(navigation).putExtra("channelNumber", "4.2"));
        await(() -> selected(list, "Sport"));
        app.sendBroadcast(new Intent(navigation).putExtra("channelNumber", "5"));
        await(() -> selected(list, "Movies"));
    }

    @Test
    public void aSourceThatIsNotThereSendsTheUserToTheSourcesScreen() throws Exception {
        AppProcess.publishTvInputService();
        AppProcess.bindContentService(app);
        seed(station(41, "News", "4.1"));

        Activity activity = start(new Intent().setClassName(app, StationListEditorActivity.class.getName())
                .putExtra("tv_input_id", "com.example.gone/.GoneInputService").putExtra("source", "TEST"));
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.amazon.tv.livetv.action.STATION_GROUP_MANAGER", next.getAction());
        assertTrue(activity.isFinishing());
    }

    private static TextView selected(BaseGridView list, String name) {
        View row = list.getLayoutManager().findViewByPosition(list.getSelectedPosition());
        return row == null ? null : shown(row, name);
    }

    /** Starts the activity that the manifest resolves for the intent. */
    private Activity start(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // the main looper's clock runs on too, so that posted frames and delays come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached");
    }

    /** The shown view below root whose text contains the given text. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tags of the station's user_stations row in gcs.db, read through the content service's DAO; null without a row. */
    private static String tags(String stationKey) {
        for (UserStationPreference preference
                : ContentServiceComponent.INSTANCE.get().userStationPreferenceDao().queryAll()) {
            if (stationKey.equals(preference.getId().stationKey()) && TUNER.equals(preference.getId().source())) {
                return preference.getTags().toString();
            }
        }
        return null;
    }

    /** A tuner channel as the content service stores it once it has matched it. */
    private static StationMetadata station(long tifId, String name, String number) {
        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(tifId))
                .packageName(TUNER.substring(0, TUNER.indexOf('/')))
                .stationKey("key-" + tifId)
                .expirationTime(-1L)
                .tifDisplayName(name)
                .displayName(name)
                .displayNumber(number)
                .tifChannelId(tifId)
                .tifTsid(-1L)
                .attrs(EnumSet.of(EpgStationAttribute.ENTITLED))
                .genres(new HashSet<>())
                .providerGenres(new HashSet<>())
                .rankingOptions(new HashMap<>())
                .playbackInputId(TUNER)
                .customPlaybackInputId(TUNER)
                .playbackChannelUri("content://android.media.tv/channel/" + tifId)
                .channelType("TYPE_ATSC_T")
                .serviceType("SERVICE_TYPE_AUDIO_VIDEO")
                .browsable(true)
                .searchable(true)
                .barkerChannelId(-1L)
                .uid(tifId)
                .internalChannelNumber(Double.parseDouble(number))
                .svlId("")
                .build();
    }

    /** The tuner's provider configuration and its stations, stored through the content service's DAOs off the main thread, as the service does. */
    private static void seed(StationMetadata... stations) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> stored = worker.submit(() -> {
            ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
            component.providerConfigurationDao().updateProviderConfigurations(Collections.singletonList(
                    ProviderConfiguration.builder()
                            .packageName(TUNER.substring(0, TUNER.indexOf('/')))
                            .providerName("Example Tuner")
                            .defaultSortOrder(ProviderConfiguration.SortOrder.CHANNEL_NUMBER)
                            .supportedContent(EnumSet.of(ProviderConfiguration.ContentSupport.LINEAR))
                            .attributes(new HashSet<>())
                            .build()), Collections.emptyList());
            StationMetadataRegistry metadata = component.stationMetadataRegistry();
            Field dao = StationMetadataRegistry.class.getDeclaredField("mStationMetadataDao");
            dao.setAccessible(true);
            ((StationMetadataDao) dao.get(metadata)).removeAddStations(Collections.emptyList(), Arrays.asList(stations));
            while (component.providerRegistry().getAllProviders().isEmpty()) {
                Thread.sleep(25);
            }
            return null;
        });
        for (int i = 0; i < 400 && !stored.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        worker.shutdownNow();
        stored.get(1, TimeUnit.SECONDS);
    }
}
