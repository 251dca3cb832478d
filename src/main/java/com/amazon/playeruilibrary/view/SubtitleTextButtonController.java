/*
 * Controls the overflow button that opens the subtitle and audio menu. The button's label and
 * visibility depend on two flags: captions on, multi-track audio on, or both. Clicks pass through
 * one proxy listener set at construction, so any number of listeners can be added with
 * addListener.
 */
package com.amazon.playeruilibrary.view;

import android.view.View;
import android.widget.TextView;

import com.amazon.playeruilibrary.listener.OnClickListenerProxy;
import com.amazon.tv.livetv.R;
import com.google.common.base.Preconditions;

public class SubtitleTextButtonController extends SettableViewHolder {

    private TextView mTextView;

    private final OnClickListenerProxy mOnClickListenerProxy = new OnClickListenerProxy();

    private boolean mIsSubtitlesEnabled = false;
    private boolean mIsMultiTrackAudioEnabled = false;

    public SubtitleTextButtonController() {
        // The proxy is set once as the holder's click listener. Because the holder keeps it, every
        // view attached later gets the proxy as well.
        super.setOnClickListener(mOnClickListenerProxy);
    }

    @Override
    public void setView(View mSubtitleAudioBtn) {
        // Accepts only a TextView, or null to detach. Any other View type throws
        // IllegalArgumentException.
        Preconditions.checkArgument(mSubtitleAudioBtn == null
                                            || mSubtitleAudioBtn instanceof TextView,
                                    "Subtitle view must be TextView, instead was %s.",
                                    mSubtitleAudioBtn);
        if (mSubtitleAudioBtn instanceof TextView) {
            mTextView = (TextView) mSubtitleAudioBtn;
        }
        // Runs before super.setView so the show or hide state is already recorded when
        // applyHolderState applies it to the new view.
        updateButtonVisibility();
        super.setView(mSubtitleAudioBtn);
    }

    public void addListener(View.OnClickListener onClickListener) {
        mOnClickListenerProxy.addListener(onClickListener);
    }

    public void setSubtitlesEnabled(boolean isSubtitlesEnabled) {
        mIsSubtitlesEnabled = isSubtitlesEnabled;
        updateButtonVisibility();
    }

    public void setMultiTrackAudioEnabled(boolean isMultiTrackAudioEnabled) {
        mIsMultiTrackAudioEnabled = isMultiTrackAudioEnabled;
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // With both flags on, the combined label is used. With one flag on, that feature's label
        // is used. With neither, the text is cleared and the button hidden.
        if (mIsMultiTrackAudioEnabled && mIsSubtitlesEnabled) {
            setTextAndShow(R.string.overflow_cc_audio);
        } else if (mIsSubtitlesEnabled) {
            setTextAndShow(R.string.subtitles);
        } else if (mIsMultiTrackAudioEnabled) {
            setTextAndShow(R.string.audio_language);
        } else {
            clearTextAndHide();
        }
    }

    private void setTextAndShow(int textResId) {
        // With no TextView yet, neither the label nor the show state changes. setView runs this
        // check again once a view arrives.
        if (mTextView == null) {
            return;
        }

        mTextView.setText(textResId);
        show();
    }

    private void clearTextAndHide() {
        if (mTextView == null) {
            return;
        }

        mTextView.setText("");
        hide();
    }
}
