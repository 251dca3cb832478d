/*
 * Turns a MetricData into a clickstream event and records it through the MetricsFactory given at
 * construction. report checks validate(), calls buildMetricEvent, and records only a non-null
 * event. buildMetricEvent fills a UsageInfo from the page type, the hit type and a few known
 * attribute keys. It packs the counter, the timer and every other non-null attribute into one
 * semicolon-separated additional-request-data point.
 */
package com.amazon.tv.livetv.metrics.transport;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.clickstream.UsageInfo;
import com.amazon.tv.livetv.metrics.MetricData;
import com.amazon.tv.livetv.utils.ClickstreamConstants$HitType;
import com.google.common.base.MoreObjects;

import java.util.Map;

@Deprecated
public class ClickStreamCollector extends MetricCollector {
    /**
     * Used both to create each event and to record it; it is set once, in the constructor.
     */
    private MetricsFactory mMetricsFactory;
    private static final String TAG = "ClickStreamCollector";

    /**
     * create collector with metric factory
     * @param mMetricsFactory base metrics factory for clickstream collector
     * @param type transport type the collector represented
     */
    public ClickStreamCollector(MetricsFactory mMetricsFactory, TransportType type) {
        super(type);
        this.mMetricsFactory = mMetricsFactory;
    }

    /**
     * report to the ClickStream service using the ClickStream sdk
     * @param metricData Data to be reported
     */
    @Override
    public void report(MetricData metricData) {
        // Invalid data is logged and dropped, so nothing reaches the factory.
        if (!metricData.validate()) {
            Log.w(TAG, "Abort reporting - Invalidate metricData");
            return;
        }

        ClickStreamMetricsEvent metricsEvent = buildMetricEvent(metricData);

        if (metricsEvent == null) {
            Log.w(TAG, "Abort reporting - Invalidate Clickstream metricsEvent");
            return;
        }
        mMetricsFactory.record(metricsEvent);
    }

    ClickStreamMetricsEvent buildMetricEvent(MetricData metricData) {
        ClickStreamMetricsEvent metricsEvent = mMetricsFactory.createClickStreamMetricEvent(metricData.getProgramName(), metricData.getSourceName());
        StringBuilder sb = new StringBuilder(String.format("programName %s, sourceName %s", metricData.getProgramName(), metricData.getSourceName()));

        // Build UsageInfo field and set it into ClickStreamMetricsEvent.
        Map<String, String> allAttrMap = metricData.getAllAttributes();
        // Attribute values win over the fallbacks: with no page_type attribute the metric name
        // becomes the page type, and with no hit_type the hit type is "dataOnly". Guava's
        // firstNonNull throws NullPointerException if both arguments are null.
        String pageType = MoreObjects.firstNonNull(allAttrMap.get("page_type"), metricData.getMetricName());
        String hitType = MoreObjects.firstNonNull(allAttrMap.get("hit_type"), ClickstreamConstants$HitType.DATA_ONLY.getValue());
        UsageInfo usageInfo = new UsageInfo(pageType, hitType, metricData.getProgramName(), metricData.getSourceName());
        metricsEvent.setUsageInfo(usageInfo);
        sb.append(String.format(", PageType: %s, HitType: %s", pageType, hitType));

        // Collects key=value; pairs for the single additional-request-data point; it stays empty
        // when no counter, timer or extra attribute qualifies.
        StringBuilder additionalRequestData = new StringBuilder();

        // Only non-negative counter and timer values are included; for example, counter 3 with
        // timer -1 adds just "counter=3;".
        if (metricData.getCounter() >= 0) {
            addEntryToString(additionalRequestData, "counter", metricData.getCounter());
        }

        if (metricData.getTimer() >= 0) {
            addEntryToString(additionalRequestData, "timer", metricData.getTimer());
        }

        // Entries with null values are skipped; known keys go into UsageInfo, and every other key
        // falls through to the additional data.
        for (Map.Entry<String, String> entry : allAttrMap.entrySet()) {
            if (entry.getValue() != null) {
                switch (entry.getKey()) {
                    // Inject pre-defined values into MetricsEvent if applicable
                    case "hit_type":
                        // page_type and hit_type are already set previously, no need to set again.
                        break;
                    // page_type is skipped here as well, so neither it nor hit_type is duplicated
                    // in the additional data.
                    case "page_type":
                        break;
                    case "pageTypeId":
                        usageInfo.setPageTypeID(entry.getValue());
                        sb.append(String.format(", PageTypeID: %s", entry.getValue()));
                        break;
                    case "pageAction":
                        usageInfo.setPageAction(entry.getValue());
                        sb.append(String.format(", PageAction: %s", entry.getValue()));
                        break;
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other value sets false.
                    case "isCustomerHit":
                        usageInfo.setIsCustomerHit(Boolean.parseBoolean(entry.getValue()));
                        sb.append(String.format(", isCustomerHit: %s", entry.getValue()));
                        break;
                    case "subpageType":
                        usageInfo.setSubPageType(entry.getValue());
                        sb.append(String.format(", SubpageType: %s", entry.getValue()));
                        break;
                    default:
                        // for unknown key, inject into additional Info
                        addEntryToString(additionalRequestData, entry.getKey(), entry.getValue());
                        break;
                    }
                }
            }
        if (allAttrMap.entrySet() != null) {
            // TabId is always set to 1
            usageInfo.setTabID("1");
            sb.append(", TabId: 1");
        }

        try {
            // With counter 3 and one extra attribute foo=bar, the buffer holds
            // "counter=3;foo=bar;". The trailing semicolon is stripped, giving
            // "counter=3;foo=bar", which is sent as one data point with count 1.
            if (!additionalRequestData.toString().isEmpty()) {
                additionalRequestData.deleteCharAt(additionalRequestData.length() - 1);
                metricsEvent.addDataPoint(new DataPoint("additional-request-data", additionalRequestData.toString(), 1, DataPointType.CK));
                sb.append(", additional-request-data: " + additionalRequestData.toString());
            }
        } catch (MetricsException e) {
            // A failure to add the data point is only logged; the event is still returned and
            // recorded, without the additional-request-data.
            String error = "MetricsException: " + e.getMessage();
            Log.e(TAG, error, e);
        }

        sb.toString();
        return metricsEvent;
    }

    /**
     * Appends key=value; through StringBuilder.append, so a null key or value is written as the
     * text null.
     */
    private <K, V> void addEntryToString(StringBuilder sb, K key, V value) {
        sb.append(key);
        sb.append("=");
        sb.append(value);
        sb.append(";");
    }
}
