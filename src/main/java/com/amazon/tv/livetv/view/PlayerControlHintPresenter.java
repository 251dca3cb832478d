package com.amazon.tv.livetv.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.tv.livetv.R;

/**
 * Controls the display of various toasts during seeking
 */
public class PlayerControlHintPresenter {

    private final Activity mActivity;

    private Toast mPauseToast,
            mBackwardToast,
            mFastforwardToast;

    /**
     * True until the first skip toast is shown. Nothing here sets it back, so only the first skip
     * in this presenter's lifetime shows the speed hint.
     */
    private boolean mIsFirstSkip = true;

    /**
     * Constructs Player to Control toasts
     * @param activity - activity playing video
     */
    public PlayerControlHintPresenter(final Activity activity) {
        mActivity = activity;
    }

    /**
     * Show the fast forward toast
     */
    public void toastFastforward() {
        // A fresh toast is built for every press, and the previous one for the same direction is
        // cancelled first.
        if (mFastforwardToast != null) {
            mFastforwardToast.cancel();
        }
        mFastforwardToast = createSkipToast(true);
        // The opposite-direction toast is cancelled, so only one skip hint is on screen.
        toastSkipHint(mBackwardToast, mFastforwardToast);
    }

    /**
     * Show the backward toast
     */
    public void toastBackward() {
        if (mBackwardToast != null) {
            mBackwardToast.cancel();
        }
        mBackwardToast = createSkipToast(false);
        toastSkipHint(mFastforwardToast, mBackwardToast);
    }

    private void toastSkipHint(final Toast toastToCancel, final Toast toastToShow) {
        if (toastToCancel != null) {
            toastToCancel.cancel();
        }

        // The speed hint text is only shown on the first skip
        TextView textView = (TextView) toastToShow.getView().findViewById(R.id.SpeedHintText);
        textView.setVisibility(mIsFirstSkip ? View.VISIBLE : View.GONE);

        toastToShow.show();
        // Cleared only after showing, so the first toast still gets the hint.
        mIsFirstSkip = false;
    }

    /**
     * Show the pause toast
     */
    public void toastPause() {
        // Skip hints are removed before the pause toast appears.
        cancelFastforwardToast();
        cancelBackwardToast();
        mPauseToast = createPlayPauseToast();
        mPauseToast.show();
    }

    /**
     * Cancel the fast forward toast and cleanup the reference
     */
    public void cancelFastforwardToast() {
        if (mFastforwardToast != null) {
            mFastforwardToast.cancel();
            mFastforwardToast = null;
        }
    }

    /**
     * Cancel the backward toast and cleanup the reference
     */
    public void cancelBackwardToast() {
        if (mBackwardToast != null) {
            mBackwardToast.cancel();
            mBackwardToast = null;
        }
    }

    /**
     * Cancel the pause toast and cleanup the reference
     */
    public void cancelPauseToast() {
        if (mPauseToast != null) {
            mPauseToast.cancel();
            mPauseToast = null;
        }
    }

    /**
     * Cancel all toasts if they exist and cleanup the references
     */
    public void cancelAllToasts() {
        cancelPauseToast();
        cancelFastforwardToast();
        cancelBackwardToast();
    }

    /**
     * Returns a toast for play/pause
     * @return toast
     */
    Toast createPlayPauseToast() {
        View v = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.player_toast_pause,
                (ViewGroup) mActivity.findViewById(R.id.player_pause_toast_container));

        // The application context is used, so the toast does not hold the activity.
        Toast mToast = new Toast(mActivity.getApplicationContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);

        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(v);
        return mToast;
    }

    /**
     * Returns a toast for the forward and backward controls
     * @param isFastForward - if this is fast forward
     * @return toast that is fast forward or backwards
     */
    Toast createSkipToast(final boolean isFastForward) {
        final int layoutId = isFastForward ?
                R.layout.player_toast_skip_forward : R.layout.player_toast_skip_back;
        final int container = isFastForward ?
                R.id.skip_backward_toast_container : R.id.skip_forward_toast_container;
        View v = LayoutInflater.from(mActivity.getApplicationContext()).inflate(layoutId,
            (ViewGroup) mActivity.findViewById(container));

        TextView textView = (TextView) v.findViewById(R.id.SpeedHintText);
        final int textId = isFastForward ?
                R.string.speed_hint_ffward : R.string.speed_hint_rewind;
        textView.setText(mActivity.getString(textId));

        // The toast sits just above the controls panel. For example, a 200 px tall panel puts the
        // toast bottom 200 px above the screen bottom. The height is 0 if the panel has not been
        // laid out yet.
        final int panelYOffset = mActivity.findViewById(R.id.PlayerControlsPanel).getHeight();
        // The left padding lines the toast up with the panel's content.
        final int panelXOffset = mActivity.findViewById(R.id.PlayerControlsPanel).getPaddingLeft();

        Toast mToast = new Toast(mActivity.getApplicationContext());
        // With BOTTOM|LEFT gravity, the offsets count from the bottom-left corner.
        mToast.setGravity(Gravity.BOTTOM | Gravity.LEFT, panelXOffset, panelYOffset);

        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(v);

        return mToast;
    }
}
