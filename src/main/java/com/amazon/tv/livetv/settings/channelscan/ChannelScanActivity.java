/*
 * Runs the channel scan flow. onCreate sets the input id to scan, from the intent extra or else a
 * default found by ChannelScanUtils. It stores any scanType and scanProtocol extras as the
 * preferred params, then enters the wizard screen through ScreenManager. Screens hand back a
 * ScanningAdapter through setScanningAdapter; the activity calls safeExit on it when paused and
 * destroy when destroyed. OTPStateManager keeps OTP disabled from onStart to onStop. When a scan
 * ends, a weakly held callback broadcasts a refresh, sets the result and finishes.
 */
package com.amazon.tv.livetv.settings.channelscan;

import amazon.media.tv.ScanProtocol;
import amazon.media.tv.ScanType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.amazon.tv.livetv.settings.channelscan.screens.ExitListener;
import com.amazon.tv.livetv.settings.channelscan.screens.ScanningScreenFactory;
import com.amazon.tv.livetv.settings.channelscan.screens.ScreenManager;
import com.google.common.base.MoreObjects;

import java.lang.ref.WeakReference;

/** Activity for channel scan settings screen. */
public class ChannelScanActivity extends Activity implements ScanningAdapterHolder {
  private static final String TAG = ChannelScanActivity.class.getSimpleName();

  /**
   * Static, so it is built once and shared by every instance; setPackage limits delivery to that
   * one package.
   */
  private static final Intent REFRESH_INPUTS_INTENT =
      new Intent("com.amazon.tv.inputpreference.REFRESH_ANTENNA_CARD")
          .setPackage("com.amazon.tv.inputpreference.service");

  /** Wrapper for channel scanning param settings persistence */
  private ChannelScanPreferences mChannelScanPreferences;
  /**
   * The screen manager wrapper around the layout container to manage illusion of multiple
   * screens/pages.
   */
  private ScreenManager mScreenManager;
  /** The factory for scanning screens. */
  private ScanningScreenFactory mScreenFactory;
  /** The input id to scan. */
  private String mInputId;
  /** The handler to disable OTP while scanning channels in foreground. */
  private OTPStateManager mOTPStateManager;

  /** The current scanning adapter, released when the activity is paused or destroyed. */
  private ScanningAdapter mScanningAdapter;

  /**
   * Screens call this because the activity passes itself as the holder when building the wizard
   * screen; the stored adapter is what onPause and onDestroy act on, and it stays null until a
   * screen sets one.
   */
  @Override
  public void setScanningAdapter(ScanningAdapter scanningAdapter) {
    mScanningAdapter = scanningAdapter;
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R$layout.channel_scan_container);
    updateInputId();
    // Works only because setContentView ran first; before that the lookup would find nothing.
    LinearLayout screenContainer = findViewById(R$id.inputWizardMenuRoot);
    // firstNonNull keeps a field that is already set and uses the new object only when the field
    // is null; Java evaluates both arguments first, so the new ScreenManager is constructed either
    // way.
    mScreenManager =
        MoreObjects.firstNonNull(
            mScreenManager,
            new ScreenManager(
                this,
                screenContainer,
                new ExitListener() {
                  @Override
                  public void exit() {
                    finish();
                  }
                }));
    mChannelScanPreferences =
        MoreObjects.firstNonNull(mChannelScanPreferences, new ChannelScanPreferences(this));
    mScreenFactory = MoreObjects.firstNonNull(mScreenFactory, new ScanningScreenFactory());
    // The Handler is bound to the main looper, so every OTP heartbeat runs on the UI thread.
    mOTPStateManager =
        MoreObjects.firstNonNull(
            mOTPStateManager, new OTPStateManager(this, new Handler(Looper.getMainLooper())));

    // Runs before the wizard screen is created, so params passed in the intent are already stored
    // when the screen is built; the boolean result is not used here.
    saveIntentChannelScanParams();
    mScreenManager.enterScreen(
        mScreenFactory.newChannelScanWizardScreen(
            this, this, mInputId, new ChannelScanningCallback(this)));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes updateInputId read the new intent; only mInputId changes here, the intent's
    // scan params are not saved again and no screen is rebuilt.
    setIntent(intent);
    updateInputId();
  }

  private void updateInputId() {
    // If there is no extra and no allowed TIS is installed, mInputId stays null and the exception
    // aborts onCreate.
    mInputId = getIntent().getStringExtra("amazon.intent.extra.SCANNER_INPUT_ID");
    if (mInputId == null) {
      Log.w(TAG, "No input id was provided. Attempting to find a default.");
      mInputId = ChannelScanUtils.getDefaultInputId(this);
      if (mInputId == null) {
        throw new IllegalStateException("Unable to do channel scan due to missing input id");
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with stopDisablingOTP in onStop, so the heartbeat runs only while the activity is
    // started.
    mOTPStateManager.disableOTP();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The null check covers a pause that comes before any screen has set an adapter.
    if (mScanningAdapter != null) {
      mScanningAdapter.safeExit();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    mOTPStateManager.stopDisablingOTP();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mScreenManager.clearScreens();
    if (mScanningAdapter != null) {
      mScanningAdapter.destroy();
    }
  }

  /**
   * Saves the intent ChannelScanParams as preferences. They will be chosen by default.
   *
   * @return true if params were saved.
   */
  private boolean saveIntentChannelScanParams() {
    Intent intent = getIntent();
    // Both extras are needed. With scanProtocol=AIR and scanType=DTV the pair is stored and true
    // is returned; an unknown name such as scanType=foo makes valueOf throw, which is logged and
    // gives false.
    if (intent.hasExtra("scanType") && intent.hasExtra("scanProtocol")) {
      try {
        mChannelScanPreferences.updatePreferredChannelScanParams(
            new ChannelScanParams(
                ScanProtocol.valueOf(intent.getStringExtra("scanProtocol")),
                ScanType.valueOf(intent.getStringExtra("scanType"))));
        return true;
      } catch (IllegalArgumentException e) {
        Log.e(TAG, "Invalid scanType or scanProtocol: " + intent.getExtras(), e);
        return false;
      }
    }
    return false;
  }

  /** Callback for scanning operations only hold a weak reference to activity to avoid leaks. */
  private static class ChannelScanningCallback implements ScanningCallback {

    /**
     * Held weakly so a scan that ends after the activity is gone does not keep it alive; get()
     * then returns null and the callback does nothing.
     */
    private final WeakReference<ChannelScanActivity> mContainingActivityRef;

    public ChannelScanningCallback(ChannelScanActivity activity) {
      mContainingActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onScanEnded(int resultCode) {
      ChannelScanActivity containingActivity = mContainingActivityRef.get();
      if (containingActivity == null) {
        return;
      }
      // Only receivers holding the named permission get the refresh broadcast.
      containingActivity.sendBroadcast(
          REFRESH_INPUTS_INTENT, "com.amazon.tv.inputpreference.REFRESH_CARDS_PERMSISSION");
      // Any positive count, for example 12, gives RESULT_OK; 0 or less gives RESULT_CANCELED.
      containingActivity.setResult(resultCode > 0 ? RESULT_OK : RESULT_CANCELED);
      containingActivity.finish();
    }
  }
}
