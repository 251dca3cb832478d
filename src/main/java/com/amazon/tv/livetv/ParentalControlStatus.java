package com.amazon.tv.livetv;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ParentalControlStatus tracks the status of PCON (Parental Control) for screen blocked or
 * unblocked purposes by listening for the given values in the {@link ParentalControlManager} and
 * the {@link TunedPlaybackState}.
 */
public class ParentalControlStatus {

  private static final String TAG = "ParentalControlStatus";

  private final TunedPlaybackState.TunedPlaybackStateChangeListener mTunedPlaybackStateListener =
      new TunedPlaybackStateChangeListener();
  private final ParentalControlManager.IPconListener mPconListener = new IPconListener();

  public enum Status {
    BLOCKED,
    UNBLOCKED,
    UNKNOWN
  }

  public interface ParentalControlStatusListener {
    /**
     * Pcon status changed
     *
     * @param status the status of Parental Control
     */
    void onPconStatusChanged(Status status);
  }

  private final List<ParentalControlStatusListener> mParentalStatusListeners;
  private Status mStatus;

  /**
   * Status is UNKNOWN until the first block, allow or playback-state change.
   */
  public ParentalControlStatus(
      ParentalControlManager pconManager, TunedPlaybackState tunedPlaybackState) {
    // Set up listeners
    pconManager.addListener(mPconListener);
    tunedPlaybackState.registerPlaybackStateChangeListener(mTunedPlaybackStateListener);
    // Copy-on-write, so listeners may add or remove themselves during a notification.
    mParentalStatusListeners = new CopyOnWriteArrayList<>();
    mStatus = Status.UNKNOWN;
  }

  public void addListener(final ParentalControlStatusListener parentalControlStatusListener) {
    mParentalStatusListeners.add(parentalControlStatusListener);
  }

  public void removeListener(final ParentalControlStatusListener parentalControlStatusListener) {
    mParentalStatusListeners.remove(parentalControlStatusListener);
  }

  /**
   * Listeners are called on every event, even when the status is unchanged. For example, two
   * blocks in a row send BLOCKED twice.
   */
  private void callListeners(final Status status) {
    for (ParentalControlStatusListener listener : mParentalStatusListeners) {
      listener.onPconStatusChanged(status);
    }
  }

  /** Class containing {@link com.amazon.tv.livetv.ParentalControlManager.IPconListener} callbacks */
  private final class IPconListener implements ParentalControlManager.IPconListener {

    /** This callback is invoked when {@link ParentalControlManager} unblocks the screen. */
    @Override
    public void onContentAllowed() {
      Log.i(TAG, "Changing status to unblocked");
      mStatus = Status.UNBLOCKED;
      callListeners(mStatus);
    }

    /**
     * This callback is invoked on content blocked. It might be on a locked station or a restricted
     * Content Rating.
     */
    @Override
    public void onContentBlocked() {
      Log.i(TAG, "Changing status to blocked");
      mStatus = Status.BLOCKED;
      callListeners(mStatus);
    }
  }

  private final class TunedPlaybackStateChangeListener
      implements TunedPlaybackState.TunedPlaybackStateChangeListener {

    /** When the specific abstract {@link TunedPlaybackState} changes, change to unknown status. */
    @Override
    public void onTunedPlaybackStateChanged() {
      // Any tuned playback change makes the last block or allow result stale until
      // ParentalControlManager reports again.
      Log.i(TAG, "Changing status to unknown");
      mStatus = Status.UNKNOWN;
      callListeners(mStatus);
    }
  }
}
