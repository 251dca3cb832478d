/*
 * Answers the launcher's provide-cards broadcast by clearing the cached all-channels list with
 * debouncing and then invalidating and refreshing every card. Other actions are only logged. The
 * work runs on a single-thread executor created for each broadcast, while goAsync keeps the
 * receiver alive until the finally block finishes the pending result.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class ProvideCardsReceiver extends BroadcastReceiver {
    private static final String TAG = ProvideCardsReceiver.class.getSimpleName();

    @Inject
    Lazy<Invalidator> mInvalidatorLazy;

    @Inject
    Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Injection runs on every broadcast, before either lazy field is read.
        ContentServiceComponent.INSTANCE.get().inject(this);

        final String action = intent.getAction();
        Log.i(TAG, "Received action: " + action);
        // The constant comes first, so a null action just fails the check instead of throwing.
        if ("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS".equals(action)) {
            final BroadcastReceiver.PendingResult result = goAsync();
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Invalidate the cache Debounced.
                        mInvalidatorLazy.get().invalidateDebounced("livetv://all/list");
                        // invalidate all cards and refresh them
                        mCardSmartRefreshControllerLazy.get().invalidateAndRefreshAllCards();
                    } finally {
                        result.finish();
                    }
                }
            });
            // Shutting down right after submit lets the task run to the end and then releases the
            // thread.
            executor.shutdown();
        }
    }
}
