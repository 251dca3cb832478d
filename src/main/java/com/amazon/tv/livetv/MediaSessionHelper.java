/*
 * Connects a time-shift player to an Android MediaSession so system transport commands reach
 * TimeShiftManager and player state flows back to the session. initMediaSession must run before
 * any state is published, and until then, or after releaseMediaSession, updates are only cached.
 * TimeShiftManager callbacks update the cached state and position, and each push rebuilds a
 * PlaybackState from the cached actions, state and position. The session callback forwards play,
 * pause and seek to TimeShiftManager.
 */
package com.amazon.tv.livetv;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.util.Log;

public class MediaSessionHelper implements TimeShiftManager.Listener {

  private static final String TAG = MediaSessionHelper.class.getSimpleName();
  private final Context mContext;
  private final TimeShiftManager mTimeShiftManager;

  private MediaSession mMediaSession;
  private Bundle mPrefsPayload = null;
  private long mActions = 0;
  private int mPlaybackState = PlaybackState.STATE_NONE;
  private long mCurrPosition = PlaybackState.PLAYBACK_POSITION_UNKNOWN;

  public MediaSessionHelper(final Context context, final TimeShiftManager timeShiftManager) {
    mContext = context;
    mTimeShiftManager = timeShiftManager;
  }

  public void initMediaSession() {
    // Repeated calls do nothing while a session exists, so the payload, actions and callback are
    // set once per session lifetime.
    if (mMediaSession != null) {
      return;
    }

    setPrefsPayload(getPrefPayLoad());
    setActions(getSupportedActions());

    // Appending the current time gives each session a distinct tag across release and
    // re-initialization.
    mMediaSession = new MediaSession(mContext, TAG + System.currentTimeMillis());

    mMediaSession.setCallback(mMediaSessionCallback);
    // The first published state has an unknown position and the cached state, which is STATE_NONE
    // unless onStateChanged ran before initialization.
    mMediaSession.setPlaybackState(generatePlayBackState(PlaybackState.PLAYBACK_POSITION_UNKNOWN));
    mMediaSession.setExtras(generateCapabilityBundle(mPrefsPayload));

    Log.i(TAG, "MediaSession created");
  }

  private Bundle generateCapabilityBundle(Bundle prefs) {
    // Create capability bundle
    Bundle capability = new Bundle();
    capability.putBundle("com.amazon.media.PLAYER_PREFS", prefs);
    return capability;
  }

  /**
   * Playback speed is fixed at 1.0 in every state, paused included.
   */
  private PlaybackState generatePlayBackState(long currentPosition) {
    PlaybackState.Builder playbackStateBuilder = new PlaybackState.Builder();
    playbackStateBuilder.setActions(mActions).setState(mPlaybackState, currentPosition, 1.0f);
    return playbackStateBuilder.build();
  }

  public void setMediaSessionToActive() {
    if (mMediaSession != null && !mMediaSession.isActive()) {
      mMediaSession.setActive(true);
    }
  }

  public void setMediaSessionToInactive() {
    if (mMediaSession != null && mMediaSession.isActive()) {
      mMediaSession.setActive(false);
    }
  }

  public void releaseMediaSession() {
    // Clears the cached actions, state and position so a later initMediaSession starts from
    // defaults; mPrefsPayload is kept, though initMediaSession replaces it.
    if (mMediaSession != null) {
      mMediaSession.release();
      mMediaSession = null;
      mActions = 0;
      mPlaybackState = PlaybackState.STATE_NONE;
      mCurrPosition = PlaybackState.PLAYBACK_POSITION_UNKNOWN;
    }
  }

  /**
   * Drops the push when no session exists, while the cached fields still hold the latest values
   * for the next push.
   */
  private void setPlayerStateInternal(long currPos) {
    if (mMediaSession != null) {
      mMediaSession.setPlaybackState(generatePlayBackState(currPos));
    }
  }

  private Bundle getPrefPayLoad() {
    Bundle prefs = new Bundle();
    prefs.putBoolean("com.amazon.media.XRAY_SUPPORTED", false);
    prefs.putBoolean("com.amazon.media.CAPTIONS", true);
    return prefs;
  }

  private void setPlaybackState(int playBackState) {
    mPlaybackState = playBackState;
  }

  public void setPrefsPayload(Bundle prefsPayload) {
    mPrefsPayload = prefsPayload;
  }

  public void setActions(long actions) {
    mActions = actions;
  }

  @Override
  public void onStateChanged(int state) {
    // Maps 0 to none, 2 to paused and 3 to playing; any other value, such as 1, leaves the cached
    // state and the session unchanged. Case 0 publishes an unknown position, while paused and
    // playing reuse the last mCurrPosition.
    switch (state) {
      case 0:
        setPlaybackState(PlaybackState.STATE_NONE);
        setPlayerStateInternal(PlaybackState.PLAYBACK_POSITION_UNKNOWN);
        return;
      case 2:
        setPlaybackState(PlaybackState.STATE_PAUSED);
        setPlayerStateInternal(mCurrPosition);
        return;
      case 3:
        setPlaybackState(PlaybackState.STATE_PLAYING);
        setPlayerStateInternal(mCurrPosition);
        return;
      default:
        StringBuilder sf = new StringBuilder();
        sf.append("onStateChanged(").append(state).append(") is not supported");
    }
  }

  @Override
  public void onTimeshiftEnabled(boolean timeShiftEnabled) {
    // Nothing for now
  }

  @Override
  public void onAction(int state, boolean success) {
    // Nothing for now
  }

  @Override
  public void onEarliestSeekableTimeChanged(long value) {
    // Nothing for now
  }

  @Override
  public void onCurrentTimeChanged(long value) {
    // Each time update republishes the full state, so the position is pushed even when the play
    // state has not changed.
    mCurrPosition = value;
    setPlayerStateInternal(mCurrPosition);
  }

  private final MediaSession.Callback mMediaSessionCallback =
      new MediaSession.Callback() {
        @Override
        public void onPlay() {
          mTimeShiftManager.play();
        }

        @Override
        public void onPause() {
          mTimeShiftManager.pause();
        }

        @Override
        public void onSeekTo(long pos) {
          mTimeShiftManager.attemptSeekTo(pos);
        }
      };

  /**
   * Advertises only play, pause and seek, matching the three callback overrides above.
   */
  private long getSupportedActions() {
    return (PlaybackState.ACTION_PLAY
        | PlaybackState.ACTION_PAUSE
        | PlaybackState.ACTION_SEEK_TO);
  }
}
