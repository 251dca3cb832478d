package com.amazon.minerva.client.common.internal.util;

import android.os.Build;

/** Identifies the platform the client runs on; Fire OS devices are made by Amazon. */
public final class DevicePlatformIdentifierUtil {
    private static final DevicePlatformIdentifierUtil INSTANCE = new DevicePlatformIdentifierUtil();

    private DevicePlatformIdentifierUtil() {
    }

    public static DevicePlatformIdentifierUtil getInstance() {
        return INSTANCE;
    }

    public boolean isDevicePlatformFireOS() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
