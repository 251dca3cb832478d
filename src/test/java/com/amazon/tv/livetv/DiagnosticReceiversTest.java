/*
 * Sends diagnostic broadcasts to the app's receivers and checks their effects. A providerReport
 * command to InternalCommandReceiver must lead to exactly one successful ProviderReportWorker run.
 * A DebugTopicUpdateReceiver broadcast must copy the live_debug_topic secure setting into the
 * stationlistsync preferences, and a CHANNEL_SCAN_STARTED broadcast must refresh the experiment
 * treatments. The last two tests reach into ContentServiceComponent through reflection to get
 * objects that its providers build, and the waits are done by polling because the work runs off
 * the main thread.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.DebugTopicUpdateReceiver;
import com.amazon.livetv.contentservice.sync.InternalCommandReceiver;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.weblab.Weblab;
import com.amazon.tv.livetv.weblab.experiments.ProviderMetricReporterWeblab;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Provider;

/** The diagnostics receivers that engineers send commands to (adb broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticReceiversTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aProviderReportCommandRunsTheProviderReport() throws Exception {
        // the provider report is rolled out to this device
        ProviderMetricReporterWeblab.INSTANCE.setFirstTreatment(1,
                app.getSharedPreferences("provider-report-weblab-test", Context.MODE_PRIVATE));
        try {
            // Repeated on every poll round so that the device still reads as online while the work
            // is pending.
            AppProcess.online(app);
            app.sendBroadcast(new Intent().setClass(app, InternalCommandReceiver.class).putExtra("type", "providerReport"));
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> work = null;
            // Keeps polling while no work info exists or the first one is not yet finished, for up
            // to 200 rounds of 50 ms; the asserts then require exactly one work item, in state
            // SUCCEEDED.
            for (int i = 0; i < 200 && (work == null || work.isEmpty() || !work.get(0).getState().isFinished()); i++) {
                Thread.sleep(50);
                AppProcess.online(app);
                shadowOf(Looper.getMainLooper()).idle();
                work = WorkManager.getInstance(app).getWorkInfosByTag("ProviderReportWorker").get();
            }
            assertEquals(1, work.size());
            assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        } finally {
            // Resets the treatment to 0 even when an assert fails, so that later tests in the
            // process see the report turned off.
            ProviderMetricReporterWeblab.INSTANCE.setFirstTreatment(0,
                    app.getSharedPreferences("provider-report-weblab-test", Context.MODE_PRIVATE));
        }
    }

    @Test
    public void aDebugTopicUpdateSendsTheStationListToTheDebugTopic() throws Exception {
        // the app has its account's location and has told its subscribers (the client takes its topic then), as
        // before any command
        ExampleTuner.await(() -> EventBus.getDefault().getStickyEvent(AccountManager.UserLocationFetchedEvent.class));
        // the content service's station list client, as a station list upload made it
        Object component = ContentServiceComponent.INSTANCE.get();
        // Reflection reads the component's private provider field, and calling get on it yields
        // the client that station list uploads use.
        Field provider = component.getClass().getDeclaredField("stationListSyncOdotClientProvider");
        provider.setAccessible(true);
        Object client = ((Provider<?>) provider.get(component)).get();
        try {
            // This value must end up under TOPIC in the stationlistsync preferences.
            Settings.Secure.putString(app.getContentResolver(), "live_debug_topic", "DebugMessageChunk");

            app.sendBroadcast(new Intent().setClass(app, DebugTopicUpdateReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("DebugMessageChunk",
                    app.getSharedPreferences("stationlistsync", Context.MODE_PRIVATE).getString("TOPIC", null));
        } finally {
            // Unregisters the client from the default EventBus so that it stops receiving events
            // in later tests of the same process.
            EventBus.getDefault().unregister(client);
        }
    }

    @Test
    public void aChannelScanStartRefetchesTheChannelManagerExperiments() throws Exception {
        // the app's experiments, set up at its start once the signed-in account's location came in, are fresh
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        String refreshedAt = "weblabTreatmentLastUpdateTime";
        // The lambda yields null until the preference holding the last refresh time exists, which
        // keeps await polling.
        ExampleTuner.await(() -> preferences.contains(refreshedAt) ? true : null);
        Object component = ContentServiceComponent.INSTANCE.get();
        Field provider = component.getClass().getDeclaredField("channelManagerTwo7ASMPWeblabProvider");
        provider.setAccessible(true);
        Weblab channelManager = (Weblab) ((Provider<?>) provider.get(component)).get();
        // Setting a treatment other than 0 and removing the refresh time means that both checks
        // below can pass only after a new fetch.
        channelManager.setNewTreatment(-1000);
        // commit writes synchronously, so the key is gone before the broadcast is sent.
        preferences.edit().remove(refreshedAt).commit();

        app.sendBroadcast(new Intent("com.amazon.tv.livetv.action.CHANNEL_SCAN_STARTED"));

        // the experiment service's treatment (its control, from the stand-in) waits to take effect
        ExampleTuner.await(() -> preferences.contains(refreshedAt) ? true : null);
        assertEquals(0, channelManager.getNewTreatment());
    }
}
