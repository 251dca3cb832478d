package com.amazon.tv.livetv.storage.firetvsettingscopied;

import java.util.List;
import java.util.Map;

/**
 * ApplicationSizeComputer allows to compute the filesystem usage of one or more applications (packages).
 *
 * The measurement can be done asynchronously.
 *
 */
public interface ApplicationSizeComputer {

  /**
   * Both implementations here leave out any package whose measurement failed. The map can
   * therefore hold fewer entries than were requested, or none.
   */
  interface MeasureAppsSizeCallback {
    /**
     * Called when measuring apps has finished.
     *
     * @param appSizeInfoMap a Map that maps package names to AppSizeInfo data.
     */
    void onFinishedMeasuringApps(Map<String, AppSizeInfo> appSizeInfoMap);
  }

  /**
   * Trigger the computation of the application size of the given list of packages.
   *
   * The callback is feed with the data once the computation is finished.
   *
   * @param packageNames list of packages for which the size must be measured.
   * @param callback the callback triggered once the computation is finished.
   */
  void measureApplications(List<String> packageNames, MeasureAppsSizeCallback callback);

  /**
   * Trigger the computation of the application size of the given package.
   *
   * The size is returned like if the cache of this application was entirely removed (equal to 0).
   *
   * @param packageName Package name to be measured, can NOT be null.
   * @param callback the callback triggered once the computation is finished.
   */
  void measureApplicationSizeAfterCacheRemoval(String packageName, MeasureAppsSizeCallback callback);

}
