/*
 * Maps remote and gamepad keys onto the base class's play/pause and seek actions. The select keys
 * and left/right are handled only when tuning is enabled; otherwise they return false so other
 * handlers can take them. The media and gamepad keys are always consumed. Every case acts only on
 * the first event of a press, so holding a key triggers one action while its repeats are still
 * consumed.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.RemoteTvView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

@TargetApi(Build.VERSION_CODES.M)
public class TimeShiftManagerFireball extends TimeShiftManager {
    public TimeShiftManagerFireball(Context context, RemoteTvView tvView) {
        super(context, tvView);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event, boolean tuningEnabled) {
        // Returns true for each key it consumes; any key not listed falls through to false.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (tuningEnabled) {
                    if (event.getRepeatCount() == 0) {
                        playOrPause();
                    }
                    return true;
                }
                return false;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                if (event.getRepeatCount() == 0) {
                    playOrPause();
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (tuningEnabled) {
                    if (event.getRepeatCount() == 0) {
                        attemptSeekBackward();
                    }
                    return true;
                }
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (tuningEnabled) {
                    if (event.getRepeatCount() == 0) {
                        attemptSeekForward();
                    }
                    return true;
                }
                return false;
            }
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y: {
                if (event.getRepeatCount() == 0) {
                    attemptSeekForward();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X: {
                if (event.getRepeatCount() == 0) {
                    attemptSeekBackward();
                }
                return true;
            }
        }
        return false;
    }
}
