// Stand-in for the device metrics SDK's ClickStreamMetricsEvent: a metric event with page usage info.
package com.amazon.client.metrics;

import com.amazon.client.metrics.clickstream.UsageInfo;

public class ClickStreamMetricsEvent extends MetricEvent {
    private UsageInfo mUsageInfo;

    ClickStreamMetricsEvent(String program, String source) {
        super(program, source);
    }

    public void setUsageInfo(UsageInfo usageInfo) {
        mUsageInfo = usageInfo;
    }

    @Override
    public String toString() {
        return super.toString() + " usageInfo=" + mUsageInfo;
    }
}
