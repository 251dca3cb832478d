/*
 * Selects which MetricCollector CollectorFactory.createCollector builds for metric reporting.
 */
package com.amazon.tv.livetv.metrics.transport;

public enum TransportType {
    MINERVA,
    PMET,
    DEBUG
}
