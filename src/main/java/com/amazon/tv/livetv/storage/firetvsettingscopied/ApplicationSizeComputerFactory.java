/*
 * Lazily creates one shared ApplicationSizeComputer. On Android versions above N_MR1 it picks the
 * StorageStatsManager-based implementation, and on older versions the PackageStats-based one.
 * Creation uses double-checked locking on the ApplicationSizeComputer class. The Context passed on
 * the first call decides the instance that every later call returns.
 */
package com.amazon.tv.livetv.storage.firetvsettingscopied;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.amazon.tv.livetv.storage.launcheruilibrarycopied.DeviceInfo;
import com.amazon.tv.sysappsinternal.AppSettings;
import com.amazon.tv.sysappsinternal.FireTvSysappsLibFactory;

/**
 * Convenience class to get the proper implementation for ApplicationSizeComputer for a specific environment.
 *
 */
public class ApplicationSizeComputerFactory {
  private static final String SECONDARY_STORAGE = "SECONDARY_STORAGE";
  private static ApplicationSizeComputer instance = null;

  public static ApplicationSizeComputer getInstance(Context context) {
    if (instance == null) {
      synchronized (ApplicationSizeComputer.class) {
        if (instance == null) {
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            StorageStatsManager storageStatsManager = context.getSystemService(StorageStatsManager.class);
            instance = new StorageStatsApplicationSizeComputer(storageStatsManager);
          } else {
            // The older path needs two storage flags and an AppSettings delegate, all captured
            // once at creation and never re-read.
            boolean isHybridDevice = checkSecondaryAsPrimaryExternal();
            boolean isExternalStorageEmulated = Environment.isExternalStorageEmulated();
            AppSettings appSettings = FireTvSysappsLibFactory.getInstance("defaultImpl").createAppSettingsDelegate(context);
            instance = new PackageStatsApplicationSizeComputer(appSettings, isHybridDevice, isExternalStorageEmulated);
          }
        }
      }
    }
    return instance;
  }

  /**
   * Describes a device that has no built-in physical external storage but assign it like
   * a integrated one.
   */
  private static boolean checkSecondaryAsPrimaryExternal() {
    // True only when the device reports external storage and the SECONDARY_STORAGE environment
    // variable is set to any value.
    return DeviceInfo.getInstance().hasExternalStorage() && System.getenv(SECONDARY_STORAGE) != null;
  }
}
