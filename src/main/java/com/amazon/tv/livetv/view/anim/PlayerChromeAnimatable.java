/*
 * Shows the player chrome at once and hides it either at once or with a fade, depending on the
 * simple-animation setting. The end listener is registered once in the constructor and applies the
 * stored target visibility. So with the fade, INVISIBLE or GONE takes effect only after alpha
 * reaches zero.
 */
package com.amazon.tv.livetv.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

public class PlayerChromeAnimatable implements IAnimatable {
    private final static String TAG = PlayerChromeAnimatable.class.getSimpleName();
    private final View mPlayerChrome;
    private int mToVisibility;
    private final AnimatorListenerAdapter mPlayerChromeAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            Log.i(TAG, "animation ends");
            mPlayerChrome.setVisibility(mToVisibility);
        }
    };

    public PlayerChromeAnimatable(View playerChrome) {
        mPlayerChrome = playerChrome;
        mPlayerChrome.animate().setListener(mPlayerChromeAnimListener);
    }

    @Override
    public IAnimatable isPeekMode(boolean isPeekMode) {
        // peek mode offset doesn't apply to player chrome
        return this;
    }

    @Override
    public IAnimatable setToVisibility(int visibility) {
        mToVisibility = visibility;
        return this;
    }

    @Override
    public void execute() {
        // Showing cancels any running fade and restores alpha to 1. An earlier fade-out leaves
        // alpha at 0, and without this the chrome would be visible but fully transparent.
        if (mToVisibility == View.VISIBLE) {
            mPlayerChrome.animate().cancel();
            mPlayerChrome.setAlpha(1f);
            mPlayerChrome.setVisibility(mToVisibility);
        } else {
            if (LiveUiAnimationState.isSimpleAnim()) {
                mPlayerChrome.setVisibility(mToVisibility);
            } else {
                // Only alpha is animated here. The visibility change waits for the end listener.
                mPlayerChrome.animate().alpha(0).start();
            }
        }
    }
}
