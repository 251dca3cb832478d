package com.amazon.minerva.client.common.compliance;

/** Tells whether the user allows metrics to be collected. */
public interface UserControlVerifier {
    boolean isMetricsCollectionAllowed();
}
