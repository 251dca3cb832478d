package com.amazon.minerva.client.api;

import android.content.Context;

import com.amazon.alexa.datastore.client.utils.metrics.FOSChildsProfileVerifier;
import com.amazon.alexa.datastore.client.utils.metrics.MetricUploadSettingsProvider;
import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.impl.AmazonMinervaImpl;

import java.util.Objects;

/**
 * Builds a client that needs only a region: device type and authorization are left to the platform
 * defaults; no event is recorded for a child profile or while the user has metrics collection off.
 */
public class AmazonMinervaClientBuilder {
    private final Context mContext;
    private String mRegion = "";

    private AmazonMinervaClientBuilder(Context context) {
        mContext = context;
    }

    public static AmazonMinervaClientBuilder standard(Context context) {
        return new AmazonMinervaClientBuilder(context);
    }

    public AmazonMinervaClientBuilder withRegion(String region) {
        Objects.requireNonNull(region, "parameter region cannot be null");
        mRegion = region;
        return this;
    }

    public AmazonMinerva build() {
        if (mRegion.isEmpty()) {
            throw new IllegalStateException("withRegion must be called with a valid region before build.");
        }
        MetricUploadSettingsProvider settings = new MetricUploadSettingsProvider();
        return new AmazonMinervaImpl(mContext, mRegion, "", null, new FOSChildsProfileVerifier(),
                () -> settings.isMetricsCollectionEnabled(mContext), null, "", "", false, true, "");
    }
}
