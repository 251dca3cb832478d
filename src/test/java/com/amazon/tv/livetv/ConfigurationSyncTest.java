/*
 * Checks the configuration sync in three steps. A boot broadcast schedules the sync job without
 * the force flag, a force-sync broadcast reschedules it with the flag, and running
 * ConfigurationSyncService with those extras takes in a remote configuration file written to the
 * app's files folder. A second test waits for the account's location and checks that a listener
 * registered afterwards is called during registration. newProcessConfiguration clears static
 * singletons through reflection, and jobParameters builds JobParameters through a constructor
 * found by reflection.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.config.ConfigurationSyncService;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationSyncTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Both pending-job lookups use this id, and scheduling under an id that is already in use
     * replaces that job, so the forced job takes the boot job's place.
     */
    private static final int CONFIGURATION_SYNC_JOB = 26637962;
    /**
     * The boolean extra that marks a sync as forced: false on the boot job, true on the forced
     * one.
     */
    private static final String FORCE_SYNC = "com.amazon.tv.livetv.config.FORCE_SYNC";

    @Test
    public void aForcedConfigSyncRunsTheJobThatTakesInTheRemoteConfiguration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo boot = jobs.getPendingJob(CONFIGURATION_SYNC_JOB);
        assertEquals(ConfigurationSyncService.class.getName(), boot.getService().getClassName());
        // getBoolean returns false when the key is absent, so this passes whether the extra is
        // missing or set to false.
        assertFalse(boot.getExtras().getBoolean(FORCE_SYNC));

        // the remote configuration now holds another value than the app's default
        String appId = ConfigurationManager.getInstance().getAppId();
        // A stationsBatchSize of 7, which differs from the app's default, lets the final assert
        // tell whether this file was taken in.
        Files.write(new File(app.getFilesDir(), "remote-config-" + appId + ".json").toPath(),
                "{\"stationsBatchSize\":7}".getBytes(StandardCharsets.UTF_8));
        // Must run before the force-sync broadcast below, so that the configuration is rebuilt for
        // this test's files folder.
        newProcessConfiguration(app, appId);
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.config.ACTION_FORCE_SYNC"));
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo forced = jobs.getPendingJob(CONFIGURATION_SYNC_JOB);
        assertTrue(forced.getExtras().getBoolean(FORCE_SYNC));

        ConfigurationSyncService service = Robolectric.buildService(ConfigurationSyncService.class).create().get();
        // Calls onStartJob directly rather than through the scheduler, passing the forced job's
        // extras so the service sees FORCE_SYNC set to true.
        service.onStartJob(jobParameters(CONFIGURATION_SYNC_JOB, forced.getExtras()));
        // The job finishes off the main thread; the loop polls up to 400 times at 50 ms, about 20
        // seconds, and idles the main looper on each pass so that posted callbacks run.
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(7, ConfigurationManager.getInstance().getStationsBatchSize());
    }

    @Test
    public void aListenerThatRegistersOnceTheAccountsLocationIsInIsToldAtOnce() throws Exception {
        ConfigurationManager configuration = ConfigurationManager.getInstance();
        // the account's location, the attribute that the config sync waits for, has come in
        for (int i = 0; i < 400 && !configuration.areAttributesReadyToSync(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(configuration.areAttributesReadyToSync());

        boolean[] told = {false};
        // A one-element array is used because a lambda can only capture effectively final locals;
        // checking it right after registration shows that the listener ran during the call.
        configuration.registerAttributesReadyListener(() -> told[0] = true);
        assertTrue(told[0]);
    }

    /**
     * Robolectric runs every test in one process, so the configuration singletons of an earlier test's app (its
     * files folder) are still there: they are dropped, and a forced sync naming the app id sets the configuration
     * up again for this app, as it does in a process that has none yet.
     */
    private static void newProcessConfiguration(Application app, String appId) throws Exception {
        Field instance = ConfigurationManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field managers = RemoteConfigurationManager.class.getDeclaredField("sManagers");
        managers.setAccessible(true);
        ((Map<?, ?>) managers.get(null)).clear();
        // Idling right after the broadcast lets the receiver finish before the test writes nothing
        // more and sends its own force-sync broadcast without the extra.
        app.sendBroadcast(new Intent("com.amazon.tv.livetv.config.ACTION_FORCE_SYNC").putExtra("APPID", appId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parameters that the platform hands a job service for the given job (hidden constructor). */
    private static JobParameters jobParameters(int jobId, PersistableBundle extras) throws Exception {
        // Takes the first public constructor that has a PersistableBundle parameter and fills its
        // arguments by type.
        for (Constructor<?> constructor : JobParameters.class.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (!Arrays.asList(types).contains(PersistableBundle.class)) {
                continue;
            }
            Object[] args = new Object[types.length];
            boolean idSet = false;
            for (int i = 0; i < types.length; i++) {
                // The first int parameter gets the job id and any later int gets 0; for example, a
                // constructor (int, PersistableBundle, int) receives jobId, extras, 0.
                if (types[i] == int.class) {
                    args[i] = idSet ? 0 : jobId;
                    idSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == PersistableBundle.class) {
                    args[i] = extras;
                } else if (types[i] == Bundle.class) {
                    // Parameters of any type not handled here are left null.
                    args[i] = new Bundle();
                }
            }
            return (JobParameters) constructor.newInstance(args);
        }
        // Reached only when no public constructor takes a PersistableBundle.
        throw new AssertionError("no JobParameters constructor");
    }
}
