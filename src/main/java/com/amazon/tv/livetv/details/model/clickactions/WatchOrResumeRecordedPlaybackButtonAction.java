/*
 * Provides the detail-page button that plays back a recorded program, labelled to watch or resume
 * depending on how much has been watched. The builder first sets a watch label containing the
 * title, then, for a RecordedProgram, turns its watch progress and duration into a percentage that
 * sets the button's progress and may switch the label to resume. Clicking starts recorded playback
 * with the recording's input id and its getTifId value.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.PrimaryButtonAction;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.PlaybackUtils;

import org.apache.commons.lang.StringUtils;

public class WatchOrResumeRecordedPlaybackButtonAction extends BaseClickableButtonAction {

    public WatchOrResumeRecordedPlaybackButtonAction(Context context, BaseProgram baseProgram,
            int style, int drawable, String primaryText, String secondaryText,
            ProgramBaseAction.ActionClickListener listener) {
        super(context, baseProgram, style, drawable, primaryText, secondaryText,listener);
    }

    @Override
    public void onActionClicked(Object clickedObject) {
        super.onActionClicked(clickedObject);
        // Only recorded programs can be played; other clicked objects are ignored after the base
        // handling.
        if (!(clickedObject instanceof RecordedProgram)) return;

        final RecordedProgram program = (RecordedProgram) clickedObject;
        ActivityStarter.startRecordedPlayback(mContext, program.getInputId(), program.getTifId());
    }

    public static class WatchOrResumeRecordedPlaybackButtonActionBuilder extends Builder {

        public WatchOrResumeRecordedPlaybackButtonActionBuilder(Context context, BaseProgram baseProgram) {
            // Style and drawable are always 0 for this button, and build passes 0 again.
            super(context, baseProgram, 0, 0);
            // A null or empty title is formatted in as an empty string.
            mPrimaryText = context.getString(R.string.watch_episode,
                    StringUtils.isNotEmpty(baseProgram.getTitle()) ? baseProgram.getTitle() : "");
        }

        public ProgramBaseAction build() {
            ProgramBaseAction baseAction = new WatchOrResumeRecordedPlaybackButtonAction(mContext,
                    mBaseProgram, 0, 0, mPrimaryText, mSecondaryText,
                    mListener).getAction();
            if (mBaseProgram instanceof RecordedProgram) {
                RecordedProgram recordedProgram = (RecordedProgram) mBaseProgram;
                long resumePositionMs = recordedProgram.getWatchProgress();
                long durationMs = recordedProgram.getDuration();
                // Share of the recording already watched, worked out by PlaybackUtils from the
                // position and duration in milliseconds.
                int resumePositionPercent = PlaybackUtils.getWatchProgressPercent(resumePositionMs,
                        durationMs);

                // The cast requires getAction to return a PrimaryButtonAction for this button.
                PrimaryButtonAction primaryButtonAction = (PrimaryButtonAction) baseAction;
                // A percent of 0 or less shows no progress (UNDEFINED); a percent of 50 sets
                // progress 50.
                primaryButtonAction.setProgress(
                        resumePositionPercent > 0 ? resumePositionPercent : PrimaryButtonAction.UNDEFINED);
                // A partially watched recording is offered as "resume".
                if (resumePositionPercent > 0 && resumePositionPercent < 100) {
                    // For example 50 switches the label to resume, while 100 keeps the watch label
                    // with a full bar and 0 keeps it with no bar.
                    primaryButtonAction.setPrimaryText(mContext.getString(R.string.resume));
                }
            } else {
                // Any other program type keeps the plain watch label and the default progress.
                Log.e("WatchOrResRecButtonAct", "Invalid Program instance");
            }
            return baseAction;
        }
    }
}
