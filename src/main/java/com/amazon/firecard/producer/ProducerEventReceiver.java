/*
 * Filters incoming broadcasts by action and forwards only the card refresh request to
 * onRefreshCards, which does nothing unless a subclass overrides it.
 */
package com.amazon.firecard.producer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the card data aggregator's requests to a producer. */
public abstract class ProducerEventReceiver extends BroadcastReceiver {
    public static final String ACTION_REFRESH_CARDS = "com.amazon.firecard.action.REFRESH_CARDS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null && ACTION_REFRESH_CARDS.equals(intent.getAction())) {
            onRefreshCards(context);
        }
    }

    public void onRefreshCards(Context context) {
    }
}
