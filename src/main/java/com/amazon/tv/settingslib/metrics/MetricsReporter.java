/*
 * Records counter metrics off the calling thread. Each logCounterMetric overload fills in defaults
 * and ends in the six-argument version, which queues a runnable on one shared single-thread
 * executor. That runnable builds a metric event, adds the counter, then hands the event to
 * deliverMetricToService. That method attaches the optional caller data point plus user identity,
 * experience mode and app version data points, then records the event. Identity comes from the
 * account manager and a blocking customer-attribute lookup, and the version code is cached in a
 * static field touched only on the executor thread.
 */
package com.amazon.tv.settingslib.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.tv.settingslib.util.NamedThreadFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MetricsReporter {
    private static final String TAG = MetricsReporter.class.getSimpleName();

    /**
     * One worker thread, so queued metrics are built and recorded one at a time in submission
     * order.
     */
    private static final Executor sMetricsExecutor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory(MetricsReporter.class.getSimpleName()));
    /**
     * Cached version code; zero means not yet read.
     */
    private static int sAppVersionCode = 0;

    public static void logCounterMetric(
            final Context context,
            final String appName,
            final String source,
            final String counterName,
            final int count) {

        logCounterMetric(context, appName, source, counterName, null, count);
    }

    public static void logCounterMetric(
            final Context context,
            final String appName,
            final String source,
            final String counterName,
            final DataPoint dataPoint, final int count) {

        // Copy the context application object, so we can use it inside our runnable.
        final Context appContext = context.getApplicationContext();

        // Reporting metrics shouldn't block the caller, so we use an executor to report the
        // metrics asynchronously.
        final Runnable logMetricRunnable = new Runnable() {
            @Override
            public void run() {
                MetricsFactory af = AndroidMetricsFactoryImpl.getInstance(context);
                MetricEvent me = af.createMetricEvent(appName, source);
                me.addCounter(MetricsUtil.cleanStringForMetricName(counterName), count);
                deliverMetricToService(appContext, af, me, dataPoint);
            }
        };

        sMetricsExecutor.execute(logMetricRunnable);
    }

    public static void logCounterMetric(
            final Context context,
            final String appName,
            final String source,
            final String counterName) {

        // Defaults the count to one.
        logCounterMetric(context, appName, source, counterName, 1);
    }

    public static void logCounterMetric(
            final Context context,
            final String counterName) {

        // Uses a fixed app name, with the caller's package name as the source.
        logCounterMetric(context, "FireTVSettings", context.getPackageName(), counterName);
    }

    /**
     * Adds every data point first, then makes the single record call at the end.
     */
    private static void deliverMetricToService(Context context, MetricsFactory af, MetricEvent me, DataPoint dataPoint) {
        MAPAccountManager accountManager = new MAPAccountManager(context);
        String directedId = accountManager.getAccount();

        try {
            if (dataPoint != null) {
                me.addDataPoint(dataPoint);
            }
            boolean isRegistered = directedId != null;
            boolean isAnonymous = isEnabled(directedId, context);
            // No account gives unknown, an account flagged anonymous gives anonymous, and any
            // other account gives authenticated.
            String userIdentity = "unknown";
            if (isRegistered) {
                if (isAnonymous) {
                    userIdentity = "anonymous";
                } else {
                    userIdentity = "authenticated";
                }
            }
            me.addDataPoint(new DataPoint("userIdentity", userIdentity, 1, DataPointType.DV));
            final String frozenModeValue = Settings.Global.getString(context.getContentResolver(),
                    "frozenMode");
            // Only the exact value enabled counts as frozen; an unset setting (null) or any other
            // value gives full.
            final String experienceMode = "enabled".equals(frozenModeValue)
                    ? "frozen" : "full";
            me.addDataPoint(new DataPoint("experienceMode", experienceMode, 1, DataPointType.DV));
            final int versionCode = getVersionCode(context);
            me.addDataPoint(new DataPoint("AppVersionCode", String.valueOf(versionCode), 1, DataPointType.DV));
        } catch (MetricsException exc) {
            Log.e(TAG, "Failed to add metric DataPoint", exc);
        }
        // The event is recorded even if adding a data point failed, so it may lack the later data
        // points; a RuntimeException from the identity or version lookups skips recording.
        af.record(me);
    }

    private static boolean isEnabled(final String directedId, final Context context) {
        boolean isEnabled;

        // only do this work if we have a directedId specified
        if (TextUtils.isEmpty(directedId)) {
            Log.i(TAG, "DirectedID is empty");
            isEnabled = false;
        } else {
            // we'll get the anonymous setting here
            final CustomerAttributeStore customerAttributeStore = CustomerAttributeStore.getInstance(context);
            final MAPFuture<Bundle> future = customerAttributeStore.getAttribute(directedId, "isAnonymous", null);
            try {
                // Blocks the executor thread until the attribute lookup completes.
                Bundle value = future.get();
                // Boolean.valueOf yields true only for the text true in any letter case; null or
                // anything else gives false.
                isEnabled = Boolean.valueOf(CustomerAttributeStore.getValueOrAttributeDefault(value));
            } catch (MAPCallbackErrorException | InterruptedException | ExecutionException exc) {
                Log.e(TAG, "Error retrieving anonymous account status", exc);

                // Lookup failures propagate out of the runnable, so that metric is dropped.
                throw new RuntimeException(exc);
            }
        }
        return isEnabled;
    }

    private static int getVersionCode(final Context context) {
        // Zero doubles as the unread marker, so an app whose real version code is zero queries the
        // package manager on every call.
        if (sAppVersionCode == 0) {
            try {
                final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sAppVersionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return sAppVersionCode;
    }
}
