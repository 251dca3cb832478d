/*
 * Looks up a program event's recording state off the UI thread and shows a badge for it on a title
 * view. doInBackground asks DvrUtils for the scheduled recording row matching the event's start
 * and end on the station's input and channel. Only when the event is scheduled and airing now does
 * it check whether recording has begun, and it asks for an observer if not. onPostExecute runs on
 * the UI thread and uses the EventViewResult to clear or set the title's end drawable and content
 * description. Context, title view and registrar are held weakly, so the task can outlive them and
 * then just stops.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.guide.stationlist.v1.RegisterContentObserver;

import java.lang.ref.WeakReference;

/**
 * Looks up the scheduled recording state of a {@link ProgramEvent} in the background and shows
 * the matching recording badge on the program title view.
 */
public class ProgramEventViewAsyncTask extends AsyncTask<Object, Void, ProgramEventViewAsyncTask.EventViewResult> {
    private static final String TAG = ProgramEventViewAsyncTask.class.getSimpleName();

    private final Station mStation;
    private final ProgramEvent mProgramEvent;
    private final WeakReference<TextView> mProgramTitleViewWeakRef;
    private final ProgramAiring mProgramAiring;
    private final WeakReference<Context> mContextWeakReference;
    private WeakReference<RegisterContentObserver> mRegisterContentObserverWeakRef;

    /**
     * Context, title view and registrar are held weakly so a pending task does not keep them
     * alive; station, event and airing are held strongly.
     */
    public ProgramEventViewAsyncTask(Context context, Station station, ProgramEvent programEvent,
            TextView programTitle, ProgramAiring programAiring,
            RegisterContentObserver registerContentObserver) {
        mContextWeakReference = new WeakReference<>(context);
        mStation = station;
        mProgramEvent = programEvent;
        mProgramTitleViewWeakRef = new WeakReference<>(programTitle);
        mProgramAiring = programAiring;
        mRegisterContentObserverWeakRef = new WeakReference<>(registerContentObserver);
    }

    @Override
    protected EventViewResult doInBackground(Object... params) {
        // With no context the task returns null, which onPostExecute logs and ignores without
        // touching the view.
        Context context = mContextWeakReference.get();
        if (context != null) {
            boolean isRecording = false;
            final long startTimeMillis = mProgramEvent.getStartTime();
            final long endTimeMillis = mProgramEvent.getEndTime();
            long scheduledRecordingRowId = DvrUtils.getScheduledRecordingRowId(
                    context,
                    mStation.getPlaybackInputId(), /*input id*/
                    Long.toString(mStation.getTifChannelId()),
                    startTimeMillis, /*startTime*/
                    endTimeMillis  /*endTime*/
            );
            // A row id of -1 is the sentinel for no scheduled recording; any other value counts as
            // scheduled.
            final boolean isScheduledRecording = scheduledRecordingRowId != -1;
            // For a past, future or unscheduled event isRecording stays false, so onPostExecute
            // shows the upcoming badge or none.
            if (mProgramEvent.isCurrentlyAiring(System.currentTimeMillis()) && isScheduledRecording) {
                isRecording = DvrUtils.isRecording(mProgramAiring, mStation.getTifChannelId());
                // A scheduled airing event that is not yet recording gets an observer so the badge
                // can update once recording starts.
                if (!isRecording) {
                    // Only register an observer for a scheduled, currently airing program that isn't recording yet
                    RegisterContentObserver registerContentObserver = mRegisterContentObserverWeakRef.get();
                    if (registerContentObserver != null) {
                        registerContentObserver.registerRecordedProgramObserver(mProgramAiring);
                    }
                }
            }
            return new EventViewResult(scheduledRecordingRowId, isRecording);
        }
        return null;
    }

    @Override
    protected void onPostExecute(EventViewResult eventViewResult) {
        // A null result is checked before the weak references, so it logs "result is null" even
        // when they are also cleared.
        Context context = mContextWeakReference.get();
        TextView programTitleView = mProgramTitleViewWeakRef.get();
        if (eventViewResult == null) {
            Log.w(TAG, "result is null");
            return;
        }
        if (context == null || programTitleView == null) {
            Log.w(TAG, "weak references are null");
            return;
        }

        long scheduleRecordingRowId = eventViewResult.mScheduleRecordingRowId;
        boolean isRecording = eventViewResult.mIsRecording;
        // Passing all zeros removes any badge set earlier on this view, so an unscheduled event
        // shows none.
        if (scheduleRecordingRowId == -1) {
            programTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }

        // Airing is checked again at post time, so if the event ends between the two checks, a
        // recording result still shows the upcoming badge.
        final boolean isCurrentlyAiring =
                mProgramEvent.isCurrentlyAiring(System.currentTimeMillis());
        final int drawableId = isCurrentlyAiring && isRecording
                ? R.drawable.badge_epg_recording
                : R.drawable.badge_epg_upcoming;
        programTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                drawableId, /*right drawable res id*/
                0);
        int descResId = isCurrentlyAiring && isRecording ?
                R.string.program_event_recording_badge_recording :
                R.string.program_event_recording_badge_upcoming;
        // The description is built from the title text currently on the view, which the string
        // resource takes as its format argument.
        String contDesc = context.getResources().getString(descResId, programTitleView.getText());
        programTitleView.setContentDescription(contDesc);
    }

    /**
     * The result from querying scheduled recording status and whether it is currently recording
     */
    public static class EventViewResult {
        /**
         * Row id from the scheduled recording lookup, or -1 when none exists.
         */
        final long mScheduleRecordingRowId;
        final boolean mIsRecording;

        /**
         * Constructs a {@link EventViewResult}
         *
         * @param scheduleRecordingRowId the row id of the scheduling recording status for the event or -1 if no such row exists.
         * @param isRecording    whether the program is being recorded now or not
         */
        public EventViewResult(long scheduleRecordingRowId, boolean isRecording) {
            mScheduleRecordingRowId = scheduleRecordingRowId;
            mIsRecording = isRecording;
        }
    }
}
