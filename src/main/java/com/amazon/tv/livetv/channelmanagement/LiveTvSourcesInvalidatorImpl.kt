/*
 * Produces one stream of invalidation signals by merging manual invalidate() calls with callbacks
 * from the content-service Invalidator. The callback flow registers a listener when it is
 * collected and removes it when collection ends, so each collector gets its own registration.
 * Manual signals go through a shared flow that replays one value, so a collector that subscribes
 * after invalidate() still receives the latest signal.
 */
package com.amazon.tv.livetv.channelmanagement

import android.os.IBinder

import com.amazon.livetv.contentservice.INotificationCallback
import com.amazon.livetv.contentservice.sync.Invalidator

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge

/**
 * This class of type [LiveTvSourcesInvalidator] listens to [Invalidator] for station list changes
 */
class LiveTvSourcesInvalidatorImpl(
    private val invalidator: Invalidator
) : LiveTvSourcesInvalidator {
    /**
     * This is assigned in init, which must follow both private flows, because initializers run top
     * to bottom and would otherwise merge uninitialized fields.
     */
    override val invalidationEvents: Flow<Unit>

    /**
     * Emits when [Invalidator] reports a station list change
     */
    private val invalidationCallbacks: Flow<Unit> = callbackFlow {
        val callback =
            object : INotificationCallback {
                override fun onInvalidate(contentUri: String?) {
                    // Content URIs outside the station-list update set are ignored.
                    if (Invalidator.STATION_LIST_ALL_UPDATES.contains(contentUri)) {
                        // trySend doesn't suspend the binder callback; if the channel buffer is
                        // full, the signal is dropped.
                        trySend(Unit)
                    }
                }

                override fun onInvalidateAllModelList() {
                    trySend(Unit)
                }

                override fun asBinder(): IBinder? = null
            }

        invalidator.addCallback(callback)
        // awaitClose keeps the flow active until the collector cancels, then unregisters this
        // callback.
        awaitClose { invalidator.removeCallback(callback) }
    }

    /**
     * Internal flow to allow manual invalidation.
     */
    private val _invalidationEvents = MutableSharedFlow<Unit>(replay = 1)

    init {
        invalidationEvents = merge(_invalidationEvents, invalidationCallbacks)
    }

    override fun invalidate() {
        _invalidationEvents.tryEmit(Unit)
    }
}
