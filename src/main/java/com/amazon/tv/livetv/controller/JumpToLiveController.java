/*
 * A view holder that, on click, seeks the time-shifted stream toward the live position, reports
 * two metrics and notifies any post-click listener. It gives its TimeAwareViewHolder base an
 * allowable threshold of five seconds.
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

public class JumpToLiveController extends TimeAwareViewHolder {

    private static final String TAG = JumpToLiveController.class.getSimpleName();

    /**
     * Five seconds, which is 5000 milliseconds.
     */
    private static final long LIVE_BUFFER_MS = TimeUnit.SECONDS.toMillis(5);

    private final TimeShiftManager mTimeShiftManager;

    MetricRepository metricRepository;

    JumpToLiveController(TimeShiftManager timeShiftManager) {
        // Members are injected before the click listener is installed, so no click can reach
        // onClick before injection has run.
        GordonUiComponent.get().inject(this);
        setOnClickListener(new JumpToLiveClickListener());
        mTimeShiftManager = timeShiftManager;
    }

    @Override
    public long getAllowableThreshold() {
        return LIVE_BUFFER_MS;
    }

    private class JumpToLiveClickListener implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(View v) {
            Log.i(TAG, "Seek to live time");
            // Long.MAX_VALUE is a target past any real playback position, which asks for the
            // latest point the stream allows.
            mTimeShiftManager.attemptSeekTo(Long.MAX_VALUE);
            // Two metrics follow the seek call: a timeshift-succeeded event named JUMP_TO_LIVE,
            // and a user video action event marked AVAILABLE.
            UiMetrics.getTimeshiftSucceedEvent(TimeShiftManager.VideoAction.JUMP_TO_LIVE.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.JUMP_TO_LIVE, ActionAvailability.AVAILABLE));

            if (mOnPostClickListener != null) {
                mOnPostClickListener.onPostClick(v);
            }

        }
    }
}
