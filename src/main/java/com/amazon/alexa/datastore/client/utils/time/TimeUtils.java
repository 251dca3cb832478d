/*
 * Checks that a string has the form yyyy-MM-ddTHH:mm:ss, an optional fraction and a zone, and
 * throws InvalidTimestampException naming the first problem. validateTimestamp slices the string
 * into date-time, fraction and zone. It rebuilds the string from those slices to catch stray
 * characters, then validates each piece with its own helper.
 */
package com.amazon.alexa.datastore.client.utils.time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {

    public static void validateTimestamp(final String timestamp) throws InvalidTimestampException {
        // The tail after the first 19 characters. For example, ".123-05:00" yields zone "-05:00"
        // and fraction ".123", while "Z" alone yields zone "Z" and an empty fraction.
        String datetimeWithoutMillisecondsOrZ = extractDateTime(timestamp);
        String zWithOptionalMilliseconds = timestamp.replace(datetimeWithoutMillisecondsOrZ, "");
        String tz = extractTimeZone(zWithOptionalMilliseconds);
        String optionalMilliseconds = extractMilliseconds(zWithOptionalMilliseconds.replace(tz, ""));

        // Reassembly catches characters the extractors skip. A tail of "x.5Z" extracts ".5" and
        // "Z", but the rebuilt string lacks the "x".
        if(!timestamp.equals(datetimeWithoutMillisecondsOrZ + optionalMilliseconds + tz)) {
            throw new InvalidTimestampException("Unexpected characters in timestamp");
        }
        else if(!isValidDateTime(datetimeWithoutMillisecondsOrZ)) {
            throw new InvalidTimestampException("Invalid date-time");
        }
        else if(!isValidTimeZone(tz)) {
            throw new InvalidTimestampException("Invalid timezone");
        }
        else if(!isValidMilliseconds(optionalMilliseconds)) {
            throw new InvalidTimestampException("Invalid milliseconds");
        }
    }

    private static String extractDateTime(final String timestamp) throws InvalidTimestampException {
        // 19 characters is the length of "yyyy-MM-ddTHH:mm:ss"
        if(timestamp.length() < 19) {
            throw new InvalidTimestampException("Too few characters in timestamp");
        }

        return timestamp.substring(0, 19);
    }

    /**
     * Only the tail is searched, so dashes in the date part are never mistaken for a negative
     * offset.
     */
    private static String extractTimeZone(final String timestamp) throws InvalidTimestampException {
        if(timestamp.endsWith("Z")) return "Z";
        else if(timestamp.contains("+")) return timestamp.substring(timestamp.lastIndexOf("+"));
        else if(timestamp.contains("-")) return timestamp.substring(timestamp.lastIndexOf("-"));

        throw new InvalidTimestampException("Timezone offset not present");
    }

    private static String extractMilliseconds(final String timestamp) {
        if(!timestamp.contains(".")) return "";

        return timestamp.substring(timestamp.indexOf("."));
    }

    private static boolean isValidDateTime(final String timestamp) {
        try{
            // Strict parsing rejects out-of-range fields, such as month 13 or hour 25, that a
            // lenient format would roll over.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setLenient(false);
            format.parse(timestamp);

            return true;
        } catch(ParseException e) {
            return false;
        }
    }

    private static boolean isValidTimeZone(final String timestamp) {
        if(timestamp.equals("Z")) return true;

        else if (timestamp.startsWith("+") || timestamp.startsWith("-")) {
            String offset = timestamp.substring(1);

            // Offsets run from 00:00 to 14:59 in either direction, and "+5:30" fails the two-digit
            // pattern.
            if(offset.matches("\\d{2}:\\d{2}")) {
                int hours = Integer.parseInt(offset.substring(0, 2));
                int minutes =  Integer.parseInt(offset.substring(3));

                return (hours >= 0 && hours <= 14)
                        && (minutes >= 0 && minutes <= 59);
            }
        }

        return false;
    }

    private static boolean isValidMilliseconds(final String timestamp) {
        if(timestamp.isEmpty()) return true;

        else {
            // Accepts one to six digits after the dot, so ".1234567" fails.
            return timestamp.matches("\\.\\d{1,6}");
        }
    }
}
