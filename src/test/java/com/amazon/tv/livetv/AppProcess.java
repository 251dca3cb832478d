package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.tv.ITvInputManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import com.amazon.livetv.contentservice.ContentService;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.weblab.WeblabManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's process as a test sees it: TvPlayerApplication initialises WorkManager once per process and the
 * UI graph (GordonUiComponent) lives as long as the process, and Robolectric runs every test in one process,
 * so each test ends the process's WorkManager, UI graph and experiments (WeblabManager).
 */
public final class AppProcess extends ExternalResource {

    @Override
    protected void before() {
        actAsDevice(RuntimeEnvironment.getApplication());
    }

    /** Robolectric set to act as a device: unbinding a service calls no onServiceDisconnected. */
    public static void actAsDevice(Application app) {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /** The device's secure settings (robolectric.properties): a device has an android_id from its first start. */
    @Implements(Settings.Secure.class)
    public static class DeviceSecureSettings extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(android.content.ContentResolver resolver, String name) {
            String value = ShadowSettings.ShadowSecure.getString(resolver, name);
            return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5f2d7a1c9b3e4d60" : value;
        }
    }

    @Override
    protected void after() {
        try {
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field uiGraph = GordonUiComponent.class.getDeclaredField("sInstance");
            uiGraph.setAccessible(true);
            uiGraph.set(null, null);
            // the experiments, which AppState sets up once a process from its first location event
            Field weblabClient = WeblabManager.class.getDeclaredField("weblabClient");
            weblabClient.setAccessible(true);
            weblabClient.set(null, null);
            EventBus.getDefault().unregister(WeblabManager.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next service that the app started of the given class, past the ones that the app starts itself. */
    public static Intent nextStartedService(Application app, Class<?> type) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Binds the app's content service the way the platform would: created from the manifest, its binder handed back. */
    public static void bindContentService(Application app) {
        ComponentName name = new ComponentName(app, ContentService.class);
        Intent intent = new Intent().setComponent(name);
        IBinder binder = Robolectric.buildService(ContentService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
    }

    /** Publishes the device's TV input service (a device with no TV inputs yet: every list it answers is empty). */
    public static void publishTvInputService() {
        ITvInputManager service = (ITvInputManager) Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(),
                new Class<?>[] {ITvInputManager.class},
                (proxy, method, args) -> List.class.isAssignableFrom(method.getReturnType()) ? new ArrayList<>()
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : null);
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, service);
    }

    /** The next activity that the app starts, once its content service has answered on its own threads. */
    public static Intent awaitStartedActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** The parameters that the platform hands a job service for the given job (SDK 35's hidden constructor). */
    public static JobParameters jobParameters(int jobId, PersistableBundle extras) throws Exception {
        return JobParameters.class.getConstructor(IBinder.class, String.class, int.class, PersistableBundle.class,
                        Bundle.class, ClipData.class, int.class, boolean.class, boolean.class, boolean.class, Uri[].class,
                        String[].class, Network.class)
                .newInstance(null, null, jobId, extras, new Bundle(), null, 0, false, false, false, null, null, null);
    }

    /** The remote's key as the platform delivers it: down and up to the activity's window, which hands it to its focused view. */
    public static void press(Activity activity, int keyCode) {
        View window = activity.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
