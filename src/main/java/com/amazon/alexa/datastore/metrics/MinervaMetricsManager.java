/*
 * Wraps a metrics client and an event creator, both built in init. init must run before any other
 * method, since both fields start null. Recording forwards to the client; event creation and
 * common-field stamping forward to the creator.
 */
package com.amazon.alexa.datastore.metrics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.common.api.MetricEvent;

import org.apache.commons.lang.Validate;

public class MinervaMetricsManager {
    private Context mContext;
    private AmazonMinerva mMinervaClient;
    private MinervaEventCreator mMinervaEventCreator;

    public MinervaMetricsManager(@NonNull Context context) {
        Validate.notNull(context, "Context cannot be null");
        this.mContext = context;
    }

    public void init() {
        // The client is built from the context given at construction, with a fixed region string.
        mMinervaClient = AmazonMinervaClientBuilder
                .standard(mContext)
                .withRegion("us-east-1")
                .build();
        mMinervaEventCreator = new MinervaEventCreator(mContext);
    }

    public AmazonMinerva getAmazonMinervaClient() {
        return mMinervaClient;
    }

    public void record(MetricEvent metricEvent) {
        getAmazonMinervaClient().record(metricEvent);
    }

    public MetricEvent getNewEmptyMetricEvent() {
        return mMinervaEventCreator.createEmptyMetricEvent();
    }

    public MetricEvent addCommonMetrics(MetricEvent metricEvent) {
        // The creator's return value is ignored; it mutates this same object, which is then
        // returned.
        mMinervaEventCreator.addCommonMetrics(metricEvent);
        return metricEvent;
    }
}
