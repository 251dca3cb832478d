package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.IRestrictionsManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.tv.ITvInputManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManagerGlobal;

import androidx.work.impl.WorkManagerImpl;

import com.amazon.livetv.contentservice.ContentService;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.details.dependencies.LiveDetailsComponent;
import com.amazon.tv.livetv.weblab.WeblabManager;

import device.CardDataAgent;
import device.DvrProvider;
import device.LauncherProvider;
import device.RestrictionsManagerService;
import device.TunerChannels;
import device.TvInputManagerService;
import device.TvProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The app's process as a test sees it: TvPlayerApplication initialises WorkManager once per process and the
 * UI graph (GordonUiComponent) lives as long as the process, and Robolectric runs every test in one process,
 * so each test ends the process's WorkManager, UI graphs (GordonUiComponent, LiveDetailsComponent), experiments
 * (WeblabManager) and context menu manager.
 */
public final class AppProcess extends ExternalResource {

    @Override
    protected void before() {
        actAsDevice(RuntimeEnvironment.getApplication());
    }

    /**
     * Robolectric set to act as a device: unbinding a service calls no onServiceDisconnected, and the tuner app
     * (of the device's tuner input) is installed with its setup activity.
     */
    public static void actAsDevice(Application app) {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(TvInputManagerService.TUNER_PACKAGE, TvInputManagerService.TUNER_SETUP));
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

    /**
     * A TV's framework config (robolectric.properties): out of touch mode by default, which a view reads until its
     * window is attached (Robolectric's framework has a touch device's default).
     */
    @Implements(Resources.class)
    public static class DeviceResources extends ShadowResources {
        @RealObject private Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode
                    && reflector(DirectResources.class, resources).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface DirectResources {
        @Direct
        boolean getBoolean(int id);
    }

    /** A TV's window manager (robolectric.properties): a window is added out of touch mode, as the config says. */
    @Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
    public static class DeviceWindowManager extends ShadowWindowManagerGlobal {
        @Override
        protected WindowSessionDelegate createWindowSessionDelegate() {
            WindowSessionDelegate session = super.createWindowSessionDelegate();
            session.setInTouchMode(false);
            return session;
        }
    }

    /**
     * The device's content service (robolectric.properties): a change at a URI also reaches the observers of the URIs
     * below it, as the platform's observer tree does (Robolectric's reaches the URI's own and its ancestors' only).
     */
    @Implements(android.content.ContentResolver.class)
    public static class DeviceContentResolver extends ShadowContentResolver {
        @Implementation
        @Override
        protected void notifyChange(Uri uri, ContentObserver observer, int flags) {
            super.notifyChange(uri, observer, flags);
            String below = uri.getPath() + "/";
            try {
                Field entries = ShadowContentResolver.class.getDeclaredField("contentObservers");
                entries.setAccessible(true);
                for (Object entry : (List<?>) entries.get(null)) {
                    Uri watched = (Uri) field(entry, "uri");
                    ContentObserver other = (ContentObserver) field(entry, "observer");
                    if (other != observer && Objects.equals(watched.getAuthority(), uri.getAuthority())
                            && watched.getPath() != null && watched.getPath().startsWith(below)) {
                        other.dispatchChange(false, uri);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        private static Object field(Object entry, String name) throws ReflectiveOperationException {
            Field field = entry.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(entry);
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
            // the details page's graph, built on the first content service that it met
            Field detailsGraph = LiveDetailsComponent.class.getDeclaredField("sInstance");
            detailsGraph.setAccessible(true);
            detailsGraph.set(null, null);
            // the experiments, which AppState sets up once a process from its first location event
            Field weblabClient = WeblabManager.class.getDeclaredField("weblabClient");
            weblabClient.setAccessible(true);
            weblabClient.set(null, null);
            EventBus.getDefault().unregister(WeblabManager.INSTANCE);
            // the context menu's manager, whose receiver is registered on the test's app
            Field contextMenu = Class.forName("com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuManager")
                    .getDeclaredField("sInstance");
            contextMenu.setAccessible(true);
            contextMenu.set(null, null);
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

    /**
     * Registers the device's parts from stubs/ as the platform does, before the app starts: its TV input service
     * (a tuner input), its restrictions service, the TV provider, the DVR provider, the launcher's live TV provider
     * and the card data agent, all empty, and a tuner that receives no channels and no emergency alert yet.
     */
    public static void registerDevice() {
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class,
                TvInputManagerService.create());
        ShadowServiceManager.addBinderService(Context.RESTRICTIONS_SERVICE, IRestrictionsManager.class,
                RestrictionsManagerService.create());
        TunerChannels.set(new ArrayList<>());
        TunerChannels.setAlert(null);
        register(TvProvider.AUTHORITY, new TvProvider());
        register(DvrProvider.AUTHORITY, new DvrProvider());
        register(LauncherProvider.AUTHORITY, new LauncherProvider());
        register(CardDataAgent.AUTHORITY, new CardDataAgent());
    }

    private static void register(String authority, ContentProvider provider) {
        provider.onCreate();
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }

    /**
     * The platform's side of each test's process: the device's parts are there before the Application starts
     * (Robolectric finds this plugin through META-INF/services).
     */
    public static final class Device implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            registerDevice();
        }
    }

    /** The device is on a network that reaches the internet (the platform's validated default network). */
    public static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** The next activity that the app starts, once its content service has answered on its own threads. */
    public static Intent awaitStartedActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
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
        press(activity.getWindow(), keyCode);
    }

    /**
     * The same to the window that has the focus (a dialog's). An arrow that no view takes moves the focus to the next
     * view that way, as the device's view root does.
     */
    public static void press(Window focused, int keyCode) {
        View window = focused.getDecorView();
        if (!window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View from = window.findFocus();
            View next = direction == 0 || from == null ? null : from.focusSearch(direction);
            if (next != null && next != from) {
                next.requestFocus(direction);
            }
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view as the screen draws it, to tell whether a user sees a change (the focus moving). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
