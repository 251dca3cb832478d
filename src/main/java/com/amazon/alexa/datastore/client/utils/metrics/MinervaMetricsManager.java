/*
 * Wraps a Minerva client and an event creator behind one object that MetricsManager uses to
 * create, decorate and record metric events. init must run before any other method. It builds the
 * client with a device type, an auth provider, a child-profile verifier and a user-control
 * verifier, then builds the event creator. Before init, getNewEmptyMetricEvent and
 * addCommonMetrics dereference null fields, and record only logs the resulting failure.
 */
package com.amazon.alexa.datastore.client.utils.metrics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.common.api.MetricEvent;

import org.apache.commons.lang.Validate;

public class MinervaMetricsManager {
    private static final String TAG = "MinervaMetricsManager";
    /**
     * Shared by all instances. Its collection-enabled flag is evaluated once, when the client is
     * built, and handed to the verifier as a plain boolean value.
     */
    private static final MetricUploadSettingsProvider PROVIDER = new MetricUploadSettingsProvider();
    private Context mContext;
    private AmazonMinerva mMinervaClient;
    private MinervaEventCreator mMinervaEventCreator;

    public MinervaMetricsManager(Context context) {
        Validate.notNull(context, "Context cannot be null");
        mContext = context;
    }

    public void init(){
        mMinervaClient = createAmazonMinervaClient();
        mMinervaEventCreator = createMinervaEventCreator();
    }

    /**
     * Package-private, like createMinervaEventCreator, so code in the same package can override it
     * to supply a different client.
     */
    AmazonMinerva createAmazonMinervaClient(){
        return AmazonMinervaClientBuilder.standard(mContext)
                .withRegion("us-east-1")
                .withDeviceType(Build.DEVICE)
                .withOAuthProvider(new FOSAuthProvider())
                .withChildProfileVerifier(new FOSChildsProfileVerifier())
                .withUserControlVerifier(new FOSMetricsCollectionVerifier(PROVIDER.isMetricsCollectionEnabled(mContext)))
                .build();
    }

    MinervaEventCreator createMinervaEventCreator(){
        return new MinervaEventCreator(mContext);
    }


    public AmazonMinerva getAmazonMinervaClient() {
        return mMinervaClient;
    }


    /**
     * Records the given event with the minerva client.
     */
    public void record(MetricEvent event) {
        // Catches Throwable so that any recording failure is logged instead of reaching the
        // caller. This includes a client that is still null because init has not run.
        try {
            getAmazonMinervaClient().record(event);
        } catch (Throwable ex) {
            Log.e(TAG, String.format("Error while recording minerva metrics for event %s. Error is: %s",
                    event.toString(),
                    ex.getMessage()), ex);
        }
    }

    public MetricEvent getNewEmptyMetricEvent() {
        return mMinervaEventCreator.createEmptyMetricEvent();
    }

    public MetricEvent addCommonMetrics(MetricEvent metricEvent) {
        return mMinervaEventCreator.addCommonMetrics(metricEvent);
    }
}
