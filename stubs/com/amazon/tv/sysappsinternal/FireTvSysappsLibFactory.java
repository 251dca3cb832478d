// Stand-in for the Fire TV system-apps library's factory.
package com.amazon.tv.sysappsinternal;

import android.content.Context;

public class FireTvSysappsLibFactory {
    private static final FireTvSysappsLibFactory sInstance = new FireTvSysappsLibFactory();

    public static FireTvSysappsLibFactory getInstance(String implName) {
        return sInstance;
    }

    public StorageVolumeSettings createVolumeSettings(Context context) {
        return new StorageVolumeSettings(context);
    }

    public AppSettings createAppSettingsDelegate(Context context) {
        return new AppSettings();
    }
}
