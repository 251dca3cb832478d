package com.amazon.tv.livetv.settings.channelscan;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

/**
 * The class that disables OTP while user is scanning channels, by periodically writing the current
 * uptime to a secure setting.
 */
public class OTPStateManager {

  private static final String TAG = com.amazon.tv.livetv.settings.channelscan.OTPStateManager.class.getSimpleName();

  private final Context mContext;
  private final Handler mUiHandler;

  private final Object $lock = new Object[0];

  public OTPStateManager(Context context, Handler uiHandler) {
    mContext = context;
    this.mUiHandler = uiHandler;
  }

  /* The runnable to use to update the disable OTP uptime timestamp key. */
  private final Runnable mDisableOTPHeartBeat = new Runnable() {
        @Override
        public void run() {

          // Secure setting writes need WRITE_SECURE_SETTINGS. uptimeMillis restarts at boot and
          // does not advance in deep sleep.
          final long upTime = SystemClock.uptimeMillis();
          Log.i(TAG, "Updating DisableOTP key: "
              + "com.amazon.tv.disable_otp_uptime_timestamp" + " uptime=" + upTime);

          Settings.Secure.putLong(
              mContext.getContentResolver(), "com.amazon.tv.disable_otp_uptime_timestamp", upTime);

          // Repeat every 3 seconds.
          mUiHandler.postDelayed(mDisableOTPHeartBeat, 3000L);
        }
      };

  /** Starts a repeating task that updates the disable OTP uptime timestamp key. */
  public void disableOTP() {
    synchronized ($lock) {
      Log.i(TAG, "Starting DisableOTP heart beat.");
      // Removing the pending post first keeps one heartbeat chain when disableOTP is called twice.
      // The first write happens right away on the calling thread.
      mUiHandler.removeCallbacks(mDisableOTPHeartBeat);
      mDisableOTPHeartBeat.run();
    }
  }

  /** Stops the repeating task that updates the disable OTP uptime timestamp key. */
  public void stopDisablingOTP() {
    synchronized ($lock) {
      Log.i(TAG, "Stopping DisableOTP heart beat");
      // There is only one pending scheduled runnable. It is safe to stop it directly here.
      mUiHandler.removeCallbacks(mDisableOTPHeartBeat);
    }
  }
}
