package com.amazon.alexa.datastore.client.utils.metrics;

import com.amazon.minerva.client.common.compliance.UserControlVerifier;

/** Answers with the user's metrics collection setting as read when the client was built. */
public class FOSMetricsCollectionVerifier implements UserControlVerifier {
    private final boolean mMetricsCollectionEnabled;

    public FOSMetricsCollectionVerifier(boolean metricsCollectionEnabled) {
        mMetricsCollectionEnabled = metricsCollectionEnabled;
    }

    @Override
    public boolean isMetricsCollectionAllowed() {
        return mMetricsCollectionEnabled;
    }
}
