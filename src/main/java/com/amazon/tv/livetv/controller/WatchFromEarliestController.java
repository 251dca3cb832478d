/*
 * Lets the user seek playback to the start of the time-shift window. A click asks the
 * TimeShiftManager to seek to position 0, reports a timeshift-success UI metric and a user video
 * action event, then notifies an optional post-click listener. Its dependencies are injected in
 * the constructor before the click listener is set.
 */
package com.amazon.tv.livetv.controller;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.metrics.model.ActionAvailability;
import com.amazon.tv.livetv.metrics.model.UserVideoAction;
import com.amazon.tv.livetv.metrics.model.UserVideoActionEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.TimeAwareViewHolder;

import java.util.concurrent.TimeUnit;

public class WatchFromEarliestController extends TimeAwareViewHolder {
    private static final String TAG = WatchFromEarliestController.class.getSimpleName();
    private final TimeShiftManager mTimeShiftManager;
    /**
     * 5 second buffer used as the allowable threshold
     */
    private static final long EARLIEST_BUFFER_MS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Package-private so the members injector can set it; it must be set before onClick runs, or
     * reporting fails.
     */
    MetricRepository metricRepository;

    /* package */ WatchFromEarliestController(final TimeShiftManager timeShiftManager) {
        // Injection runs first in the constructor, so metricRepository is set before any click can
        // reach the listener.
        GordonUiComponent.get().inject(this);
        setOnClickListener(new WatchFromEarliestClickListener());
        mTimeShiftManager = timeShiftManager;
    }

    @Override
    public long getAllowableThreshold() {
        return EARLIEST_BUFFER_MS;
    }

    private class WatchFromEarliestClickListener implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(final View view) {
            Log.i(TAG, "Seek to earliest available time");
            // The success metric below is reported right after the seek is requested; the result
            // of attemptSeekTo is not checked.
            mTimeShiftManager.attemptSeekTo(0); // 0 is interpreted as beginning of seekable window
            UiMetrics.getTimeshiftSucceedEvent(
                    TimeShiftManager.VideoAction.WATCH_FROM_EARLIEST.name())
                    .report();
            metricRepository.report(
                    new UserVideoActionEvent(UserVideoAction.WATCH_FROM_EARLIEST, ActionAvailability.AVAILABLE));

            // Notify the post-click listener, if any.
            if (mOnPostClickListener != null) {
                mOnPostClickListener.onPostClick(view);
            }
        }
    }
}
