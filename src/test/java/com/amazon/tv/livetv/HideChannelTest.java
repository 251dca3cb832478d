/*
 * Checks the two broadcasts that hide a channel from a card: HIDE_CHANNEL carries a station's hide
 * URI, and HIDE_OR_DELETE_STATION carries the tuner input, TIF channel id and source. Each test
 * seeds two stations and waits for the lineup job to be pending. It then sends the broadcast for
 * one station, polls the preference rows until that station is HIDDEN, and checks that the other
 * is not. The HIDE_CHANNEL test also waits for the live card job to be pending.
 */
package com.amazon.tv.livetv;

import static com.amazon.tv.livetv.ExampleTuner.TUNER;
import static com.amazon.tv.livetv.ExampleTuner.seed;
import static com.amazon.tv.livetv.ExampleTuner.station;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.UserStationPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HideChannelTest {

    /**
     * Job ids looked up through JobScheduler.getPendingJob in the waits below.
     */
    private static final int CARD_JOB_LIVE = 5483;
    private static final int PROGRAM_LINEUP_JOB = 72532427;

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void hideOnAHomeCardHidesTheChannelAndRenewsTheCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        JobScheduler jobs = awaitCardProducer(app);

        // the card's secondary action, as CardProducer builds it on a CM1 device
        Station news = component.stationRegistry().getByTifId(41);
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.intent.action.HIDE_CHANNEL").setPackage(app.getPackageName())
                .putExtra("request_uri", news.buildHideShowUri(true, "LAUNCHER")));

        awaitHidden(component, "key-41");
        // isHidden is false both for a row without HIDDEN and for no row at all, so either passes
        // here.
        assertTrue(!isHidden(component, "key-42"));
        // the live cards are rebuilt without the hidden channel
        for (int i = 0; i < 800 && jobs.getPendingJob(CARD_JOB_LIVE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("the cards were not renewed", jobs.getPendingJob(CARD_JOB_LIVE));
    }

    @Test
    public void hideOrDeleteOnACm2CardHidesAnAntennaChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        seed(station(41, "News", "4.1"), station(42, "Sport", "4.2"));
        awaitCardProducer(app);

        // the card's secondary action, as CardProducer builds it on a CM2 device
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.intent.action.HIDE_OR_DELETE_STATION")
                .setPackage(app.getPackageName())
                .putExtra("tv_input_id", TUNER).putExtra("channel_id", 42L).putExtra("source", "LAUNCHER"));

        awaitHidden(component, "key-42");
        assertTrue(!isHidden(component, "key-41"));
    }

    /** The app's job scheduler once its card producer is up (it then schedules its lineup job). */
    private static JobScheduler awaitCardProducer(Application app) throws InterruptedException {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Up to 800 rounds of 25 ms; the scheduler is returned even if the job never appeared, so
        // no failure is raised here.
        for (int i = 0; i < 800 && jobs.getPendingJob(PROGRAM_LINEUP_JOB) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return jobs;
    }

    private static void awaitHidden(ContentServiceComponent component, String stationKey) throws InterruptedException {
        // The same twenty-second budget; the assertion below names the key that was never hidden.
        for (int i = 0; i < 800 && !isHidden(component, stationKey); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(stationKey + " was not hidden in user_stations", isHidden(component, stationKey));
    }

    /** Whether the profile's user_stations row of the station holds HIDDEN. */
    private static boolean isHidden(ContentServiceComponent component, String stationKey) {
        // Only a row matching both the key and the TUNER source decides; the first such row wins,
        // and with none the answer is false.
        for (UserStationPreference preference : component.userStationPreferenceDao().queryAll()) {
            if (stationKey.equals(preference.getId().stationKey()) && TUNER.equals(preference.getId().source())) {
                return preference.getTags().contains(StationTag.HIDDEN);
            }
        }
        return false;
    }

}
