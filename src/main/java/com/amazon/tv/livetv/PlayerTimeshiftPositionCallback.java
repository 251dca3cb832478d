/*
 * Forwards the three RemoteTvView time-shift callbacks to one TimeShiftManager: start position,
 * current position and live-position delta. The input id is dropped from each callback, so values
 * from any input reach the same manager unchanged, with times in milliseconds.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.RemoteTvView;

public class PlayerTimeshiftPositionCallback extends RemoteTvView.TimeShiftPositionCallback {

    private final TimeShiftManager mTimeShiftManager;

    public PlayerTimeshiftPositionCallback(TimeShiftManager timeShiftManager) {
        this.mTimeShiftManager = timeShiftManager;
    }

    @Override
    public void onTimeShiftStartPositionChanged(String inputId, long timeMs) {
        mTimeShiftManager.handleStartPositionChanged(timeMs);
    }

    @Override
    public void onTimeShiftCurrentPositionChanged(String inputId, long timeMs) {
        mTimeShiftManager.handleCurrPositionChanged(timeMs);
    }

    @Override
    public void onTimeShiftLivePositionDelta(String inputId, long timeDeltaMs) {
        mTimeShiftManager.handleLivePositionDelta(timeDeltaMs);
    }
}
