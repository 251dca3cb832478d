package com.amazon.tv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manages background tasks.  Allows callbacks to be ran after a given time or
 * at an even rate.  Will wait until the screen is off to execute the tasks.
 * If task execution does not complete in time, it may hold up the next task
 * on the same thread.
 */
public class BackgroundTaskManager {

  /**
   * Log tag, also used as the worker thread name prefix.
   */
  private static final String TAG = "BackgroundTaskManager";

  private static BackgroundTaskManager sInstance;

  private ScheduledThreadPoolExecutor mExecutor;
  private final List<TaskHolder> mRegisteredTasks = new ArrayList<TaskHolder>();
  private final Random mRandom = new Random();

  private Context mContext;

  private BackgroundTaskManager() {}

  /**
   * Lazily creates the single instance; synchronized so concurrent first calls share one object.
   */
  public static synchronized BackgroundTaskManager getInstance() {
    if (sInstance == null) {
      sInstance = new BackgroundTaskManager();
    }
    return sInstance;
  }

  /**
   * Initializes the Scheduled Thread pool and registers a broadcast receiver
   * for when the screen is turned on or off.
   *
   * @param context Application context.
   */
  public synchronized void initialize(Context context) {
    // Repeat calls are ignored, so only one receiver is ever registered and the first context is
    // kept.
    if (mExecutor == null) {
      // One low-priority thread, so tasks run one after another and a slow task delays the next.
      mExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(TAG, 
          Thread.MIN_PRIORITY));
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
      intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
      context.registerReceiver(new ScreenBroadcastReceiver(), intentFilter);
      mContext = context;
    }
  }

 /**
   * Register a task with the given delay
   *
   * @param callback The background task to run when the screen is turned off.
   * @param delay The delay before the task is run.
   */
  public synchronized void registerBackgroundTask(Runnable callback, long delay) {
    // A period of -1 makes this a one-shot task.
    registerBackgroundTask(callback, delay, -1);
  }

  /**
    * Register a periodic task with the given initial delay and time period
    *
    * @param callback The background task to run when the screen is turned off.
    * @param delay The delay before the first run of the task.
    * @param period The time period between subsequent runs of the task.
    *     If this parameter is negative or zero, a one-shot execution will be scheduled.
    */
  public synchronized void registerBackgroundTask(Runnable callback, long delay, long period) {
    mRegisteredTasks.add(new TaskHolder(callback, delay, period));

    // Needs initialize() first, since mContext is set only there.
    PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    if (!powerManager.isScreenOn()) {
      Log.i(TAG, "Screen was off. Scheduling background tasks");
      scheduleBackgroundTasks();
    }
  }

  /**
   * Runs on every screen-off.
   */
  private synchronized void scheduleBackgroundTasks() {
    for (TaskHolder task : mRegisteredTasks) {
      // Skips tasks that already have a pending future, so repeated screen-off events never
      // schedule a task twice; tasks with a delay of zero or less are never scheduled.
      if (task.mFuture == null &&  task.mDelay > 0) {
        Runnable r = new BackgroundRunnable(task);
        if (task.mPeriod > 0) {
          task.mFuture = mExecutor.scheduleWithFixedDelay(r, randomize(task.mDelay),
              randomize(task.mPeriod), TimeUnit.MILLISECONDS);
        } else {
          task.mFuture = mExecutor.schedule(r, randomize(task.mDelay), TimeUnit.MILLISECONDS);
        }
      }
    }
  }

  private synchronized void cancelBackgroundTasks() {
    for (TaskHolder task : mRegisteredTasks) {
      if (task.mFuture != null) {
        // Passing false lets a callback already running finish; only pending runs are dropped.
        task.mFuture.cancel(false);
        task.mFuture = null;
      }
    }
    // Removes the cancelled entries from the executor queue.
    mExecutor.purge();
  }

  /**
   * Adds up to about ±10% jitter and never returns less than 1. For 1000 the result is 900 to
   * 1099; for 1 it is 1.
   */
  private long randomize(long value) {
    return Math.max(1,
        value + (long) (mRandom.nextInt((int) Math.ceil(value * .20d))
            - Math.ceil(value * .10d)));
  }

  private class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        Log.i(TAG, "Screen went off. Scheduling background tasks");
        scheduleBackgroundTasks();
      } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        Log.i(TAG, "Screen went on.  Cancelling background tasks.");
        cancelBackgroundTasks();
      }
    }
  }

  private class TaskHolder {
    private final Runnable mCallback;
    private final long mDelay;
    private final long mPeriod;
    private ScheduledFuture mFuture;

    public TaskHolder(Runnable callback, long delay, long period) {
      mCallback = callback;
      mDelay = delay;
      mPeriod = period;
    }

    /**
     * One-shot tasks drop their future so a later screen-off can schedule them again. Periodic
     * tasks keep it so screen-on can cancel them.
     */
    void removeRunningTask() {
      synchronized (BackgroundTaskManager.this) {
        if (mPeriod <= 0) {
          mFuture = null;
        }
      }
    }
  }

  private class BackgroundRunnable implements Runnable {
    private final TaskHolder mHolder;

    public BackgroundRunnable(TaskHolder holder) {
      super();
      mHolder = holder;
    }

    @Override
    public void run() {
      // Cleared before the callback runs, so a one-shot task can be scheduled again even if it
      // throws.
      mHolder.removeRunningTask();
      Utils.isSafeLoggable(TAG, Log.DEBUG);
      try {
        mHolder.mCallback.run();
        Utils.isSafeLoggable(TAG, Log.DEBUG);
      } catch (Exception e) {
        Log.e(TAG, "Exception thrown in background task " + mHolder.mCallback + " " + e);
      }
    }
  }
}
