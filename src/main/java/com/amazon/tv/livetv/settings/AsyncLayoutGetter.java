/*
 * Ties a layout getter to a Guava ListenableFuture. When the future completes, a listener posted
 * to the main thread calls refreshView, and subclasses read the stored future through getResult.
 */
package com.amazon.tv.livetv.settings;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.settingslib.Layout;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public abstract class AsyncLayoutGetter<T> extends Layout.LayoutGetter {
    private ListenableFuture<T> mResultFuture = null;

    public AsyncLayoutGetter(ListenableFuture<T> task) {
        refreshListener(task);
    }

    public void refreshListener(ListenableFuture<T> task) {
        mResultFuture = task;
        // The listener runs once the future finishes, whether with a value, an exception or
        // cancellation. If the future is already done, it is dispatched at once through the
        // executor.
        mResultFuture.addListener(new Runnable() {
            @Override
            public void run() {
                Log.i("AsyncLayoutGetter", "Refreshing upon getting result back from future");
                refreshView();
            }
        }, new MainThreadExecutor());
    }

    protected ListenableFuture<T> getResult() {
        return mResultFuture;
    }

    /** Runs the given tasks on the main thread. */
    public class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting to a Handler on the main Looper moves the refresh onto the UI thread, even
            // when the future completes on a worker thread.
            handler.post(command);
        }
    }
}
