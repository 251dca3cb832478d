// Stand-in for the system-apps library's StorageVolumeSettings: the USB stick is a folder, present while it exists.
package com.amazon.tv.sysappsinternal;

import android.content.Context;

import java.io.File;

public class StorageVolumeSettings {
    private final Context mContext;

    public static class StorageVolume {
        public final String mountPoint;

        StorageVolume(String mountPoint) {
            this.mountPoint = mountPoint;
        }
    }

    StorageVolumeSettings(Context context) {
        mContext = context;
    }

    public StorageVolume getRemovableStorageVolume() {
        String path = System.getProperty("livetv.usb.dir");
        File dir = path != null ? new File(path) : new File(mContext.getFilesDir(), "usb");
        return dir.isDirectory() ? new StorageVolume(dir.getAbsolutePath()) : null;
    }
}
