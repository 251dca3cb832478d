package com.amazon.tv.caltrain.cloverleaf.util;

import android.os.Handler;

/**
 * Basic de-bounce component. Given a time delay, repetitive calls to call() will be no-ops until the
 * period of inactivity (i.e. repetitive calls to call()) exceeds mDebouncePeriod. When inactivity is
 * confined for the given period the runnable is executed once.
 *
 */
public class Debouncer {

	final private Handler mHandler;
	final private int mDebouncePeriod;
	private Runnable mRunnable;

	public Debouncer(int debouncePeriod, Runnable runnable, Handler handler) {
		mDebouncePeriod = debouncePeriod;
		mRunnable = runnable;
		// Without a handler, new Handler() binds to the constructing thread's Looper. Construction
		// on a thread with no Looper throws, and the runnable always runs on that thread.
		if (handler == null) {
			mHandler = new Handler();
		} else {
			mHandler = handler;
		}
	}

	public Debouncer(int debouncePeriod) {
		this(debouncePeriod, null, null);
	}
	
	/**
	 * Call the debounced runnable after a period of silence (over mDebouncePeriod).
	 */
	public void call() {
		// Removing the pending post restarts the delay, so only the last call of a burst runs.
		cancel();
		if (mRunnable == null) {
			throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
		}
		mHandler.postDelayed(mRunnable, mDebouncePeriod);
	}

	/**
	 * Call the debounced runnable after a period of silence (over mDebouncePeriod).
	 * @param runnable the runnable to be used
	 */
	public void call(final Runnable runnable) {
		// Cancel before replacing, because removeCallbacks matches by instance. Once the field
		// holds the new runnable, the old pending post could no longer be removed.
		cancel();
		mRunnable = runnable;
		call();
	}
	
	public void cancel() {
		mHandler.removeCallbacks(mRunnable);
	}
}
