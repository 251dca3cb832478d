/*
 * Measures app storage synchronously with StorageStatsManager and hands the map to the callback on
 * the caller's thread before returning. Each package is queried in turn and written into one map.
 * A package whose query throws is logged and left out, so the map may lack some requested names.
 * Data excludes cache, and the total is code plus data plus cache, with cache forced to 0 when
 * measuring as if after cache removal.
 */
package com.amazon.tv.livetv.storage.firetvsettingscopied;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is doing the measurement of applications, using {@link StorageStatsManager} and more specifically
 * {@link StorageStats}.
 *
 * It should be used on Android version > N_MR1.
 *
 */
class StorageStatsApplicationSizeComputer implements ApplicationSizeComputer {

  private final static String TAG = StorageStatsApplicationSizeComputer.class.getSimpleName();
  private static final long EMPTY_STORAGE_BYTES = 0L;

  private final StorageStatsManager mStorageStatsManager;

  StorageStatsApplicationSizeComputer(StorageStatsManager storageStatsManager) {
    mStorageStatsManager = storageStatsManager;
  }

  @Override
  public void measureApplicationSizeAfterCacheRemoval(String packageName, MeasureAppsSizeCallback callback) {
    final Map<String, AppSizeInfo> appSizeInfoMap = new HashMap<>();
    // If the query throws, the map stays empty, yet the callback still runs.
    measureAppSize(packageName, appSizeInfoMap, true);
    callback.onFinishedMeasuringApps(appSizeInfoMap);
  }

  @Override
  public void measureApplications(final List<String> packageNames, final MeasureAppsSizeCallback callback) {
    final Map<String, AppSizeInfo> appSizeInfoMap = new HashMap<>();
    // We don't handle sizing for secondary user, always measure for the running user.
    if (packageNames.isEmpty()) {
      callback.onFinishedMeasuringApps(appSizeInfoMap);
    } else {
      for (String packageName : packageNames) {
        measureAppSize(packageName, appSizeInfoMap, false);
      }
      callback.onFinishedMeasuringApps(appSizeInfoMap);
    }
  }

  private void measureAppSize(final String packageName, final Map<String, AppSizeInfo> appSizeInfoMap, boolean shouldOverrideCache) {
    try {
      // UUID_DEFAULT selects the default storage volume, and myUserHandle limits the stats to the
      // running user.
      final StorageStats storageStats = mStorageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
      updateApplicationStatsInfo(packageName, storageStats, appSizeInfoMap, shouldOverrideCache);
    } catch (IOException e) {
      Log.e(TAG, "IO Exception while trying to query package Storage stats", e);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "NameNotFoundException while trying to query package Storage stats", e);
    }
  }

  private void updateApplicationStatsInfo(final String packageName,
                                          final StorageStats storageStats,
                                          final Map<String, AppSizeInfo> appSizeInfoMap,
                                          final boolean shouldOverrideCache) {
    // getDataBytes includes cache, so cache is subtracted to keep the two apart. Example: data
    // 300, cache 40, app 100 gives data 260 and total 400, or 360 with cache overridden to 0.
    final long appDataSize = storageStats.getDataBytes() - storageStats.getCacheBytes();
    final long appCacheSize = shouldOverrideCache ? 0 : storageStats.getCacheBytes();
    final long appCodeSize = storageStats.getAppBytes();
    // externalTotalSize is never set, so it stays 0. The description shows the unadjusted values.
    appSizeInfoMap.put(packageName, new AppSizeInfo.Builder()
        .cacheSize(appCacheSize)
        .codeSize(appCodeSize)
        .dataSize(appDataSize)
        .totalSize(appCodeSize + appDataSize + appCacheSize)
        .rawStatsDesc("StorageStats(data=" + storageStats.getDataBytes() + ",cache=" + storageStats.getCacheBytes() + ",code=" + storageStats.getAppBytes() + ")")
        .build());
  }
}
