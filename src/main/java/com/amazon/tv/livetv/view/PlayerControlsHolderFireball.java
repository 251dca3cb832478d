/*
 * Adds two text lines under the progress bar: the program's start–end time range and an optional
 * extra line filled by a caller-supplied function. setPlaybackInfo lets the parent compute the
 * program duration, then formats both times through GuideUtils. When time shift is off, the seek
 * thumb is made fully transparent, and the tertiary progress is reset to zero after every progress
 * update.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amazon.playeruilibrary.view.TertiaryProgressBar;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.google.common.base.Function;

/**
 * Control holder for displaying airing time below the progress bar on Fireball
 */
public class PlayerControlsHolderFireball<T extends AbstractPlaybackInfo> extends PlayerControlsHolder<T> {
    private final TextView mAiringTimeTextView;
    private final TextView mAdditionalInfoTextView;
    /**
     * Optional; when it is null, the extra info view is set to GONE on every setPlaybackInfo call
     * instead of being filled.
     */
    private final Function<T, String> mAdditionalInfoProvider;

    public PlayerControlsHolderFireball(TertiaryProgressBar progressBar, View containerView, Function<T, String> additionalInfoProvider) {
        super(progressBar, containerView);

        mAiringTimeTextView = containerView.findViewById(R.id.VideoAiringTime);
        mAdditionalInfoTextView = containerView.findViewById(R.id.VideoAdditionalInfo);
        mAdditionalInfoProvider = additionalInfoProvider;
    }

    public PlayerControlsHolderFireball(TertiaryProgressBar progressBar, View containerView) {
        // Passes a null provider, so a holder built this way never shows the extra info line.
        this(progressBar, containerView, null);
    }

    @Override
    public void setPlaybackInfo(T playbackInfo) {
        // Runs first so the stored program duration matches this playback info before the text is
        // updated and before later progress calls use it.
        super.setPlaybackInfo(playbackInfo);

        Context context = mAiringTimeTextView.getContext();
        mAiringTimeTextView.setText(context.getResources().getString(R.string.time_range_text,
                GuideUtils.getTimeFormattedString(context, playbackInfo.getProgramStartTime()),
                GuideUtils.getTimeFormattedString(context, playbackInfo.getProgramEndTime())));

        if(mAdditionalInfoProvider != null) {
            String additionalInfoText = mAdditionalInfoProvider.apply(playbackInfo);
            mAdditionalInfoTextView.setText(additionalInfoText);
            mAdditionalInfoTextView.setVisibility(View.VISIBLE);
        } else {
            mAdditionalInfoTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgramProgress(long currentProgramTime) {
        super.setProgramProgress(currentProgramTime);

        // For non-timeshift players, keep the tertiary progress at zero.
        if(!isTimeShiftEnabled()) {
            getProgressBar().setTertiaryProgress(0);
        }
    }

    @Override
    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        // The parent only clears the secondary progress when time shift is turned off. The thumb
        // drawable is mutated before its alpha changes so that other users of the same drawable
        // keep their alpha.
        super.setTimeShiftEnabled(timeShiftEnabled);

        // Hide the seek thumb when the user cannot seek
        if(timeShiftEnabled) {
            // For timeshift players, maximize thumb visibility
            getProgressBar().getThumb().mutate().setAlpha(255);
        } else {
            // Disable the "thumb", that is, the circle displayed inside the progress bar
            getProgressBar().getThumb().mutate().setAlpha(0);
        }
    }
}
