/*
 * Row view for one scheduled recording. The title is the airing's title. The description is either
 * a "recording today" string or a "scheduled to record" string holding the start date, formatted
 * by a pattern read from resources.
 */
package com.amazon.tv.livetv.dvr.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.view.ProgramRowView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.DateUtils;

/**
 * View for scheduled recording
 */
public class ScheduledRecordingsRowView extends ProgramRowView {

    public ScheduledRecordingsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getDescriptionText(ProgramAiring programRow) {
        // A null row is passed to the parent's description logic.
        if(programRow == null) {
            return super.getDescriptionText(programRow);
        }

        // The cast assumes every row given to this view is a ScheduledRecording; any other airing
        // throws ClassCastException.
        ScheduledRecording scheduledRecording = (ScheduledRecording)programRow;
        final Date startTime = new Date(scheduledRecording.getStartTime());
        Calendar calendar = Calendar.getInstance();
        // Compares the calendar day with now, so any start time later today, whatever the hour,
        // gives the today string.
        if (DateUtils.isSameDay(startTime, calendar.getTime())) {
            return getContext().getString(R.string.scheduled_to_record_today);
        }

        // The pattern comes from resources and is applied in the default locale; format receives
        // the start time in milliseconds.
        final String pattern = getContext().getString(R.string.month_day_year_pattern);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        final String dateStr = sdf.format(scheduledRecording.getStartTime());
        return getContext().getString(R.string.scheduled_to_record, dateStr);
    }

    @Override
    protected String getTitleText(ProgramAiring programRow) {
        return programRow.getTitle();
    }
}
