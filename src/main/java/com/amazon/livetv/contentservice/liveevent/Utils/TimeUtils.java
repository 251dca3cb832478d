/*
 * Formats an epoch time in milliseconds as a date-time string with no zone and no fraction of a
 * second.
 */
package com.amazon.livetv.contentservice.liveevent.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static final SimpleDateFormat EPOCH_TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * returns the readable time based on mills
     */
    public static String toReadableTime(long mills) {
        // The formatter sets no time zone, so the device's default zone decides the wall-clock
        // text.
        return EPOCH_TIME_FORMATTER.format(new Date(mills));
    }
}
