/*
 * Builds metric events and stamps them with dimensions describing the host app: its package name,
 * its version name and every predefined listed in MetricsConstants. MinervaMetricsManager owns one
 * instance and calls createEmptyMetricEvent, then addCommonMetrics. The package name and version
 * are looked up from the Context on first use and cached in fields.
 */
package com.amazon.alexa.datastore.client.utils.metrics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.alexa.datastore.metrics.MetricsConstants;
import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.api.Predefined;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class MinervaEventCreator {

    private static final String TAG = "MinervaEventCreator";
    private static final Map<String, Integer> METRICS_SAMPLING_RATE_MAPPING;
    private Context mContext;
    private String mClientName;
    private String mAppVersionName;
    static {
        METRICS_SAMPLING_RATE_MAPPING = new HashMap<>();
        METRICS_SAMPLING_RATE_MAPPING.put("DS_Total_Connections", 5);
    }

    public MinervaEventCreator(Context context) {
        Validate.notNull(context, "Context cannot be null");
        mContext = context;
    }

    /**
     * Mutates the given event in place and returns that same instance, so callers may ignore the
     * return value.
     */
    public MetricEvent addCommonMetrics(MetricEvent event) {
        event.addString("DS_Client_Name", getClientName());
        event.addString("DS_App_Version", getApplicationVersionName());
        for(Predefined predefined: MetricsConstants.PREDEFINEDS){
            event.addPredefined(predefined);
        }
        return event;
    }

    /**
     * Create a new empty {@link MetricEvent}.
     */
    public MetricEvent createEmptyMetricEvent() {
        return new MetricEvent("x91b493h", "7rfy/2/02330460", 100);
    }

    /**
     * Get the client name.
     */
    private String getClientName() {
        if (mClientName == null) {
            mClientName = mContext.getPackageName();
        }
        return mClientName;
    }

    /**
     * Get the application version name
     */
    private String getApplicationVersionName() {
        // A failed lookup is logged and leaves the field null. This method then returns null, and
        // the lookup is retried on the next call.
        if (mAppVersionName == null) {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            try {
                mAppVersionName = pm.getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e(TAG, "Application version name not found error", ex);
            }
        }
        return mAppVersionName;
    }
}
