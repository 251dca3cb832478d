package com.amazon.tv.livetv.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.concurrent.TimeUnit;

/**
 * Manages the schedule of periodic configuration syncing, and configuration sync retries. Operates
 * by scheduling an alarm to run every period. When the alarm goes off, it is received in
 * PeriodicConfigurationSyncReceiver which issues the sync.
 *
 * <p>If in {@link #initPeriodicConfigSyncing(Context)} the alarm does not exist yet, an alarm is
 * scheduled to run after the configured first interval (15 minutes by default) and to repeat at the
 * configured repeat interval (24 hours by default). If the alarm already exists, the call is a
 * no-op.
 *
 * <p>{@link #updatePeriodicConfigSyncingSchedule(Context)} should be called when the configured
 * values for periodic configuration syncing changes (firstTime, repeatInterval) from the currently
 * scheduled values. {@link #updatePeriodicConfigSyncingSchedule(Context)} cancels the existing
 * alarm and re-schedules it.
 *
 * <p>{@link #scheduleSyncRetry(Context, int)} schedules an alarm to run a configuration sync again.
 * This retry alarm will only run once (one time). If a previous retry alarm was already scheduled,
 * the same PendingIntent is used, and that alarm is cancelled. Only the latest retry alarm
 * scheduled will run.
 */
public final class PeriodicConfigSyncUtils {

  private static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
  private static final String TAG = "PeriodicCfgSyncUtils";
  private static final String ACTION_RETRY_SYNC =
      "com.amazon.tv.livetv.config.ACTION_RETRY_SYNC";
  /**
   * Retry and periodic alarms use different actions, so their PendingIntents never match and
   * cancelling one leaves the other scheduled.
   */
  private static final String ACTION_PERIODIC_SYNC =
      "com.amazon.tv.livetv.config.ACTION_PERIODIC_SYNC";

  /**
   * 5 minutes, or 300000 ms: the base retry delay before backoff, overridden by
   * configSyncRetryIntervalMillis.
   */
  public static final long DEFAULT_SYNC_RETRY_INTERVAL_MILLIS = TIME_UNIT.convert(5, TimeUnit.MINUTES);
  /** Maximum runtime for the periodic configuration syncs. */
  public static final long DEFAULT_SYNC_MAX_DURATION_MILLIS = TIME_UNIT.convert(1, TimeUnit.MINUTES);

  public static final ComponentName CONFIGURATION_SYNC_RECEIVER_COMPONENT_NAME =
      new ComponentName("com.amazon.tv.livetv", PeriodicConfigurationSyncReceiver.class.getName());

  /**
   * Schedules the first periodic sync, and subsequent repeating syncs afterwards.
   *
   * @param context context used to schedule the alarm
   */
  public static synchronized void initPeriodicConfigSyncing(Context context) {
    // An existing PendingIntent marks the alarm as scheduled, so a repeat call keeps the old
    // schedule even if the configured intervals changed.
    if (isPeriodicConfigSyncingScheduled(context)) {
      return;
    }

    long repeatInterval = getSyncRepeatInterval();
    // Relative to elapsedRealtime to match the ELAPSED_REALTIME alarm type used when scheduling.
    long firstTime = SystemClock.elapsedRealtime() + getSyncFirstInterval();
    schedulePeriodicConfigSyncing(context, firstTime, repeatInterval);
  }

  /**
   * Cancels the currently scheduled periodic configuration sync, and re-schedules it.
   *
   * @param context context used to schedule the alarm
   */
  public static synchronized void updatePeriodicConfigSyncingSchedule(Context context) {
    // Cancel first so the scheduled check in initPeriodicConfigSyncing finds nothing and
    // reschedules with freshly read intervals.
    cancelPeriodicConfigSyncing(context);
    initPeriodicConfigSyncing(context);
    Log.i(TAG, "Updated periodic configuration syncing.");
  }

  /**
   * Schedules a retry for the configuration sync.
   *
   * @param context context used to schedule the alarm
   * @param attempt The number of attempts that have been made to complete this sync.
   */
  public static synchronized void scheduleSyncRetry(Context context, int attempt) {
    Intent intent = new Intent(ACTION_RETRY_SYNC);
    intent.setComponent(CONFIGURATION_SYNC_RECEIVER_COMPONENT_NAME);
    intent.putExtra("com.amazon.tv.livetv.config.extra.SYNC_RETRY_ATTEMPT", attempt);
    // Same action, component and request code 0 give every retry one shared PendingIntent.
    // FLAG_UPDATE_CURRENT replaces the attempt extra, and setting an alarm with an equal
    // PendingIntent replaces the pending one.
    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // ELAPSED_REALTIME does not wake the device; a retry due during sleep fires at the next
    // wakeup.
    manager.set(AlarmManager.ELAPSED_REALTIME, getSyncRetryTime(attempt), pi);
  }

  /** Returns the delay before the first periodic configuration sync alarm. */
  private static long getSyncFirstInterval() {
    ConfigurationManager manager = ConfigurationManager.getInstance();
    // Without a ConfigurationManager the built-in defaults apply; the same defaults are used when
    // a remote key is absent.
    if (manager == null) {
      return AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    }

    return RemoteConfigurationManager.getInstance(manager.getAppId()).openConfiguration()
        .getAsJsonObject().optLong("configSyncFirstIntervalMillis", AlarmManager.INTERVAL_FIFTEEN_MINUTES);
  }

  /** Returns the repeat interval for periodic configuration syncs. */
  private static long getSyncRepeatInterval() {
    ConfigurationManager manager = ConfigurationManager.getInstance();
    if (manager == null) {
      return AlarmManager.INTERVAL_DAY;
    }

    return RemoteConfigurationManager.getInstance(manager.getAppId()).openConfiguration()
        .getAsJsonObject().optLong("configSyncRepeatIntervalMillis", AlarmManager.INTERVAL_DAY);
  }

  /**
   * Returns the next run time (relative to the elapsed real time clock) for periodic configuration
   * sync alarm.
   *
   * @param attempt The number of attempts that have been made to complete this sync.
   * @return The elapsed time (in millis) when the next retry should run.
   */
  private static long getSyncRetryTime(int attempt) {
    // Exponential backoff.
    if (attempt < 0) {
      // Rejected here because the shift below needs a non-negative count.
      throw new IllegalArgumentException("The number of attempt may not be negative");
    }

    long intervalInMillis = DEFAULT_SYNC_RETRY_INTERVAL_MILLIS;
    ConfigurationManager manager = ConfigurationManager.getInstance();
    if (null != manager) {
      intervalInMillis = RemoteConfigurationManager.getInstance(manager.getAppId()).openConfiguration()
          .getAsJsonObject().optLong("configSyncRetryIntervalMillis", intervalInMillis);
    }
    // Doubles per attempt: with the 300000 ms default, attempt 0 waits 5 min, attempt 1 waits 10
    // min and attempt 3 waits 40 min.
    intervalInMillis <<= attempt;
    return SystemClock.elapsedRealtime() + intervalInMillis;
  }

  /** Schedules an alarm to perform a periodic configuration sync. */
  private static synchronized void schedulePeriodicConfigSyncing(
      Context context, long firstTime, long repeatInterval) {
    Intent intent = new Intent(ACTION_PERIODIC_SYNC);
    intent.setComponent(CONFIGURATION_SYNC_RECEIVER_COMPONENT_NAME);
    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Inexact repeating lets the system batch delivery, so runs can drift from firstTime and
    // repeatInterval.
    manager.setInexactRepeating(
        AlarmManager.ELAPSED_REALTIME, firstTime, repeatInterval, pi);
  }

  private static synchronized void cancelPeriodicConfigSyncing(Context context) {
    if (!isPeriodicConfigSyncingScheduled(context)) {
      return;
    }
    Log.i(TAG, "Cancelling periodic configuration syncing.");
    Intent intent = new Intent(ACTION_PERIODIC_SYNC);
    intent.setComponent(CONFIGURATION_SYNC_RECEIVER_COMPONENT_NAME);
    // FLAG_NO_CREATE only looks up the PendingIntent; it matches the scheduled one because action,
    // component and request code are equal.
    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    manager.cancel(pi);
    // Cancelling the PendingIntent as well makes the FLAG_NO_CREATE lookup return null afterwards,
    // so the alarm no longer counts as scheduled.
    pi.cancel();
  }

  private static synchronized boolean isPeriodicConfigSyncingScheduled(Context context) {
    Intent intent = new Intent(ACTION_PERIODIC_SYNC);
    intent.setComponent(CONFIGURATION_SYNC_RECEIVER_COMPONENT_NAME);
    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
    return pi != null;
  }
}
