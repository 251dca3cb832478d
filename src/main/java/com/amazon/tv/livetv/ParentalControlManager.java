/*
 * Decides when live playback is hidden behind a parental-control gate and how that gate is
 * released. Three block sources are tracked separately: a locked station, a restricted content
 * rating and a station waiting for external-player launch. Blocking hides or mutes the tuner view,
 * lets the screen sleep and, for station and rating blocks, shows a PIN button wired to
 * requestPermission and notifies IPconListeners. unblockContent acts on whichever sources are set,
 * and unblockScreen reverses the hiding and notifies listeners that content is allowed.
 */
package com.amazon.tv.livetv;

import android.media.tv.TvContentRating;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParentalControlManager extends BaseParentalControlManager {
  private static final String TAG = ParentalControlManager.class.getSimpleName();

  private final BasePlayerActivity mActivity;
  private final PlaybackManager mPlaybackManager;
  private final View mLaunchPinEntryButton;
  private final TextView mLaunchPinReason;
  private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
  private Station mLockedStation;
  private TvContentRating mBlockedContentRating;
  private Station mPendingDeepLinkStation;
  private boolean mIsLockedStationUnlockedByUser = false;
  private boolean mIsWaitingForContentAllowed = true;
  /**
   * A CopyOnWriteArrayList lets a listener register others during a notification loop without
   * ConcurrentModificationException; duplicates are allowed, each registration is called, and
   * there is no removal.
   */
  private List<IPconListener> mPconChangeListener;

  public ParentalControlManager(
      final BasePlayerActivity activity,
      final PlaybackManager playbackManager,
      final SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    super(activity);
    mActivity = activity;
    mPlaybackManager = playbackManager;
    // Both views are looked up once here, so the activity's layout must already be set, or they
    // are null and later calls throw.
    mLaunchPinEntryButton = activity.findViewById(R.id.ParentalControlsButton);
    mLaunchPinReason = activity.findViewById(R.id.ParentalControlsTextView);
    mPconChangeListener = new CopyOnWriteArrayList<>();
    mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
  }

  public void addListener(IPconListener listener) {
    mPconChangeListener.add(listener);
  }

  public interface IPconListener {
    /** Invoked when ParentalControlManager calls {@link ParentalControlManager#unblockScreen()} */
    void onContentAllowed();

    /**
     * Invoked when the content is blocked.
     *
     * <p>Content can be blocked when it has a restricted {@link TvContentRating} or if a {@link
     * Station} is locked.
     */
    void onContentBlocked();
  }

  /**
   * Leaves mIsLockedStationUnlockedByUser and mIsWaitingForContentAllowed untouched; the
   * user-unlock flag is cleared only by resetUserUnlock.
   */
  public void reset() {
    Log.i(TAG, "reset");
    mLockedStation = null;
    mBlockedContentRating = null;
    mPendingDeepLinkStation = null;
    mLaunchPinEntryButton.setVisibility(View.INVISIBLE);
    mLaunchPinReason.setVisibility(View.INVISIBLE);
    mLaunchPinEntryButton.setOnClickListener(null);
  }

  public void resetUserUnlock() {
    mIsLockedStationUnlockedByUser = false;
  }

  public boolean isBlockedByAppLaunch() {
    return mPendingDeepLinkStation != null;
  }

  public boolean isLockedStationUnlockedByUser() {
    return mIsLockedStationUnlockedByUser;
  }

  /**
   * Unlike the station and rating blocks, this shows no PIN button and notifies no listeners; it
   * requests permission at once.
   */
  public void blockScreenByAppLaunchRestriction(Station station) {
    mPendingDeepLinkStation = station;
    hideForTuneOrPCON();
    requestPermission();
    ScreenUtils.setKeepScreenOn(mActivity.getWindow(), false);
  }

  @Override
  public void unblockContent() {
    // The three checks are independent, so a locked station and a blocked rating that are both set
    // are both acted on.
    if (mLockedStation != null) {
      Log.i(TAG, "Unblock content for locked station");
      // Recorded before the retune so callers can tell through isLockedStationUnlockedByUser that
      // the PIN unlocked this station.
      mIsLockedStationUnlockedByUser = true;
      mPlaybackManager.attemptTune(
          mLockedStation.getPlaybackInputId(), mLockedStation.getPlaybackChannelUri(), 1);
    }

    if (mBlockedContentRating != null) {
      Log.i(TAG, "Unblock content for program rating");
      mPlaybackManager.requestUnblockContent(mBlockedContentRating);
    }

    // This path calls only reset, so the tuner view is not shown again here and no
    // onContentAllowed is sent; otherwise the method ends in unblockScreen.
    if (mPendingDeepLinkStation != null) {
      Log.i(TAG, "Unblock content and tune to external player");
      mPlaybackManager.attemptTuneExternalPlayer(
          mActivity,
          mPendingDeepLinkStation,
          MetricConstants$Ingress.LIVE_PLAYER_PCON.getName());
      reset();
    } else {
      unblockScreen();
    }
  }

  @Override
  void pconAuthorizationFailed() {
    // noop
  }

  /**
   * reset clears all three block sources, and clearing the waiting flag stops
   * unblockForVideoAvailable from muting again.
   */
  public void unblockScreen() {
    reset();
    mIsWaitingForContentAllowed = false;
    mPlaybackManager.show(mActivity.mLiveTunerContainer);
    togglePconSolidOverlay(false);
    ScreenUtils.setKeepScreenOn(mActivity.getWindow(), true);
    Log.i(TAG, "Calling content allowed callback");
    for (IPconListener listener : mPconChangeListener) {
      listener.onContentAllowed();
    }
  }

  /**
   * With parental controls enabled, playback stays hidden here and is muted again only while
   * content still waits to be allowed, that is, after hideForTuneOrPCON and before unblockScreen.
   */
  public void unblockForVideoAvailable() {
    if (!isParentalControlsEnabled()) {
      Log.i(TAG, "Parental controls disabled, unblocking for onVideoAvailable");
      mPlaybackManager.show(mActivity.mLiveTunerContainer);
      togglePconSolidOverlay(false);
      ScreenUtils.setKeepScreenOn(mActivity.getWindow(), true);
    } else {
      Log.i(TAG, "Parental controls enabled, not unblocking for onVideoAvailable");
      if (mIsWaitingForContentAllowed) {
        Log.i(TAG, "Repeating mute for onVideoAvailable as content not unblocked");
        mPlaybackManager.mute(mActivity.mLiveTunerContainer);
      }
    }
  }

  /**
   * Marks content as pending again. On the TvView path the view stays shown but muted under the
   * solid overlay, while the legacy path hides the container and leaves the overlay as it is.
   */
  public void hideForTuneOrPCON() {
    mIsWaitingForContentAllowed = true;
    if (mPlaybackManager.mLiveTuner.isAndroidTvViewEnabled()) {
      Log.i(TAG, "Hiding Android TvView during tune");
      mPlaybackManager.mLiveTuner.show();
      mPlaybackManager.mute(mActivity.mLiveTunerContainer);
      togglePconSolidOverlay(true);
    } else {
      Log.i(TAG, "Hiding legacy RemoteTvView during tune");
      mPlaybackManager.hide(mActivity.mLiveTunerContainer);
    }
  }

  /**
   * Visibility changes only when it differs; hiding uses INVISIBLE rather than GONE, so the
   * overlay keeps its layout space.
   */
  private void togglePconSolidOverlay(boolean visible) {
    View pconSolidOverlay = mActivity.mPconSolidOverlay;
    if (visible) {
      Log.i(TAG, "Hiding playback with solid color overlay");
      if (pconSolidOverlay.getVisibility() != View.VISIBLE) {
        pconSolidOverlay.setVisibility(View.VISIBLE);
      }
    } else {
      Log.i(TAG, "Showing playback by removing solid color overlay");
      if (pconSolidOverlay.getVisibility() != View.INVISIBLE) {
        pconSolidOverlay.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Blocks the screen by the content rating.
   *
   * <p>If {@code contentRating} is not {@code null}: this method hides the player and shows a
   * button that requests permission to unblock with a PIN.
   *
   * @param contentRating The content rating. If the content rating is {@code null} this method does
   *     nothing.
   */
  public void blockScreenByContentRating(final TvContentRating contentRating) {
    if (contentRating != null) {
      Log.i(TAG, "Block screen by content rating");
      // Stored so unblockContent can ask PlaybackManager to unblock this exact rating; a null
      // rating skips the whole method.
      mBlockedContentRating = contentRating;
      // clear current unblock status for this content rating
      mPlaybackManager.resetRatingUnblock();
      // hide the player
      hideForTuneOrPCON();
      mActivity.dismissLoadingDots();
      // If the device is a wideband device, show the detailed pin prompt
      if (mSmartTvDeviceInfoRepository.isEuWidebandDevice()) {
        Log.i(TAG, "Show detailed PCON prompt for restricted program rating");
        mLaunchPinReason.setText(
            mActivity.getString(R.string.click_to_enter_pin_extended_version));
        mLaunchPinReason.setVisibility(View.VISIBLE);
      }

      // Focus and elevation are set only when the button first appears, so a repeated block does
      // not move focus again.
      if (mLaunchPinEntryButton.getVisibility() != View.VISIBLE) {
        mLaunchPinEntryButton.setVisibility(View.VISIBLE);
        mLaunchPinEntryButton.setElevation(0);
        mLaunchPinEntryButton.requestFocus();
      }

      // request permission when the button is clicked
      mLaunchPinEntryButton.setOnClickListener(mPconOnClickListener);
      // Lets the screen sleep while blocked; unblockScreen and unblockForVideoAvailable turn
      // keep-screen-on back on.
      ScreenUtils.setKeepScreenOn(mActivity.getWindow(), false);
      Log.i(TAG, "Calling content blocked callback");
      for (IPconListener listener : mPconChangeListener) {
        listener.onContentBlocked();
      }
    }
  }

  /**
   * Follows the same steps as blockScreenByContentRating but keyed on the station, with no null
   * check, so a null station is stored and unblockContent then skips the retune.
   */
  public void blockScreenByStation(final Station station) {
    Log.i(TAG, "Block screen by station");
    mLockedStation = station;
    hideForTuneOrPCON();
    mActivity.dismissLoadingDots();
    // If the device is a wideband device, show the detailed pin prompt
    if (mSmartTvDeviceInfoRepository.isEuWidebandDevice()) {
      Log.i(TAG, "Show detailed PCON prompt for locked station");
      mLaunchPinReason.setText(
            mActivity.getString(R.string.click_to_enter_pin_extended_version_channel_lock));
      mLaunchPinReason.setVisibility(View.VISIBLE);
    }

    if (mLaunchPinEntryButton.getVisibility() != View.VISIBLE) {
      mLaunchPinEntryButton.setVisibility(View.VISIBLE);
      mLaunchPinEntryButton.setElevation(0);
      mLaunchPinEntryButton.requestFocus();
    }

    // request permission when the button is clicked
    mLaunchPinEntryButton.setOnClickListener(mPconOnClickListener);
    ScreenUtils.setKeepScreenOn(mActivity.getWindow(), false);
    Log.i(TAG, "Calling content blocked callback");
    for (IPconListener listener : mPconChangeListener) {
      listener.onContentBlocked();
    }
  }

  private final View.OnClickListener mPconOnClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Set before requestPermission so the flag already holds if showing the permission
          // prompt detaches the tuner view.
          LiveTuner.Companion.setShouldResetOnNextDetachedFromWindow(false);
          requestPermission();
        }
      };
}
