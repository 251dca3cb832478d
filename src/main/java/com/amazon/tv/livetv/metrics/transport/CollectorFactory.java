/*
 * Maps a TransportType to the MetricCollector that reports through it; only the Minerva case needs
 * the Context, which it uses to build a client.
 */
package com.amazon.tv.livetv.metrics.transport;

import android.content.Context;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.tv.livetv.metrics.MetricData;

public class CollectorFactory {


    public static MetricCollector createCollector(TransportType type,Context context) {
        switch(type) {
            case DEBUG:
                return new DebugCollector(type);

            case PMET:
                return new PmetCollector(type);

            case MINERVA:
                // The method reference turns each MetricData into a MetricEvent keyed by its
                // Minerva group ID and schema ID.
                return new MinervaCollector(buildMinervaClient(context), CollectorFactory::createMetricEvent);
        }

        // Reached only by a constant that has no case above; all three current constants return
        // earlier.
        throw new RuntimeException("Undefined Metric Collector type");
    }

    private static AmazonMinerva buildMinervaClient(Context context) {
        return AmazonMinervaClientBuilder.standard(context)
                .withRegion("us-east-1")
                .build();
    }

    private static MetricEvent createMetricEvent(MetricData metricData) {
        return new MetricEvent(metricData.getMinervaData().getGroupId(),
                metricData.getMinervaData().getSchemaId());
    }

}
