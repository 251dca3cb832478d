/*
 * Maps audio focus states onto a RemoteTvView's volume: gain restores 1.0, permanent and transient
 * loss mute to 0.0, and a duckable loss lowers to 0.3. requestAudioFocus asks the AudioManager for
 * focus and runs the result through the same mapping. Later focus changes arrive through a
 * listener that holds this manager only weakly. setTvView swaps the target view, so later volume
 * changes reach the new view.
 */
package com.amazon.tv.livetv.player

import amazon.media.tv.RemoteTvView
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.amazon.tv.livetv.utils.logInfo
import java.lang.ref.WeakReference

class LiveTunerAudioManager(
    private val audioManager: AudioManager,
    private var tvView: RemoteTvView,
) {
    /**
     * The weak reference lets the manager be collected while the AudioManager still holds the
     * listener; changes arriving after that are ignored.
     */
    private val audioFocusChangeListener = AudioFocusChangeListener(WeakReference(this))

    fun setVolumeByAudioFocusStatus(focusStatus: Int) {
        logInfo { "Update volume to reflect focus status $focusStatus" }

        when (focusStatus) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                logInfo { "setStreamVolume to 1.0" }
                tvView.setStreamVolume(1.0F)
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                // Only permanent loss abandons focus, so focus must be requested again afterwards;
                // the transient cases below keep the request.
                audioManager.abandonAudioFocus(audioFocusChangeListener)
                logInfo { "setStreamVolume to 0.0" }
                tvView.setStreamVolume(0.0F)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                logInfo { "setStreamVolume to 0.0" }
                tvView.setStreamVolume(0.0F)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                logInfo { "setStreamVolume to 0.3" }
                tvView.setStreamVolume(0.3F)
            }

            else -> logInfo { "Unhandled audio focus state: $focusStatus" }
        }
    }

    fun requestAudioFocus() {
        // API 26 and newer build an AudioFocusRequest; older releases use the deprecated
        // stream-based call with the same gain request.
        val focusState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build(),
                    ).build(),
            )
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN,
            )
        }

        // Any result other than granted is treated as a full loss: the view is muted and focus is
        // abandoned.
        val audioFocusRequestGains = if (focusState != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            AudioManager.AUDIOFOCUS_LOSS
        } else {
            AudioManager.AUDIOFOCUS_GAIN
        }

        setVolumeByAudioFocusStatus(audioFocusRequestGains)
    }

    /**
     * Runs the LOSS branch, so it both mutes the view and abandons focus with the AudioManager.
     */
    fun abandonAudioFocus() = setVolumeByAudioFocusStatus(AudioManager.AUDIOFOCUS_LOSS)

    fun setTvView(
        newTvView: RemoteTvView,
    ) {
        tvView = newTvView
    }

    class AudioFocusChangeListener(
        private val mLiveTunerAudioManagerRef: WeakReference<LiveTunerAudioManager>,
    ) : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // get() returns null once the manager is collected; the safe call on the second read
            // covers it being cleared between the two reads.
            if (mLiveTunerAudioManagerRef.get() != null) {
                mLiveTunerAudioManagerRef.get()?.setVolumeByAudioFocusStatus(focusChange)
            }
        }
    }
}
