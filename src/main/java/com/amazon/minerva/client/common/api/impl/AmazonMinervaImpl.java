/*
 * The constructor stores the context, region, device type, both verifiers, an executor and the
 * marketplace id. record first checks its argument, then the user control gate, then the child
 * profile gate. On the executor it then copies the event's values and adds one entry per
 * predefined dimension using resolve. Finally it writes a single info log line with the region,
 * namespace, name, revision and values.
 */
package com.amazon.minerva.client.common.api.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.api.Predefined;
import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.common.compliance.UserControlVerifier;
import com.amazon.minerva.client.common.internal.MetricEventAdapter;
import com.amazon.minerva.client.common.transport.OAuthProvider;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Records metric events: an event is dropped when the user has turned metrics collection off or
 * the profile is a child's; otherwise its predefined dimensions are resolved and it is logged as a
 * finished record, on the given executor or else on the caller's thread. A null verifier places
 * no restriction.
 */
public class AmazonMinervaImpl implements AmazonMinerva {
    private static final String TAG = "AmazonMinerva";
    private final Context mContext;
    private final String mRegion;
    private final String mDeviceType;
    private final ChildProfileVerifier mChildProfileVerifier;
    private final UserControlVerifier mUserControlVerifier;
    private final Executor mExecutor;
    private final String mMarketplaceId;

    public AmazonMinervaImpl(Context context, String region, String deviceType,
            OAuthProvider oAuthProvider, ChildProfileVerifier childProfileVerifier,
            UserControlVerifier userControlVerifier, Executor executor,
            String nonAnonymousDeviceId, String customAppConfigId, boolean isUseDES,
            boolean isRunInitialUpload, String marketplaceId) {
        mContext = context;
        mRegion = region;
        mDeviceType = deviceType;
        mChildProfileVerifier = childProfileVerifier;
        mUserControlVerifier = userControlVerifier;
        // Runnable::run runs the task synchronously, so without an executor the dimensions are
        // resolved and the line is logged inside record on the caller's thread.
        mExecutor = executor != null ? executor : Runnable::run;
        mMarketplaceId = marketplaceId;
    }

    @Override
    public void record(MetricEvent metricEvent) {
        // A null event is rejected before either gate, so it throws even while collection is
        // turned off.
        if (metricEvent == null) {
            throw new IllegalArgumentException("metricEvent cannot be null");
        }
        // The user control gate is checked before the child profile gate; an event dropped by
        // either returns silently with nothing logged.
        if (mUserControlVerifier != null && !mUserControlVerifier.isMetricsCollectionAllowed()) {
            return;
        }
        if (mChildProfileVerifier != null && mChildProfileVerifier.isChildProfile()) {
            return;
        }
        // The adapter is captured now, but its values and predefined dimensions are read only when
        // the task runs. Additions made to the event before that may therefore be included.
        final MetricEventAdapter event = metricEvent.getMetricEventDelegate();
        mExecutor.execute(() -> {
            // getValues returns a copy, so writing the predefined entries into it leaves the event
            // itself unchanged.
            Map<String, Object> values = event.getValues();
            for (Predefined predefined : event.getPredefineds()) {
                // Keys are the enum names, such as DEVICE_TYPE, so a predefined entry replaces any
                // value the caller added under the same name.
                values.put(predefined.name(), resolve(predefined, event));
            }
            // Example line: [eu] Tv/Play/2 {count=1, PLATFORM=Android}.
            Log.i(TAG, String.format(Locale.US, "[%s] %s/%s/%d %s", mRegion, event.getNamespace(),
                    event.getName(), event.getRevision(), values));
        });
    }

    private String resolve(Predefined predefined, MetricEventAdapter event) {
        switch (predefined) {
            case COUNTRY_OF_RESIDENCE:
                return Locale.getDefault().getCountry();
            case DEVICE_TYPE:
                // An empty device type, which is what AmazonMinervaClientBuilder passes, falls
                // back to Build.DEVICE.
                return mDeviceType.isEmpty() ? Build.DEVICE : mDeviceType;
            case MARKETPLACE_ID:
                return mMarketplaceId;
            case PLATFORM:
                return event.getPlatform();
            case SOFTWARE_VERSION:
                // Reads the versionName of this app's own package. If the lookup fails, the
                // dimension becomes an empty string rather than failing the record.
                try {
                    return mContext.getPackageManager()
                            .getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            default:
                // Never reached with the current constants, but it gives the switch a return on
                // every path so the method compiles.
                return "";
        }
    }
}
