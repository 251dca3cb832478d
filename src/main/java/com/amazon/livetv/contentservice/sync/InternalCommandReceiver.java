/*
 * Broadcast receiver that reads the "type" string extra of an incoming intent. For the value
 * providerReport it asks the provider report scheduler for a one-time report, while a missing or
 * empty type and any other value are only logged.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.google.common.base.Strings;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * InternalCommandReceiver handles internal command broadcasts, such as triggering a provider report.
 */
public class InternalCommandReceiver extends BroadcastReceiver {
    /**
     * Lazy, so the scheduler is built only when a providerReport command actually arrives and
     * get() is called.
     */
    @Inject
    Lazy<ProviderReportScheduler> providerMetricsScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are filled here, before any use, from the shared component;
        // providerMetricsScheduler stays null until this runs.
        ContentServiceComponent.INSTANCE.get().inject(this);

        Log.i("InternalCommandReceiver", "Received Internal Command Intent");
        String type = intent.getStringExtra("type");

        if (Strings.isNullOrEmpty(type)) {
            Log.i("InternalCommandReceiver", "Empty internal command type received, "
                    + "returning.");
            return;
        }

        switch (type) {
            case "providerReport":
                Log.i("InternalCommandReceiver", "triggering provider report");
                providerMetricsScheduler.get().scheduleOneTimeReport();
                break;
            default:
                Log.i("InternalCommandReceiver", "Debug type not found. Type passed in: " + type);
                break;
        }
    }
}
