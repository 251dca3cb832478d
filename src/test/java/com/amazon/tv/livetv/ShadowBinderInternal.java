package com.amazon.tv.livetv;

import android.os.IBinder;

import device.LiveDeviceServiceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's context object: its service manager, which hands out the live device service stand-in. One per
 * application, so that each test's app starts with the device's own store.
 */
@Implements(className = "com.android.internal.os.BinderInternal", isInAndroidSdk = false)
public class ShadowBinderInternal {

    private static LiveDeviceServiceManager serviceManager;

    @Implementation
    protected static synchronized IBinder getContextObject() {
        if (serviceManager == null || serviceManager.context() != RuntimeEnvironment.getApplication()) {
            serviceManager = new LiveDeviceServiceManager(RuntimeEnvironment.getApplication());
        }
        return serviceManager;
    }
}
