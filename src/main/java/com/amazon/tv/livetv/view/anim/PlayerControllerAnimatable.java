/*
 * Moves the player controls container among three states: hidden, fully shown with its background,
 * and peek, raised by a bottom margin with no background. execute picks the state from the target
 * visibility and the peek flag, cancels any running fade, then enters that state. One finish
 * listener on the container's animator applies the target visibility when a fade ends, unless that
 * fade was cancelled. It hides the dummy overflow button in either case. The simple-animation
 * setting replaces the 200 ms fades with immediate alpha changes.
 */
package com.amazon.tv.livetv.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.tv.livetv.R;

public class PlayerControllerAnimatable implements IAnimatable {
    private final static String TAG = PlayerControllerAnimatable.class.getSimpleName();

    private View mContainerPlayerControls;
    /**
     * Child found by the OverflowButtonDummy id. It is shown in peek mode and made invisible by
     * the other states or when a fade ends.
     */
    private View mDummyOverflowMenuButton;
    private boolean mIsPeekMode;
    private int mToVisibility;
    /**
     * Pixel value from getDimension. It is used as the peek bottom margin and in getPeekY.
     */
    private final float mPeekYOffset;
    private final int mPlayerControlsBackgroundResourceId;
    private State mNextState;

    private interface State {
        void enterState();
    }

    private final State mPeekState = new State() {
        @Override
        public void enterState() {
            mContainerPlayerControls.setBackground(null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainerPlayerControls.getLayoutParams();
            // The cast truncates, so an offset of 40.7 pixels gives a 40 pixel bottom margin. Peek
            // sets alpha to 1 at once, with no fade.
            layoutParams.bottomMargin = (int) mPeekYOffset;
            mContainerPlayerControls.setLayoutParams(layoutParams);
            mContainerPlayerControls.setVisibility(View.VISIBLE);
            mContainerPlayerControls.setAlpha(1f);
            mDummyOverflowMenuButton.setVisibility(View.VISIBLE);
            // getPeekY and getChromeOnlyY only feed these log lines and do not move the view.
            Log.d(TAG, "Peek mode. y -> " + getPeekY());
        }
    };

    private final State mShowState = new State() {
        @Override
        public void enterState() {
            mContainerPlayerControls.setBackgroundResource(mPlayerControlsBackgroundResourceId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainerPlayerControls.getLayoutParams();
            // Resetting the margin to 0 undoes any lift left over from an earlier peek state.
            layoutParams.bottomMargin = 0;
            mContainerPlayerControls.setLayoutParams(layoutParams);
            mContainerPlayerControls.setVisibility(View.VISIBLE);
            // With full animation, alpha fades to 1 over 200 ms, and the finish listener hides the
            // dummy button when the fade ends. In simple mode both change at once.
            if (!LiveUiAnimationState.isSimpleAnim()) {
                mContainerPlayerControls.animate().alpha(1).setDuration(200).start();
            } else {
                mContainerPlayerControls.setAlpha(1f);
                mDummyOverflowMenuButton.setVisibility(View.INVISIBLE);
            }
            Log.d(TAG, "Chrome Only. y -> " + getChromeOnlyY());
        }
    };

    private final State mHideState = new State() {
        @Override
        public void enterState() {
            Log.d(TAG, "Hide controller player.");
            if (!LiveUiAnimationState.isSimpleAnim()) {
                // The fade to 0 ends in the finish listener, which applies the target visibility.
                // In simple mode only alpha and the dummy button change here, and the container's
                // visibility is left as it is.
                mContainerPlayerControls.animate().alpha(0).setDuration(200).start();
            } else {
                mContainerPlayerControls.setAlpha(0f);
                mDummyOverflowMenuButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    private final AnimatorListenerAdapter mFinishListener = new AnimatorListenerAdapter() {
        // A cancel is followed by an end callback, and this flag carries the cancel across to it.
        // For example, if a fade-in is running and the caller sets GONE and calls execute, the
        // cancelled fade-in's end would otherwise apply GONE at once and cut the new fade-out
        // short. The flag is reset on every end, so the next animation starts clear.
        boolean isCanceled = false;

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d(TAG, "animation ends");
            if (!isCanceled) {
                mContainerPlayerControls.setVisibility(mToVisibility);
            }
            isCanceled = false;
            mDummyOverflowMenuButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.d(TAG, "animation canceled");
            isCanceled = true;
        }
    };

    public PlayerControllerAnimatable(View controllerContainer, int controllerBackgroundResource) {
        mContainerPlayerControls = controllerContainer;
        // The container must hold this view, because the states and the listener use it without
        // checking for null.
        mDummyOverflowMenuButton = controllerContainer.findViewById(R.id.OverflowButtonDummy);
        // animate() returns the same animator for a view, so this one listener receives every fade
        // started on the container.
        mContainerPlayerControls.animate().setListener(mFinishListener);
        mPeekYOffset = mContainerPlayerControls.getContext().getResources().getDimension(R.dimen.peek_mode_chrome_offset);
        mPlayerControlsBackgroundResourceId = controllerBackgroundResource;
    }

    @Override
    public IAnimatable isPeekMode(boolean isPeekMode) {
        mIsPeekMode = isPeekMode;
        return this;
    }

    @Override
    public IAnimatable setToVisibility(int visibility) {
        mToVisibility = visibility;
        return this;
    }

    @Override
    public void execute() {
        if (mToVisibility != View.VISIBLE) {
            mNextState = mHideState;
        } else {
            // Hiding takes priority over peeking, and the peek flag is read only when the target
            // is VISIBLE.
            mNextState = mIsPeekMode ? mPeekState : mShowState;
        }
        // Cancelling before entering the new state lets the listener record the old fade's cancel
        // before the new state starts its own fade.
        mContainerPlayerControls.animate().cancel();
        mNextState.enterState();
    }

    private float getChromeOnlyY() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContainerPlayerControls.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Display height minus the container's current height, which is 0 before layout. A 1080
        // pixel display with 200 pixel controls gives 880.
        return displayMetrics.heightPixels - mContainerPlayerControls.getHeight();
    }

    private float getPeekY() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContainerPlayerControls.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With a 1080 pixel display and a 40 pixel peek offset, this gives 1040.
        return displayMetrics.heightPixels - mPeekYOffset;
    }
}
