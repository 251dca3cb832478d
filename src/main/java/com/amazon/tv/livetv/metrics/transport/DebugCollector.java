/*
 * Writes each metric to the Android debug log as one line, tagged with the class's simple name.
 */
package com.amazon.tv.livetv.metrics.transport;

import com.amazon.tv.livetv.metrics.MetricData;

import android.util.Log;

import java.util.Map;

public class DebugCollector extends MetricCollector {

    public DebugCollector(TransportType type) {
        super(type);
    }

    @Override
    public void report(MetricData metricData) {
        StringBuilder log = new StringBuilder("Metric Reporting - ");
        log.append(" Program Name: ").append(metricData.getProgramName());

        log.append(", Source Name: ").append(metricData.getSourceName());

        log.append(", Metric Name: ").append(metricData.getMetricName());

        Map<String, String> kvps = metricData.getAllAttributes();
        // Adds one segment per attribute, in the map's iteration order; an empty map adds nothing.
        for (Map.Entry<String, String> entry : kvps.entrySet()) {
            log.append(String.format(", Key-Value: %s-%s", entry.getKey(), entry.getValue()));
        }

        // Negative counter or timer values are left out: a counter of 3 prints ", Counter : 3",
        // while -1 adds no segment; zero is still printed.
        if (metricData.getCounter() >= 0) {
            log.append(String.format(", Counter : %s", metricData.getCounter()));
        }

        if (metricData.getTimer() >= 0) {
            log.append(String.format(", Timer : %s", metricData.getTimer()));
        }

        Log.d(DebugCollector.class.getSimpleName(), log.toString());
   }
}
