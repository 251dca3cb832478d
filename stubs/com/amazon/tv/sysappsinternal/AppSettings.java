// Stand-in for the system-apps library's AppSettings: package sizes cannot be measured here.
package com.amazon.tv.sysappsinternal;

import android.content.pm.PackageStats;

public class AppSettings {

    public interface PackageSizeObserver {
        void onGetSizeCompleted(PackageStats packageStats, boolean succeeded);
    }

    AppSettings() {
    }

    public void getPackageSize(String packageName, PackageSizeObserver observer) {
        observer.onGetSizeCompleted(null, false);
    }
}
