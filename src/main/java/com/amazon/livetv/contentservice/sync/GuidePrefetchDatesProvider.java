/*
 * Lists the UTC midnights of the days whose guide schedules should be prefetched. Today and
 * tomorrow are always included. The day after tomorrow is added once the current UTC time of day
 * passes a fixed cutoff that is specific to this device.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.utils.SystemProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Calculate the dates of schedules which should be prefetched.
 */
public class GuidePrefetchDatesProvider {

    /**
     * The device serial's hash seeds the cutoff. One device therefore gets the same cutoff every
     * day, while different devices get spread across the day.
     */
    private final int mSeedKey = SystemProperties.getDeviceSerialNumber().hashCode();

    private boolean shouldFetchExtraDay(final Date currentTime) {
        // The Random is re-seeded on every call, so it always yields the same hour, minute, second
        // and millisecond.
        Random random = new Random();
        random.setSeed(mSeedKey);
        final Calendar todayDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        todayDate.setTime(currentTime);
        todayDate.set(Calendar.HOUR_OF_DAY, random.nextInt(24));
        todayDate.set(Calendar.MINUTE, random.nextInt(60));
        todayDate.set(Calendar.SECOND, random.nextInt(60));
        todayDate.set(Calendar.MILLISECOND, random.nextInt(1000));
        final Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        currentDate.setTime(currentTime);
        // For example, with a cutoff of 13:20:05.300 UTC, a call at 14:00 returns three dates and
        // a call at 09:00 returns two.
        return currentDate.after(todayDate);
    }

    public List<Date> getPrefetchDates(final Date currentTime) {
        final List<Date> prefetchDates = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(currentTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // After the loop, the calendar sits at midnight of the day after tomorrow, which is the
        // extra date added below.
        for (int i = 0; i < 2; ++i) {
            prefetchDates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (shouldFetchExtraDay(currentTime)) {
            prefetchDates.add(calendar.getTime());
        }
        return prefetchDates;
    }
}
