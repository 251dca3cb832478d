/*
 * Forwards every content change to a callback held only through a weak reference, so the observer
 * does not keep the callback alive. Changes that arrive after the callback has been collected are
 * dropped.
 */
package com.amazon.tv.livetv.onnow.view;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A ContentObserver that notifies a weakly held callback when onChange is called.
 */
public class CallbackContentObserver extends ContentObserver {
    private final WeakReference<Callback> mCallbackRef;

    public CallbackContentObserver(Handler h, Callback callback) {
        super(h);
        mCallbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument form routes into the two-argument form, so both paths behave the same;
        // the uri is ignored.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Callback callback = mCallbackRef.get();
        if (callback != null) {
            callback.onInvalidate();
        }
    }

    public interface Callback {
        void onInvalidate();
    }
}
