package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.impl.WorkManagerImpl;

import com.amazon.livetv.contentservice.ContentService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The app's process as a test sees it: TvPlayerApplication initialises WorkManager once per process, and
 * Robolectric runs every test in one process, so each test ends the process's WorkManager.
 */
public final class AppProcess extends ExternalResource {

    @Override
    protected void after() {
        try {
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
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
}
