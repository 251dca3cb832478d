/*
 * Handles the card producer's refresh callback by invalidating and re-pushing all cards off the
 * main thread. The receiver injects its dependencies on each callback and keeps the broadcast open
 * with goAsync. The work runs on a single-thread executor created for this call alone.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.amazon.firecard.producer.ProducerEventReceiver;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class CardRefreshReceiver extends ProducerEventReceiver {
    private static final String TAG = CardRefreshReceiver.class.getSimpleName();

    @Inject
    Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy;

    @Override
    public void onRefreshCards(Context context) {
        // Injection must come before any use of the lazy field, which is null until then.
        ContentServiceComponent.INSTANCE.get().inject(this);

        Log.i(TAG, "onRefreshCards()");

        final BroadcastReceiver.PendingResult result = goAsync();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // invalidate all cards and refresh them
                    mCardSmartRefreshControllerLazy.get().invalidateAndRefreshAllCards();
                } finally {
                    // Finishing in finally releases the broadcast even when the refresh throws.
                    result.finish();
                }
            }
        });
        // shutdown lets the submitted task finish and then releases the thread; it does not wait
        // for the task.
        executor.shutdown();
    }
}
