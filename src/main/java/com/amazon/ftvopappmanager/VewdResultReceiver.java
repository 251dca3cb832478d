/*
 * Adapts an Android ResultReceiver to an OpAppCallback. When a result Bundle arrives, the injected
 * error parser decides whether it reports a failure; otherwise the injected payload parser turns
 * it into the typed result. Every outcome, including exceptions thrown by either parser, reaches
 * the callback wrapped in an OpAppResultImpl.
 */
package com.amazon.ftvopappmanager;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.amazon.ftvopappmanager.apix.OpAppCallback;
import com.amazon.ftvopappmanager.apix.OpAppResult;

class VewdResultReceiver<T> extends ResultReceiver {

    private static final String TAG = VewdResultReceiver.class.getSimpleName();

    private final OpAppCallback<T> callback;
    private final ErrorParser errorParser;
    private final PayloadParser<T> payloadParser;

    VewdResultReceiver(OpAppCallback<T> callback, ErrorParser errorParser, PayloadParser<T> payloadParser) {
        // No Handler is given, so results are not posted to a Looper; onReceiveResult runs on
        // whichever thread delivers the result.
        super(null);
        this.callback = callback;
        this.errorParser = errorParser;
        this.payloadParser = payloadParser;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        DebugUtils$Log.d(TAG, "onReceiveResult() begin");
        try {
            String error = errorParser.parse(data);
            // Only the error string decides success, and resultCode is never consulted; any
            // non-null string, even an empty one, becomes UNDERLYING_SERVICE_ERROR.
            if (error == null) {
                callback.onResult(new OpAppResultImpl<>(payloadParser.parse(data)));
            } else {
                callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.UNDERLYING_SERVICE_ERROR,
                        new RuntimeException("Underlying service Error: " + error)));
            }
        } catch (Throwable th) {
            callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.INTERNAL_ERROR, th));
        }
        DebugUtils$Log.d(TAG, "onReceiveResult() end");
    }

    @FunctionalInterface
    interface ErrorParser {
        /**
         * Returns null when the Bundle reports no error.
         */
        String parse(Bundle data) throws Throwable;
    }

    @FunctionalInterface
    interface PayloadParser<T> {
        T parse(Bundle data) throws Throwable;
    }
}
