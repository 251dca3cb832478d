/*
 * Wraps the list of schedule entries for a program so that Jackson can read and write it as a JSON
 * object with a single scheduleEntries property. The list is stored and returned by reference, and
 * equality and hashing defer entirely to the list.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;

public final class EpgScheduleForProgramResponse {
    private static final String PROP_SCHEDULE_ENTRIES = "scheduleEntries";

    @JsonProperty(PROP_SCHEDULE_ENTRIES)
    private final List<EpgScheduleEntryV1> mEpgSchedulesForProgram;

    @Builder
    @JsonCreator
    public EpgScheduleForProgramResponse(@JsonProperty(PROP_SCHEDULE_ENTRIES) final List<EpgScheduleEntryV1> epgSchedulesForProgram) {
        this.mEpgSchedulesForProgram = epgSchedulesForProgram;
    }

    public List<EpgScheduleEntryV1> getEpgSchedulesForProgram() {
        return this.mEpgSchedulesForProgram;
    }

    /**
     * Two responses are equal only when both lists are null, or when both contain equal entries in
     * the same order.
     */
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof EpgScheduleForProgramResponse))
            return false;
        final EpgScheduleForProgramResponse other = (EpgScheduleForProgramResponse)o;
        final Object this$epgSchedulesForProgram = this.getEpgSchedulesForProgram();
        final Object other$epgSchedulesForProgram = other.getEpgSchedulesForProgram();
        if (this$epgSchedulesForProgram == null ? other$epgSchedulesForProgram != null : !this$epgSchedulesForProgram.equals(other$epgSchedulesForProgram))
            return false;
        return true;
    }


    /**
     * With a null list the hash is 1*59+43 = 102. With an empty list it is 1*59+1 = 60, because an
     * empty List hashes to 1.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $epgSchedulesForProgram = this.getEpgSchedulesForProgram();
        result = result * PRIME + ($epgSchedulesForProgram == null ? 43 : $epgSchedulesForProgram.hashCode());
        return result;
    }


    public String toString() {
        return "EpgScheduleForProgramResponse(mEpgSchedulesForProgram=" + this.getEpgSchedulesForProgram() + ")";
    }
}
