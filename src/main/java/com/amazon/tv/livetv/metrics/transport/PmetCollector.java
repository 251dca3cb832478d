/*
 * The MetricCollector subclass that CollectorFactory returns for the PMET transport type, which it
 * stores.
 */
package com.amazon.tv.livetv.metrics.transport;

import com.amazon.tv.livetv.metrics.MetricData;

public class PmetCollector extends MetricCollector {

    public PmetCollector(TransportType type) {
        super(type);
    }

    @Override
    public void report(MetricData metricData) {
   }
}
