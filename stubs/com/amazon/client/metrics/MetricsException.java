// Stand-in for the device metrics SDK's MetricsException.
package com.amazon.client.metrics;

public class MetricsException extends Exception {

    public MetricsException(String message) {
        super(message);
    }
}
