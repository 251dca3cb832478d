package com.amazon.livetv.contentservice.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * get thread safe simple date format from the simple date format pattern
     *
     */
    public static ThreadLocal<SimpleDateFormat> getThreadSafeSimpleDateFormat(final String format, final TimeZone timeZone) {
        // Each thread lazily gets its own SimpleDateFormat on first get(), because a single
        // SimpleDateFormat must not be shared across threads.
        return new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                simpleDateFormat.setTimeZone(timeZone);
                return simpleDateFormat;
            }
        };
    }

    /**
     * find the beginning of all of the days in between a min and max date.
     */
    public static List<Long> findBeginningOfDays(long minTimeMs, long maxTimeMs) {
        // Day starts are midnight UTC, not local time. The first entry is always the start of
        // minTimeMs's day, and later ones are added only while strictly below maxTimeMs. Example:
        // min 129600000, max 172800000 gives [86400000].
        List<Long> beginningOfDays = new ArrayList<>();
        Calendar cal = Calendar.getInstance(UTC);
        cal.setTimeInMillis(minTimeMs);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        beginningOfDays.add(cal.getTimeInMillis());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        while (cal.getTimeInMillis() < maxTimeMs) {
            beginningOfDays.add(cal.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beginningOfDays;
    }

    // Converts milliseconds to the nearest whole minute count
    public static long convertMillisToNearestMinute(long timeMillis) {
        // Rounds half up. Example: 90000 ms gives 1.5, which becomes 2, while 89999 ms gives 1.
        return Math.round(timeMillis / 60000.0);
    }

    public static String convertTimestampToString(long millis){
        //expected date format and converting millis to format
        DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        //need to form the date in local timeZone
        simpleFormat.setTimeZone(TimeZone.getDefault());
        return  simpleFormat.format(new Date(millis));
    }
}
