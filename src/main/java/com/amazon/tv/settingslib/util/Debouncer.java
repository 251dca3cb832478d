package com.amazon.tv.settingslib.util;

import android.os.CountDownTimer;

/**
 * Runs only the latest runnable passed to debounce, once its delay has elapsed with no newer call.
 * CountDownTimer delivers onFinish on the looper of the thread that created it.
 */
public class Debouncer {
    private CountDownTimer mDebounceTimer;
    private Runnable mPendingRunnable;

    /**
     * Replaces the pending runnable and restarts the timer.
     *
     * <p>When the timer elapses, the pending runnable is executed. A delay of zero or less
     * executes it right away.
     *
     * <p>If the timer was already running, any previous pending runnable is cancelled.
     */
    public void debounce(Runnable runnable, long debounceDelayMs) {
        cancelTimer();
        mPendingRunnable = runnable;
        startTimer(debounceDelayMs);
    }

    /**
     * Stops the timer and removes the pending runnable.
     */
    public void cancel() {
        cancelTimer();
        mPendingRunnable = null;
    }

    private void startTimer(long debounceDelayMs) {
        if (debounceDelayMs > 0) {
            mDebounceTimer =
                    new CountDownTimer(debounceDelayMs, debounceDelayMs) {
                        @Override
                        public void onTick(long millisUntilFinished) {}

                        @Override
                        public void onFinish() {
                            execute();
                        }
                    };
            mDebounceTimer.start();
        } else {
            execute();
        }
    }

    private void cancelTimer() {
        if (mDebounceTimer != null) {
            mDebounceTimer.cancel();
            mDebounceTimer = null;
        }
    }

    private void execute() {
        // The runnable is cleared before it runs, so each debounce call runs its runnable at most
        // once. A later timer finish finds nothing to run.
        if (mPendingRunnable != null) {
            Runnable runnable = mPendingRunnable;
            mPendingRunnable = null;
            runnable.run();
        }
    }
}
