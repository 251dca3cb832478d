/*
 * Runs a parental control check as soon as it is created and acts only as a gate. On success it
 * forwards its intent extras to a live settings action in its own package and finishes. On failure
 * it logs the error code and finishes. The manager is torn down in onDestroy.
 */
package com.amazon.tv.livetv.feature_manage_channels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.parentalcontrol.LiveTvParentalControlManager;

import java.lang.ref.WeakReference;

/**
 * Helper activity to display access code challenge to use Channel Management.
 */
public class ChannelMngWithPConActivity extends Activity {
	/**
	 * The weak reference keeps a pending check from holding a finished activity alive; callbacks
	 * that arrive after the activity is collected do nothing.
	 */
	private final PConCallback mPConCallback = new PConCallback(new WeakReference<>(this));
	private final LiveTvParentalControlManager mParentalControlManager = new LiveTvParentalControlManager(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParentalControlManager.checkParentalControls(mPConCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mParentalControlManager.tearDown();
	}

	static class PConCallback implements LiveTvParentalControlManager.PinValidationResultCallback {
		private final WeakReference<Activity> mActivityWeakReference;

		public PConCallback(WeakReference<Activity> activityWeakReference) {
			mActivityWeakReference = activityWeakReference;
		}

		@Override
		public void onSuccess() {
			Activity activity = mActivityWeakReference.get();
			if (activity != null) {
				Bundle extras = activity.getIntent().getExtras();
				// With no extras, or no launch action among them, the default live settings action is used.
				String action = extras != null ? extras.getString("live_settings_launch_action",
						"com.amazon.tv.livetv.action.LIVE_SETTINGS")
						: "com.amazon.tv.livetv.action.LIVE_SETTINGS";
				final Intent intent = new Intent(action);
				// Restricts resolution of the action to this app's package.
				intent.setPackage(activity.getPackageName());
				if (extras != null) {
					// Forwards all extras, including the launch action key itself.
					intent.putExtras(extras);
				}
				// Required because the launch uses the application context, which is not an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.getApplicationContext().startActivity(intent);
				activity.finish();
			}
		}

		@Override
		public void onFailure(final int errorCode) {
			Log.w("ChannelMngWithPCon", String.format("Failure of parental control request, error code: %d", errorCode));
			Activity activity = mActivityWeakReference.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
