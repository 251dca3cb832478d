// Stand-in for the sign-in service's DeviceDataStore: this device's type.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class DeviceDataStore {
    private static final DeviceDataStore sInstance = new DeviceDataStore();

    public static DeviceDataStore getInstance(Context context) {
        return sInstance;
    }

    public String getValue(String key) throws DeviceDataStoreException {
        if ("DeviceType".equals(key)) {
            return "LOCALTV";
        }
        throw new DeviceDataStoreException("No value for " + key);
    }
}
