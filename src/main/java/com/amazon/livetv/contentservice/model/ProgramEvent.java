package com.amazon.livetv.contentservice.model;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * ProgramEvent is a program being aired on a particular date/time.
 */
@Data
public class ProgramEvent {
    private final long mEndTime;
    private final long mStartTime;
    private final String mProgramUri;
    /**
     * The attached airing is left out of equals, hashCode and toString. Events with the same times
     * and URI are equal whatever airing they carry.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private final ProgramAiring mProgramAiring;

    public ProgramEvent(long startTime, long endTime, String programUri) {
        this(startTime, endTime, programUri, null);
    }

    public ProgramEvent(long startTime, long endTime, String programUri, ProgramAiring programAiring) {
        mStartTime = startTime;
        mEndTime = endTime;
        // programUri must be non-null or this throws. Interning lets many events for one program
        // share a single String instance.
        mProgramUri = programUri.intern();
        mProgramAiring = programAiring;
    }

    /**
     * Takes a ProgramEvent and floors its times to the nearest minute
     */
    public static ProgramEvent normalizeProgramEvent(ProgramEvent programEvent) {
        return new ProgramEvent(
                floorToMinute(programEvent.getStartTime()),
                floorToMinute(programEvent.getEndTime()),
                programEvent.getProgramUri(),
                programEvent.getProgramAiring());
    }

    /**
     * Uses the default time zone and clears only seconds and milliseconds. For example,
     * 12:34:56.789 becomes 12:34:00.000.
     */
    public static long floorToMinute(long epochTime) {
        Calendar c = new GregorianCalendar();
        c.setTime(new Date(epochTime));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public boolean isCurrentlyAiring(long atTime) {
        // The start bound is inclusive and the end bound exclusive, so atTime equal to the end time is not airing.
        return atTime >= mStartTime && atTime < mEndTime;
    }
}
