package com.amazon.tv.leanback.util;

import android.os.Handler;

public class Debouncer {
  private final int mDebouncePeriod;
  private Handler mHandler;
  private Runnable mRunnable;

  public Debouncer(int debouncePeriod, Runnable runnable, Handler handler) {
    this.mDebouncePeriod = debouncePeriod;
    this.mRunnable = runnable;
    // A new Handler() is bound to the calling thread's Looper.
    if (handler == null) {
      this.mHandler = new Handler();
    } else {
      this.mHandler = handler;
    }
  }

  public Debouncer(int debouncePeriod) {
    this(debouncePeriod, null, null);
  }

  public void call(Runnable runnable) {
    // Any pending run is dropped first, so only the last call within the period runs. A null
    // runnable still cancels, then reposts the last runnable or throws if there is none.
    cancel();
    if (runnable != null) {
      this.mRunnable = runnable;
    }
    if (this.mRunnable != null) {
      this.mHandler.postDelayed(this.mRunnable, (long) this.mDebouncePeriod);
      return;
    }
    throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
  }

  public void cancel() {
    this.mHandler.removeCallbacks(this.mRunnable);
  }
}
