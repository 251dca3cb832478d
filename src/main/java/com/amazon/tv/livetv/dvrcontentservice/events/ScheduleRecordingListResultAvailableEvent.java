/*
 * Wraps a list of scheduled recordings; the constructor stores the list reference as passed and
 * the getter returns that same list, so it is neither copied nor made read-only.
 */
package com.amazon.tv.livetv.dvrcontentservice.events;

import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;

import java.util.List;

public class ScheduleRecordingListResultAvailableEvent {

    public ScheduleRecordingListResultAvailableEvent(List<ScheduledRecording> scheduleRecordingList) {
        this.mScheduleRecordingList = scheduleRecordingList;
    }

    public List<ScheduledRecording> getScheduleRecordingList() {
        return mScheduleRecordingList;
    }

    private List<ScheduledRecording> mScheduleRecordingList;
}
