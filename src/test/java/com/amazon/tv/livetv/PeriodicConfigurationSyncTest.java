/*
 * Sends the periodic sync broadcast and checks both of its effects. The configuration sync job is
 * scheduled without forcing it, and the app's high storage use is reported on the console. The
 * test fakes the platform's storage stats for the app, drops the cached size computer left by an
 * earlier test, and turns the storage weblab on through the app's object graph. Console output is
 * teed into a buffer, and the buffer is polled until the report line is complete. Reflection
 * reaches fields that these platform and app classes do not expose.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.config.ConfigurationSyncService;
import com.amazon.tv.livetv.config.PeriodicConfigurationSyncReceiver;
import com.amazon.tv.livetv.storage.firetvsettingscopied.ApplicationSizeComputerFactory;
import com.amazon.tv.livetv.weblab.Weblab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class PeriodicConfigurationSyncTest {

    /**
     * The scheduler keys the job by this id, so the test can read the pending job directly.
     */
    private static final int CONFIGURATION_SYNC_JOB = 26637962;

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void thePeriodicSyncSchedulesTheConfigSyncAndReportsTheAppsHighStorageUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's data takes 200 MB, above the 150 MB the check reports
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                app.getPackageName(), Process.myUserHandle(), storageStats(30_000_000L, 200_000_000L, 0L));
        // This must run before the broadcast so the size computer is rebuilt from the faked stats.
        newProcessSizeComputer();
        // the storage check is rolled out to this device
        storageWeblab().setFirstTreatment(1, app.getSharedPreferences("storage-weblab-test", Context.MODE_PRIVATE));

        // The report is read from System.out. It is swapped for a tee that still prints and keeps
        // a copy, and the finally block restores it even if the wait fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new Tee(out, log), true));
        String report = "";
        try {
            app.sendBroadcast(new Intent("com.amazon.tv.livetv.config.ACTION_PERIODIC_SYNC")
                    .setClass(app, PeriodicConfigurationSyncReceiver.class));
            // Idling runs the receiver, but the report is written later on another thread, hence
            // the polling below.
            shadowOf(Looper.getMainLooper()).idle();
            // until the whole report line is written
            for (int i = 0; i < 400 && !report.matches("(?s).*Storage stats over[^\n]*\n.*"); i++) {
                Thread.sleep(25);
                report = new String(log.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            System.setOut(out);
        }

        // getPendingJob returns null when no job with that id is scheduled.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(CONFIGURATION_SYNC_JOB);
        assertNotNull("no configuration sync was scheduled", job);
        assertEquals(ConfigurationSyncService.class.getName(), job.getService().getClassName());
        // The periodic path schedules a sync without the force flag.
        assertFalse(job.getExtras().getBoolean("com.amazon.tv.livetv.config.FORCE_SYNC"));

        // 200,000,000 bytes of data is above the 150,000,000-byte threshold, so the report must
        // appear.
        assertTrue("high storage use not reported: " + report, report.contains("WTF - Storage stats over 150000000 detected"));
        assertTrue(report, report.contains("dataSize=200000000"));
        // The report also has to list database sizes, for example gcs.db.
        assertTrue("no database sizes in the report: " + report, report.contains("gcs.db="));
    }

    /** Storage stats as the platform measures them for a package. */
    private static StorageStats storageStats(long codeBytes, long dataBytes, long cacheBytes) throws Exception {
        StorageStats stats = StorageStats.class.getDeclaredConstructor().newInstance();
        set(stats, "codeBytes", codeBytes);
        set(stats, "dataBytes", dataBytes);
        set(stats, "cacheBytes", cacheBytes);
        return stats;
    }

    private static void set(Object target, String name, long value) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(target, value);
    }

    /** Robolectric runs every test in one process: the size computer of an earlier test's app is dropped. */
    private static void newProcessSizeComputer() throws Exception {
        // The factory keeps its computer in a static field named "instance"; setting it to null
        // makes the factory build a new one.
        Field instance = ApplicationSizeComputerFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The storage weblab of this app's object graph. */
    private static Weblab storageWeblab() throws Exception {
        // Reads the component's private provider field and returns the object that provider hands
        // out.
        Object component = ContentServiceComponent.INSTANCE.get();
        Field provider = component.getClass().getDeclaredField("storageWTFWeblabProvider");
        provider.setAccessible(true);
        return (Weblab) ((Provider<?>) provider.get(component)).get();
    }

    /** Writes to the console and keeps a copy. */
    private static final class Tee extends OutputStream {
        /**
         * The stream that still reaches the console.
         */
        private final PrintStream first;
        /**
         * The copy the test searches for the report.
         */
        private final ByteArrayOutputStream second;

        Tee(PrintStream first, ByteArrayOutputStream second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Writes are synchronized, so bytes from threads printing at once land in the same order
         * in both copies.
         */
        @Override
        public synchronized void write(int b) {
            first.write(b);
            second.write(b);
        }
    }
}
