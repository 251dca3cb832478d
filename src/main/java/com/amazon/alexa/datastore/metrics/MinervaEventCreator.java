/*
 * Builds empty metric events and stamps them with common fields: the application label as client
 * name, the package's version name, and the predefined dimensions from MetricsConstants. The
 * client name and version are looked up from the package manager on first use and cached in
 * fields.
 */
package com.amazon.alexa.datastore.metrics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.api.Predefined;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class MinervaEventCreator {
    private static final String TAG = MinervaEventCreator.class.getSimpleName();
    private Context mContext;
    private String mClientName;
    private String mAppVersionName;

    public MinervaEventCreator(@NonNull Context context) {
        Validate.notNull(context, "Context cannot be null");
        this.mContext = context;
    }

    // sampling rate per metric name
    private static final Map<String, Integer> METRICS_SAMPLING_RATE_MAPPING = new HashMap<>();
    static {
        METRICS_SAMPLING_RATE_MAPPING.put("DS_Total_Connections", 5);
    }

    /**
     * Mutates the given event in place and returns the same object for chaining; the first call
     * may query the package manager for the name and version.
     */
    public MetricEvent addCommonMetrics(@NonNull MetricEvent metricEvent) {
        metricEvent.addString("DS_Client_Name", getClientName());
        metricEvent.addString("DS_App_Version", getApplicationVersionName());
        for (Predefined predefined : MetricsConstants.PREDEFINEDS) {
            metricEvent.addPredefined(predefined);
        }
        return metricEvent;
    }

    public MetricEvent createEmptyMetricEvent() {
        return new MetricEvent("YOUR_PROGRAM_ID", "YOUR_SOURCE_ID", 100);
    }

    private String getClientName() {
        // Cached lazily without synchronization, so concurrent first calls may each load the
        // label; they store the same value.
        if (mClientName == null) {
            mClientName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        }
        return mClientName;
    }

    private String getApplicationVersionName() {
        if (mAppVersionName == null) {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            try {
                mAppVersionName = pm.getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Application version name not found error", e);
            }
        }
        return mAppVersionName;
    }
}
