/*
 * Binds a recorded program to a program card and handles its clicks and menu key. onBind adds
 * recording-specific state on top of the base card binding: a click listener that starts recorded
 * playback, the play button, unwatched and locked badges, a watch-progress bar and an
 * accessibility description. onUnbind hides the play button again. The bound recording is kept in
 * a field, so the click listener and onMenuButtonUp, which run later, act on whichever recording
 * was bound last.
 */
package com.amazon.tv.livetv.details.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.strategy.RecordedProgramCardContextMenuStrategy;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.bumptech.glide.RequestManager;

public class RecordedProgramCardViewHolder extends BaseProgramCardViewHolder {

    private static final String TAG = "RecordedPrgmViewHolder";

    /**
     * Set by onBind and read at click or menu time. It is null until the first bind.
     */
    private RecordedProgram mRecordedProgram;

    public RecordedProgramCardViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(ProgramAiring program, RequestManager glide,
                       Resources res, final Activity activity, FragmentManager fragmentManager,
                       LiveTvDetailsGridItemSelectionListener itemSelectionListener) {
        super.onBind(program, glide, res, activity, fragmentManager, itemSelectionListener);
        setOptionsMenuVisibility(true);
        // The airing passed in must be a RecordedProgram, or this cast throws ClassCastException.
        mRecordedProgram = (RecordedProgram) program;

        // The listener reads the field when clicked, not when built, so a rebound holder plays its
        // current recording.
        getProgramCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStarter.startRecordedPlayback(getProgramCardView().getContext(),
                        mRecordedProgram.getInputId(), mRecordedProgram.getTifId());
            }
        });

        // Initialize play button.
        setShowPlayButton(true, null);

        // Update unwatched recording badge
        boolean isUnwatched = mRecordedProgram.getRecordingStatus() ==
                RecordedProgram.RecordingStatus.NEW_RECORDING;

        // If unwatched, then set the TopLeft badge.
        if (isUnwatched) {
            // Both branches set the badge and its description, so a recycled card never keeps the
            // unwatched badge or text from a recording it showed before.
            getProgramCardView().setBadge(BadgedView.BadgeViewPosition.TOP_LEFT,
                    res.getDrawable(R.drawable.badge_unwatched, null));
            getProgramCardView().getBadgeView(BadgedView.BadgeViewPosition.TOP_LEFT)
                    .setContentDescription(res.getString(R.string.unwatched_recording));
        } else {
            getProgramCardView().setBadge(BadgedView.BadgeViewPosition.TOP_LEFT, null);
            getProgramCardView().getBadgeView(BadgedView.BadgeViewPosition.TOP_LEFT)
                    .setContentDescription("");
        }

        // Update protected recording.
        boolean isRecordingProtected = mRecordedProgram.isLocked();

        // If protected, then set the TopRight badge.
        if (isRecordingProtected) {
            // This follows the same reset-on-every-bind rule as the top-left badge, here for
            // locked recordings.
            getProgramCardView().setBadge(BadgedView.BadgeViewPosition.TOP_RIGHT,
                    res.getDrawable(R.drawable.badge_details_locked, null));
            getProgramCardView().getBadgeView(BadgedView.BadgeViewPosition.TOP_RIGHT)
                    .setContentDescription(res.getString(R.string.mini_details_recording_locked));
        } else {
            getProgramCardView().setBadge(BadgedView.BadgeViewPosition.TOP_RIGHT, null);
            getProgramCardView().getBadgeView(BadgedView.BadgeViewPosition.TOP_RIGHT)
                    .setContentDescription("");
        }

        long watchProgress = mRecordedProgram.getWatchProgress();
        int watchProgressPercent = PlaybackUtils.getWatchProgressPercent(watchProgress,
                mRecordedProgram.getDuration());
        // When the computed percent is 0 the bar is hidden. Any other value shows the bar filled
        // to that percent.
        if (watchProgressPercent == 0) {
            getProgramCardView().hideProgressBar();
        } else {
            getProgramCardView().setProgressBarDrawable(R.drawable.jarvis_on_now_progressbar);
            getProgramCardView().showProgressBar(false);
            /**
             * Change progress bar position based on watchProgressPercent. Portion left of the
             * progressbar depicts watched content.
             */
            getProgramCardView().setProgress(watchProgressPercent);
        }

        // Update content description of main image view.
        final Context context = getProgramCardView().getContext();
        final String subprogramTitle =
                getSubProgramTitle(context, mRecordedProgram);
        // For watched recordings this is an empty string, so the formatted description then
        // carries only the subprogram title.
        final String isNewRecording = isUnwatched ? res.getString(R.string.new_recording) : "";
        final String contentDescription = context.getString(
                R.string.recording_tile_content_description, subprogramTitle, isNewRecording);
        getProgramCardView().getMainImageView().setContentDescription(contentDescription);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Hides the play button that onBind turned on, so an unbound holder does not show it.
        setShowPlayButton(false, null);
    }

    /**
     * Opens a context menu built for the bound recording and returns whether it was shown. It logs
     * an error and returns false when nothing has been bound yet or there is no activity to host
     * the menu.
     */
    @Override
    public boolean onMenuButtonUp() {
        if (mRecordedProgram == null) {
            Log.e(TAG, "mRecordedProgram is null in onMenuButtonUp of RecordedProgramCardViewHolder");
            return false;
        }

        if (mActivity != null) {
            RecordedProgramCardContextMenuStrategy strategy =
                    new RecordedProgramCardContextMenuStrategy(mRecordedProgram);
            // One strategy instance supplies both the menu handling and its option list, so both
            // refer to the same recording.
            return new ContextMenu(mActivity, strategy, strategy.getOptions(mActivity)).show();
        } else {
            Log.e(TAG, "Activity context is null while building up menus");
            return false;
        }
    }
}
