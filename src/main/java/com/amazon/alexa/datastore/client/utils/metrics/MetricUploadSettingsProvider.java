package com.amazon.alexa.datastore.client.utils.metrics;

import android.content.Context;
import android.provider.Settings;

/** Reads the user's metrics collection setting; collection is on unless the user turned it off. */
public class MetricUploadSettingsProvider {
    static final String METRICS_COLLECTION_SETTING = "metrics_collection_enabled";

    public boolean isMetricsCollectionEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), METRICS_COLLECTION_SETTING, 1) != 0;
    }
}
