/*
 * Measures app storage from PackageStats that AppSettings.getPackageSize delivers to an observer,
 * turning each result into an AppSizeInfo in a map. For a list, each package gets its own observer
 * that decrements a shared counter, and the callback fires once, from the observer that finishes
 * last. A single package fires the callback from its only observer. How raw PackageStats fields
 * are summed into code, data, cache and external totals depends on two flags fixed at
 * construction: whether external storage is emulated, and whether secondary storage acts as
 * primary external.
 */
package com.amazon.tv.livetv.storage.firetvsettingscopied;

import android.content.pm.PackageStats;
import android.util.Log;

import com.amazon.tv.sysappsinternal.AppSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is doing the measurement of applications, using {@link PackageStats}.
 *
 */
class PackageStatsApplicationSizeComputer implements ApplicationSizeComputer {

  private final static String TAG = PackageStatsApplicationSizeComputer.class.getSimpleName();
  private static final long EMPTY_STORAGE_BYTES = 0L;

  private final boolean mIsSecondaryAsPrimaryExternal;
  private final boolean mIsExternalStorageEmulated;
  private final AppSettings mAppSettings;

  PackageStatsApplicationSizeComputer(AppSettings appSettings, boolean isSecondaryAsPrimaryExternal, boolean isExternalStorageEmulated) {
    mAppSettings = appSettings;
    mIsSecondaryAsPrimaryExternal = isSecondaryAsPrimaryExternal;
    mIsExternalStorageEmulated = isExternalStorageEmulated;
  }

  @Override
  public void measureApplicationSizeAfterCacheRemoval(final String packageName, final MeasureAppsSizeCallback callback) {
    final Map<String, AppSizeInfo> appSizeInfoMap = new HashMap<>();

    final AppSettings.PackageSizeObserver sizeObserver = new AppSettings.PackageSizeObserver() {
      public void onGetSizeCompleted(final PackageStats packageStats, boolean succeeded) {
        // A failed measurement is only logged. Non-null stats are still recorded, and the callback
        // runs either way, possibly with an empty map.
        if (!succeeded) {
          Log.w(TAG, "Measurement did not succeed for " + packageName);
        }
        if (packageStats == null) {
          Log.w(TAG, "Package stats null for " + packageName);
        } else {
          updateApplicationStatsInfo(packageName, packageStats, appSizeInfoMap, true);
        }
        callback.onFinishedMeasuringApps(appSizeInfoMap);
      }
    };

    mAppSettings.getPackageSize(packageName, sizeObserver);
  }

  @Override
  public void measureApplications(final List<String> packageNames, final MeasureAppsSizeCallback callback) {
    final Map<String, AppSizeInfo> appSizeInfoMap = new HashMap<>();
    // With an empty list no observer would ever decrement the counter to zero, so the empty map is
    // delivered right away.
    if (packageNames.isEmpty()) {
      callback.onFinishedMeasuringApps(appSizeInfoMap);
    } else {
      // Starts at the list size. A duplicate name counts twice but writes the same key, so the map
      // can hold fewer entries than the list.
      final AtomicInteger appCount = new AtomicInteger(packageNames.size());
      for (final String packageName : packageNames) {
        final AppSettings.PackageSizeObserver sizeObserver = new AppSettings.PackageSizeObserver() {
          public void onGetSizeCompleted(PackageStats packageStats, boolean succeeded) {
            if (!succeeded) {
              Log.w(TAG, "Measurement did not succeed for " + packageName);
            }
            if (packageStats == null) {
              Log.w(TAG, "Package stats null for " + packageName);
            } else {
              updateApplicationStatsInfo(packageName, packageStats, appSizeInfoMap, false);
            }

            // Only the observer that brings the counter to 0 delivers the map.
            if (appCount.decrementAndGet() == 0) {
              callback.onFinishedMeasuringApps(appSizeInfoMap);
            }
          }
        };

        mAppSettings.getPackageSize(packageName, sizeObserver);
      }
    }
  }

  private void updateApplicationStatsInfo(final String packageName,
                                                 final PackageStats packageStats,
                                                 final Map<String, AppSizeInfo> appSizeInfoMap,
                                                 final boolean shouldOverrideCache) {
    // When shouldOverrideCache is true, cache is reported as 0 while every other size still comes
    // from the stats.
    appSizeInfoMap.put(packageName, new AppSizeInfo.Builder()
        .cacheSize(shouldOverrideCache ? EMPTY_STORAGE_BYTES : getCacheSize(packageStats))
        .codeSize(getCodeSize(packageStats))
        .dataSize(getDataSize(packageStats))
        .totalSize(getTotalSize(packageStats))
        .externalTotalSize(getExternalTotalSize(packageStats))
        .rawStatsDesc(packageStats.toString())
        .build());
  }

  /**
   * With emulated external storage, OBB bytes are always added, and external code bytes are added
   * only when secondary storage is not primary external. Example: code 100, extCode 20, obb 5,
   * emulated and not secondary gives 125.
   */
  private long getCodeSize(PackageStats packageStats) {
    long codeSize = packageStats.codeSize;
    if (mIsExternalStorageEmulated) {
      if (!mIsSecondaryAsPrimaryExternal) {
        codeSize += packageStats.externalCodeSize;
      }
      codeSize += packageStats.externalObbSize;
    }
    return codeSize;
  }

  /**
   * Emulated external storage folds external data and media into data. Example: data 50, extData
   * 10, media 4 gives 64.
   */
  private long getDataSize(PackageStats packageStats) {
    long dataSize = packageStats.dataSize;
    if (mIsExternalStorageEmulated) {
      dataSize += packageStats.externalDataSize;
      dataSize += packageStats.externalMediaSize;
    }
    return dataSize;
  }

  private long getCacheSize(PackageStats packageStats) {
    long cacheSize = packageStats.cacheSize;
    if (mIsExternalStorageEmulated && !mIsSecondaryAsPrimaryExternal) {
      cacheSize += packageStats.externalCacheSize;
    }

    return cacheSize;
  }

  /**
   * OBB bytes count here only when neither flag is set; in the emulated case they already went
   * into code size.
   */
  private long getExternalCodeSize(PackageStats packageStats) {
    long extCodeSize = packageStats.externalCodeSize;
    if (!mIsSecondaryAsPrimaryExternal && !mIsExternalStorageEmulated) {
      extCodeSize += packageStats.externalObbSize;
    }

    return extCodeSize;
  }

  /**
   * Non-zero only when storage is not emulated and secondary storage acts as primary external.
   */
  private long getExternalDataSize(PackageStats packageStats) {
    long extDataSize = EMPTY_STORAGE_BYTES;
    if (!mIsExternalStorageEmulated && mIsSecondaryAsPrimaryExternal) {
      extDataSize += packageStats.externalDataSize;
      extDataSize += packageStats.externalMediaSize;
    }

    return extDataSize;
  }

  private long getExternalTotalSize(PackageStats packageStats) {
    return getExternalCodeSize(packageStats) + getExternalDataSize(packageStats);
  }

  /**
   * Cache is not part of the total. In the emulated, non-secondary case, externalCodeSize is
   * counted in both code and external totals, so it is subtracted once. Example: 125 + 64 + 20 =
   * 209, minus 20 gives 189.
   */
  private long getTotalSize(PackageStats packageStats) {
    long appSize = getCodeSize(packageStats) + getDataSize(packageStats) + getExternalTotalSize(packageStats);

    if (mIsExternalStorageEmulated && !mIsSecondaryAsPrimaryExternal) {
      appSize -= packageStats.externalCodeSize;
    }

    return appSize;
  }
}
