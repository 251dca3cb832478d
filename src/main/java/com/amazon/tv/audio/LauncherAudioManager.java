package com.amazon.tv.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * AudioManager to handle launcher sound
 */
public class LauncherAudioManager {

    private final Context mContext;
    private final SoundPoolSystemPlayer mSoundPoolSystemPlayer;
    private final Handler mHandler;
    /**
     * Every play and the final cleanup run on this one thread, one message at a time, so a cleanup
     * never overlaps a play.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("sound");

    public LauncherAudioManager(Context context) {
        mContext = context;
        mSoundPoolSystemPlayer = new SoundPoolSystemPlayer(context, getSystemSoundIds());
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not running.
        mHandlerThread.start();
        mHandler = new SoundEffectHandler(context, mSoundPoolSystemPlayer, mHandlerThread.getLooper());
    }


    /**
     * SoundPool is a system shared resource. We need to clear the handler queue and delete the audio context via
     * the handler to avoid race conditions.
     */
    public void cleanupAudioContext() {
        // Pending plays and queued retries are dropped first, so none of them runs after the
        // player has been released.
        mHandler.removeCallbacksAndMessages(null);
        Message msg = Message.obtain();
        msg.what = SoundEffectHandler.CLEANUP_MSG;
        mHandler.sendMessage(msg);
    }

    /**
     * For every sound id added here, the ID must be unique
     *
     * @return must be a unique ID among all audio IDs
     */
    protected int[] getSystemSoundIds() {
        return new int[]{SoundIdUtils.getNavSelectSoundId(), SoundIdUtils.getBackNavSoundId(),
                SoundIdUtils.getSystemErrorId()};
    }

    /**
     * Plays an error sound effect.
     */
    public void playErrorSound() {
        playNavigationSoundEffect(SoundIdUtils.getSystemErrorId());
    }

    /**
     * Plays a success sound effect.
     */
    public void playSuccessSound() {
        playNavigationSoundEffect(SoundIdUtils.getSystemSuccessId());
    }

    /**
     * Plays a system sound effect. Note: this method is limited to playing short sound effects.
     *
     * @param resId The Android resource id associated with the sound asset to load
     */
    private void playResourceSound(int resId) {
        // Fixed volume of 50 out of 1000, which the player turns into 0.05.
        playResourceSound(resId, 50);
    }

    /**
     * Plays the specified sound effect subject to the setting to enable system sound effects.
     *
     * @param soundId The id of the sound effect to play
     */
    private void playNavigationSoundEffect(int soundId) {
        if (navigationSoundsEnabled())
            playSoundEffect(soundId);
    }


    /**
     * Returns true if navigation sounds are enabled, false otherwise
     */
    private boolean navigationSoundsEnabled() {
        // An unset value counts as enabled. Any stored value other than 1 turns the sounds off.
        return Settings
                .System.getInt(mContext.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1) == 1;
    }

    /**
     * Plays the specified navigation sound id.
     *
     * @param soundId The id of the sound effect to play
     */
    private void playSoundEffect(int soundId) {
        playResourceSound(soundId);
    }

    /**
     * Convenience method to play a sound resource based on the given Android resource id with a given volume
     *
     * @param resourceId The Android resource id for the sound resource
     * @param vol        with values ranging from 0 (min) to 1000 (max)
     */
    protected void playResourceSound(int resourceId, int vol) {
        // Clamps the volume to [0,1000]. For example, 1500 becomes 1000 and -5 becomes 0.
        vol = Math.max(0, Math.min(1000, vol));
        // arg1 carries the resource id and arg2 the volume. what starts at PLAY_MSG (1) and also
        // counts attempts on retries.
        final Message message = mHandler.obtainMessage(
                SoundEffectHandler.PLAY_MSG, resourceId, vol);
        mHandler.sendMessage(message);
    }

    private static class SoundEffectHandler extends Handler {
        private static final String TAG = "SoundEffectHandler";

        public static final int PLAY_MSG = 1;
        /**
         * This must stay below PLAY_MSG, because every what value at or above PLAY_MSG is treated
         * as a play attempt. A what of 0 or below -1 is logged as invalid.
         */
        public static final int CLEANUP_MSG = -1;

        /**
         * These are weak references. Once the player is collected, a play only logs and returns,
         * and a cleanup only warns.
         */
        private final WeakReference<Context> mContext;
        private final WeakReference<SoundPoolSystemPlayer> mSoundPoolSystemPlayer;

        public SoundEffectHandler(Context context, SoundPoolSystemPlayer soundPoolSystemPlayer, Looper looper) {
            super(looper);
            mContext = new WeakReference<Context>(context);
            mSoundPoolSystemPlayer = new WeakReference<SoundPoolSystemPlayer>(soundPoolSystemPlayer);
        }


        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= PLAY_MSG) {
                playSound(msg);
            } else if (msg.what == CLEANUP_MSG) {
                cleanup();
            } else {
                Log.wtf(TAG, "Received invalid msg type in SoundEffectHandler");
            }
        }

        private void playSound(Message msg) {
            final int sound = msg.arg1;
            final int vol = msg.arg2;
            final SoundPoolSystemPlayer player = mSoundPoolSystemPlayer.get();

            if (player == null) {
                Log.i(TAG, "SoundPoolSystemPlayer was null");
                return;
            }

            if (!player.playShortResource(sound, vol)) {
                // msg.what doubles as the attempt counter for retries
                final int attempts = msg.what + 1;
                // what is 1 on the first try and goes up by one per retry. That allows at most 6
                // tries, 100 ms apart, before giving up.
                if (attempts > 6) {
                    Log.e(TAG, "Reached max play attempts in runnable attempting to play file: " + getSoundResourceName(sound));
                } else {
                    // The copy keeps arg1 and arg2, so the retry plays the same sound at the same
                    // volume.
                    final Message msgCopy = Message.obtain(msg);
                    msgCopy.what = attempts;
                    sendMessageDelayed(msgCopy, 100);
                }
            }
        }


        private void cleanup() {
            final SoundPoolSystemPlayer player = mSoundPoolSystemPlayer.get();
            if (player == null) {
                Log.w(TAG, "SoundPoolSystemPlayer was not cleaned up, may have leaked resources");
                return;
            }

            player.cleanup();
            // Quitting ends the sound thread, so messages sent after this point are never handled.
            final Looper looper = getLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        private String getSoundResourceName(int resId) {
            final Context context = mContext.get();
            // Returns null once the context is gone. The value is only used in log text.
            return context != null ? context.getResources().getResourceName(resId) : null;
        }
    }
}
