/*
 * Builds program titles and the small badge views shown on program cards, mostly for DVR recording
 * state. Recording badges are chosen in two stages. First, a params step maps a program, or plain
 * airing and recording flags, onto string, drawable and color resource ids held in a BadgeParams.
 * Then a view step resolves those ids, inflates a badge layout as a TextView, sets its text,
 * background and content description, and wraps it in a BadgeController badge. For a program, the
 * params step consults the schedule-recording and recording-rule lookups and the current time,
 * returning null when the program has ended or has no scheduled recording.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

public class UiUtils {
    /**
     * Adds season and episode numbers to the title only when they are positive. For example,
     * season 2 and episode 5 use the season-and-episode format, and season 2 with episode null or
     * 0 uses the season-only format. Season null or 0 returns the title unchanged even if an
     * episode number is set.
     */
    public static String appendProgramSeasonEpisodeInfo(Context context, BaseProgram program, String title) {
        Integer seasonNumber = program.getSeasonNumber();
        Integer episodeNumber = program.getEpisodeNumber();
        if (seasonNumber != null && seasonNumber > 0) {
            if (episodeNumber != null && episodeNumber > 0 ) {
                title = context.getString(R.string.program_title_with_season_and_episode,
                        title, String.valueOf(seasonNumber),String.valueOf(episodeNumber));
            } else {
                title = context.getString(R.string.program_title_with_season_only,
                        title, String.valueOf(seasonNumber));
            }
        }
        return title;
    }

    public static BadgeController.DrawableBadge getDrawableBadge(
            Context context, @DrawableRes int drawableResId, @StringRes int badgeTextId) {
        // The badge text is resolved from the string resource here, so the badge holds the final
        // string rather than the id.
        return new BadgeController.DrawableBadge(drawableResId, context.getString(badgeTextId));
    }

    public static BadgeController.DrawableBadge getDrawableBadge(final Drawable drawable, final String text) {
        return new BadgeController.DrawableBadge(drawable, text);
    }

    public static BadgeController.LayoutBadge getNinePatchBadge(
            Context context,
            @DrawableRes int ninePatchResId,
            @StringRes int textResId,
            @StringRes int contentDescId,
            boolean showScheduleDetails) {
        final String text = context.getString(textResId);
        final String contDesc = context.getString(contentDescId);
        // The view's content description comes from contentDescId, while the badge itself is
        // labelled with the visible text.
        return new BadgeController.LayoutBadge(
            getBadgeTextViewWithNinePatchBackground(
                context, contDesc, text, ninePatchResId, showScheduleDetails), text);
    }

    public static BadgeController.LayoutBadge getNinePatchBadge(
            Context context,
            @DrawableRes int ninePatchResId,
            @StringRes int textResId,
            @StringRes int contentDescId,
            boolean showScheduleDetails,
            @ColorRes int textColor) {
        final String text = context.getString(textResId);
        final String contDesc = context.getString(contentDescId);
        // This overload always inflates badge_layout_text_common and applies textColor, so
        // showScheduleDetails is not used for the layout choice here, unlike the overload above.
        return new BadgeController.LayoutBadge(
                getBadgeTextViewWithNinePatchBackground(
                        context, contDesc, text, ninePatchResId, textColor, R.layout.badge_layout_text_common), text);
    }

    public static BadgeController.LayoutBadge getNinePatchBadge(
            Context context,
            @DrawableRes int ninePatchResId,
            @StringRes int textResId,
            @ColorRes int textColor) {
        final String text = context.getString(textResId);
        // The same resolved string serves as both the visible text and the content description.
        return new BadgeController.LayoutBadge(
            getBadgeTextViewWithNinePatchBackground(
                context, text, text, ninePatchResId, textColor), text);

    }

    public static BadgeController.LayoutBadge getNinePatchBadge(
            Context context,
            @DrawableRes int ninePatchResId,
            @StringRes int textResId,
            @ColorRes int textColor,
            @LayoutRes int layoutId) {
        final String text = context.getString(textResId);
        return new BadgeController.LayoutBadge(
                getBadgeTextViewWithNinePatchBackground(
                        context, text, text, ninePatchResId, textColor, layoutId), text);

    }

    /**
     * Holds unresolved resource ids for a recording badge; the private constructor means only
     * UiUtils builds these, through the params helpers below.
     */
    public static final class BadgeParams {
        private int mContentDescRes;
        private int mTextRes;
        private int mBackgroundRes;
        private int mTextColor;

        private BadgeParams(int contentDescRes, int textRes, int backgroundRes, int textColor) {
            mContentDescRes = contentDescRes;
            mTextRes = textRes;
            mBackgroundRes = backgroundRes;
            mTextColor = textColor;
        }

        public int getContentDescRes() {
            return mContentDescRes;
        }

        public int getTextRes() {
            return mTextRes;
        }

        public int getBackgroundRes() {
            return mBackgroundRes;
        }

        public int getTextColor() {
            return mTextColor;
        }
    }

    /**
     * Unlike BadgeParams, the text and content description here are already-resolved strings,
     * while the background and color stay resource ids.
     */
    public static final class RecParams {
        private String mText;
        private String mContentDesc;
        private int mBackgroundRes;
        private int mTextColor;

        public RecParams(String text, String contentDesc, int backgroundRes, int textColor) {
            mText = text;
            mContentDesc = contentDesc;
            mBackgroundRes = backgroundRes;
            mTextColor = textColor;
        }

        public String getText() {
            return mText;
        }

        public String getContentDesc() {
            return mContentDesc;
        }

        public int getBackgroundRes() {
            return mBackgroundRes;
        }

        public int getTextColor() {
            return mTextColor;
        }
    }

    public static BadgeController.LayoutBadge getRecordingDrawableBadgeStatusForProgram(
            Context context,
            boolean hideBadge,
            boolean airing,
            boolean shouldExpand,
            boolean isActive,
            boolean showScheduleDetails) {
        // Both gates return null. A badge is built only when hideBadge is false and shouldExpand
        // is true, with airing used as the airing flag.
        if (hideBadge) {
            return null;
        }
        if (!shouldExpand) {
            return null;
        }
        return getRecordingBadgeBasedOnAiring(context, airing, showScheduleDetails, isActive);

    }

    /**
     * This method will map program to its scheduled recording for the given station and
     * fetch the appropriate badge for the program, or null if there is none.
     *
     * @note Must be called off the main thread.
     */

    public static BadgeController.LayoutBadge getRecordingDrawableBadgeStatusForProgram(
            Context context,
            BaseProgram program,
            Station station,
            boolean showScheduleDetails) {
        // The params' text color is not passed on here, so the text color is whatever the chosen
        // layout sets.
        BadgeParams params = getRecordingBadgeParamsForProgram(
                context, program, station, showScheduleDetails);
        if (params != null) {
            return getNinePatchBadge(context,
                    params.getBackgroundRes(),
                    params.getTextRes(),
                    params.getContentDescRes(),
                    showScheduleDetails);
        } else {
            return null;
        }
    }

    /**
     * This method will map program to its scheduled recording for the given station
     * and fetch the appropriate badge parameters for the program, or null if there are none.
     *
     * @note Must be called off the main thread.
     */
    public static BadgeParams getRecordingBadgeParamsForProgram(
            Context context,
            BaseProgram program,
            Station station,
            boolean showScheduleDetails) {
        Preconditions2.checkNotMainThread();

        // Recorded programs are stale once the current time passes end time plus end padding. For
        // example, with end 1000 and padding 200, time 1150 still gets a badge and time 1250 gets
        // null.
        if (program instanceof RecordedProgram) {
            RecordedProgram recordedProgram = (RecordedProgram) program;
            if (System.currentTimeMillis() > recordedProgram.getEndTime()
                    + recordedProgram.getEndPaddingTime()) {
                new StringBuilder("program is stale: ")
                        .append(recordedProgram.getProgramId()).toString();
                return null;
            }
            //determine if scheduled to record via schedule manager
            if (station != null) {
                // A non-null schedule record for this station's input, channel and time window
                // counts as scheduled. The badge then reflects whether the program is airing right
                // now, without an active or inactive distinction.
                if (ScheduleRecordingManager.getScheduleRecordingData(context,
                        station.getPlaybackInputId(),
                        Long.toString(station.getTifChannelId()),
                        recordedProgram.getStartTime(),
                        recordedProgram.getEndTime()) != null) {
                    return getRecordingParamsBadgeBasedOnAiring(DvrUtils.isAiring(recordedProgram, System.currentTimeMillis()), showScheduleDetails);
                }
                new StringBuilder("Program not scheduled to record : programId = ").append(recordedProgram.getProgramId()).toString();
                return null;
            } else {
                //without a station, fall back to the program's own recording status
                if (recordedProgram.getRecordingStatus() == RecordedProgram.RecordingStatus.ACTIVE_RECORDING) {
                    // Without a station, an active recording status is treated as airing, which
                    // gives the recording rather than the scheduled visuals.
                    return getRecordingParamsBadgeBasedOnAiring(true, showScheduleDetails);
                }
                new StringBuilder("Program not scheduled to record and not in recording status : programId = ").append(recordedProgram.getProgramId()).toString();
                return null;
            }
        } else if (program instanceof ProgramAiring) {
            // Airings need a station, because its input and channel ids are the key for the
            // scheduled-recording lookup.
            if (station == null) {
                return null;
            }
            ProgramAiring programAiring = (ProgramAiring)program;
            // A result of -1 is treated as no scheduled recording row at the check further down.
            long mappingId = DvrUtils.getScheduledRecordingRowId(context,
                    station.getPlaybackInputId(),
                    Long.toString(station.getTifChannelId()),
                    programAiring.getStartTime(),
                    programAiring.getEndTime());

            RecordingRuleModel recordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgramId(programAiring.getProgramId(), context);
            boolean isPastAiring;
            // The end padding comes from the program's recording rule only when the rule, its TV
            // rule and its options are all present. Otherwise the bare end time is the cut-off.
            // For example, with end 1000 and padding 300, time 1200 is not past, but without a
            // rule it is.
            if (recordingRuleModel != null && recordingRuleModel.getTvRecordingRule() != null &&
                    recordingRuleModel.getTvRecordingRule().getTvRecordingRuleOptions() != null) {
                isPastAiring = System.currentTimeMillis() > programAiring.getEndTime() + recordingRuleModel.getTvRecordingRule().getTvRecordingRuleOptions().getEndPaddingTime();
            } else {
                isPastAiring = System.currentTimeMillis() > programAiring.getEndTime();
            }
            if (isPastAiring) {
                new StringBuilder("program is stale: ").append(programAiring.getProgramId()).toString();
                return null;
            }
            // This also requires the current time to be before the bare end time. With end 1000,
            // padding 300 and time 1100, the airing passed the padded stale check above but still
            // returns null here.
            if (mappingId != -1 && System.currentTimeMillis() < programAiring.getEndTime()) {
                // The live-recording check is passed as isActive, so an airing that has started
                // but is not recording gets the scheduled visuals.
                return getRecordingBadgeParamsBasedOnAiring(DvrUtils.isAiring(programAiring, System.currentTimeMillis()), showScheduleDetails, DvrUtils.isRecording(programAiring, station.getTifChannelId()));
            } else {
                new StringBuilder("Program not scheduled to record : programId = ").append(programAiring.getProgramId()).toString();
                return null;
            }
        }
        // Program types other than RecordedProgram and ProgramAiring never get badge params.
        return null;
    }

    public static BadgeController.LayoutBadge getBadgeBasedOnAiringStatusAndRecordingStatus(
            Context context, boolean hasAired, boolean shouldExpand, boolean showScheduleDetails) {
        if (shouldExpand) {
            // This overload has no isActive flag, so a program that is airing always gets the
            // active-recording visuals.
            return getRecordingBadgeBasedOnAiring(context,hasAired, showScheduleDetails);
        }
        return null;
    }

    public static BadgeParams getBadgeBasedOnAiringStatusAndRecordingStatusParams(
            boolean hasAired, boolean shouldExpand, boolean showScheduleDetails){
        if (shouldExpand) {
            // This is the params-only twin of the overload above, returning resource ids without
            // inflating a view.
            return getRecordingParamsBadgeBasedOnAiring(hasAired, showScheduleDetails);
        }
        return null;
    }

    public static BadgeController.LayoutBadge getBadgeBasedOnAiringStatusAndRecordingStatus(
            Context context, boolean hasAired, boolean shouldExpand, boolean showScheduleDetails, boolean isActive) {
        if (shouldExpand) {
            // This overload passes isActive through, so an airing that is not recording is drawn
            // with the scheduled visuals.
            return getRecordingBadgeBasedOnAiring(context, hasAired, showScheduleDetails, isActive);
        }
        return null;
    }

    /**
     * Badge parameters showing the number of unwatched recordings.
     */
    public static RecParams getUnwatchedRecordingsBadgeParams(
            final Context ctx, final int unwatchedCount) {
        // The count is rendered as plain decimal text, for example 12 becomes "12". The content
        // description is the fixed unwatched-recording string, without the number.
        String text = Integer.toString(unwatchedCount);
        String contentDesc = ctx.getString(R.string.unwatched_recording);
        return new RecParams(
                text,
                contentDesc,
                R.drawable.badge_bg_newrecording_unwatched,
                R.color.jarvis_black_100_pc);
    }

    private static BadgeController.LayoutBadge getRecordingBadgeBasedOnAiring(Context context, boolean hasAired, boolean showScheduleDetails) {
        BadgeParams paramsBaseOnAiring = getRecordingParamsBadgeBasedOnAiring(hasAired, showScheduleDetails);
        // The five-argument getNinePatchBadge picks the layout from showScheduleDetails and does
        // not apply the params' text color.
        return getNinePatchBadge(
                context,
                paramsBaseOnAiring.getBackgroundRes(),
                paramsBaseOnAiring.getTextRes(),
                paramsBaseOnAiring.getContentDescRes(),
                showScheduleDetails);
    }

    private static BadgeParams getRecordingParamsBadgeBasedOnAiring(boolean hasAired, boolean showScheduleDetails){
        // The content description depends only on hasAired, while the text, background and color
        // also depend on showScheduleDetails. Details mode uses the longer details strings with
        // lightest_gray, and compact mode uses one shared text with black.
        int contentDescRes = hasAired ? R.string.badge_cont_desc_recording : R.string.badge_cont_desc_scheduled_recording;
        int textResId;
        int ninePatchResId;
        int textColor;

        if (showScheduleDetails) {
            textResId = hasAired ? R.string.badge_text_recording_details : R.string.badge_text_scheduled_recording_details;
            ninePatchResId = hasAired ? R.drawable.badge_bg_active_single_recording_details : R.drawable.badge_scheduled_single_recording_details;
            textColor = R.color.lightest_gray;
        } else {
            textResId = R.string.badge_text_recording;
            ninePatchResId = hasAired ? R.drawable.badge_bg_active_single_recording : R.drawable.badge_bg_scheduled_single_recording;
            textColor = R.color.jarvis_black_100_pc;
        }

        return new BadgeParams(contentDescRes, textResId, ninePatchResId, textColor);
    }

    private static BadgeParams getRecordingBadgeParamsBasedOnAiring(boolean hasAired, boolean showScheduleDetails, boolean isActive) {
        // The content description still follows hasAired alone. For example, with hasAired true
        // and isActive false, the badge looks scheduled but is described as recording.
        int contentDescRes = hasAired ? R.string.badge_cont_desc_recording : R.string.badge_cont_desc_scheduled_recording;
        int textResId;
        int ninePatchResId;
        int textColor;

        if (showScheduleDetails) {
            if (hasAired) {
                // airing now: show as recording only while actively recording
                textResId = isActive ? R.string.badge_text_recording_details : R.string.badge_text_scheduled_recording_details;
                ninePatchResId = isActive ? R.drawable.badge_bg_active_single_recording_details : R.drawable.badge_scheduled_single_recording_details;
                textColor = R.color.lightest_gray;
            } else {
                // Not airing yet always means scheduled visuals, whatever isActive is.
                textResId = R.string.badge_text_scheduled_recording_details;
                ninePatchResId = R.drawable.badge_scheduled_single_recording_details;
                textColor = R.color.lightest_gray;
            }
        } else {
            textResId = R.string.badge_text_recording;
            if (hasAired) {
                // airing now: show as recording only while actively recording
                ninePatchResId = isActive ? R.drawable.badge_bg_active_single_recording : R.drawable.badge_bg_scheduled_single_recording;
                textColor = R.color.jarvis_black_100_pc;
            } else {
                // In compact mode the text is shared, so only the background tells active from
                // scheduled.
                ninePatchResId = R.drawable.badge_bg_scheduled_single_recording;
                textColor = R.color.jarvis_black_100_pc;
            }
        }
        return new BadgeParams(contentDescRes, textResId, ninePatchResId, textColor);
    }

    private static BadgeController.LayoutBadge getRecordingBadgeBasedOnAiring(Context context, boolean hasAired, boolean showScheduleDetails, boolean isActive) {
        BadgeParams paramsBaseOnAiring = getRecordingBadgeParamsBasedOnAiring(hasAired, showScheduleDetails, isActive);
        // The params' text color is passed here, so this path goes through the overload that sets
        // the color on a badge_layout_text_common view.
        return getNinePatchBadge(
                context,
                paramsBaseOnAiring.getBackgroundRes(),
                paramsBaseOnAiring.getTextRes(),
                paramsBaseOnAiring.getContentDescRes(),
                showScheduleDetails,
                paramsBaseOnAiring.getTextColor());
    }

    private static TextView getBadgeTextViewWithNinePatchBackground(
            Context context,
            String contentDesc,
            String text,
            int ninePatchResId,
            boolean showScheduleDetails) {
        // A resource id of -1 produces no view, and the caller still wraps that null in a
        // LayoutBadge.
        if (ninePatchResId != -1) {
            Drawable background = context.getDrawable(ninePatchResId);
            // The details layout is used when showScheduleDetails is set. Inflating with no parent
            // returns the layout's root, which must be a TextView for the cast to succeed. No text
            // color is set here, so the layout's own color applies.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(showScheduleDetails ?
                R.layout.badge_layout_recording_details : R.layout.badge_layout_text_common, null);
            textView.setText(text);
            textView.setBackground(background);
            textView.setContentDescription(contentDesc);
            return textView;
        } else {
            return null;
        }
    }

    private static TextView getBadgeTextViewWithNinePatchBackground(
            Context context,
            String contentDesc,
            String text,
            int ninePatchResId,
            @ColorRes int textColor) {
        // This overload fixes the layout to badge_layout_text_common and delegates.
        return getBadgeTextViewWithNinePatchBackground(context, contentDesc,
                text, ninePatchResId, textColor, R.layout.badge_layout_text_common);
    }

    private static TextView getBadgeTextViewWithNinePatchBackground(
            Context context,
            String contentDesc,
            String text,
            int ninePatchResId,
            @ColorRes int textColor,
            @LayoutRes int layoutId) {
        if (ninePatchResId != -1) {
            Drawable background = context.getDrawable(ninePatchResId);
            TextView textView = (TextView) LayoutInflater.from(context).inflate(layoutId, null);
            textView.setText(text);
            // The color resource is resolved to a color value through the context's resources
            // before it is applied.
            textView.setTextColor(context.getResources().getColor(textColor));
            textView.setBackground(background);
            textView.setContentDescription(contentDesc);
            return textView;
        } else {
            return null;
        }
    }
}
