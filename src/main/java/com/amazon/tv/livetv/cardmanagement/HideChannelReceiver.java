/*
 * Handles the hide-channel broadcast by passing the intent's request_uri to the Hub as a
 * one-element sync request on a background executor. goAsync keeps the broadcast open until the
 * sync returns.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.resolver.Hub;

import dagger.Lazy;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Broadcast receiver to receive request to hide the channel.
 */
public class HideChannelReceiver extends BroadcastReceiver {
    private static final String TAG = HideChannelReceiver.class.getSimpleName();

    /**
     * Mandatory zero-argument constructor required by the Android Fw
     */
    public HideChannelReceiver() {
    }

    @Inject
    Lazy<Hub> mLazyHub;

    @Inject
    ExecutorService mExecutor;

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Injection happens on every receive because the system creates the receiver through its
        // no-argument constructor, so the fields stay null until this runs.
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i(TAG, "Received hide channel event");
        if ("com.amazon.tv.livetv.intent.action.HIDE_CHANNEL".equals(intent.getAction())) {
            // goAsync lets onReceive return while the submitted work runs; the finally block calls
            // finish even if reading the extras or the sync throws, so the pending broadcast is
            // released.
            final PendingResult result = goAsync();
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bundle extras = intent.getExtras();
                        final String requestUri = extras.getString("request_uri");
                        mLazyHub.get().syncRequest(Collections.singletonList(requestUri));
                    } finally {
                        result.finish();
                    }
                }
            });
        }
    }
}
