/*
 * Turns content-rating, duration, score and date values into localized views, text and
 * screen-reader descriptions. Rating resources are found by building a resource name from the
 * lowercased enum name, and the looked-up ids are cached in two static maps that every caller
 * shares. The duration and runtime helpers split a total into hours and minutes and join localized
 * unit strings.
 */
package com.amazon.tv.caltrain.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;

/**
 * Contains various methods for UI manipulation.
 */
public class UIUtils {
    private static final String TAG = UIUtils.class.getSimpleName();

    /**
     * Caches drawable ids by rating so the name-based resource lookup runs once per rating; a
     * rating with no drawable is never stored, so it is looked up again on each call.
     */
    private static final EnumMap<VideoItemContentRating, Integer> mRatingToDrawableId = new EnumMap<>(VideoItemContentRating.class);

    public static Drawable getDrawableForRating(VideoItemContentRating rating, Resources resources) {
        if (rating == null) {
            return null;
        }

        Integer drawableId = mRatingToDrawableId.get(rating);
        if (drawableId == null) {
            // For a rating named PG13 this looks up a drawable called rating_pg13 in the package
            // that owns rating_g; getIdentifier returns 0 when no such resource exists.
            drawableId = resources.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                    "drawable", resources.getResourcePackageName(R.drawable.rating_g));
            if (drawableId > 0) {
                mRatingToDrawableId.put(rating, drawableId);
            } else {
                // This is a development error. Assets are missing. Fail gracefully because this is not terminal.
                Log.e(TAG, "No Drawable for Rating " + rating);
                return null;
            }
        }

        return resources.getDrawable(drawableId);
    }

    /**
     * Caches string ids by rating, filled the same way as the drawable cache but from string
     * resources.
     */
    private static final EnumMap<VideoItemContentRating, Integer> mRatingToStringId = new EnumMap<>(VideoItemContentRating.class);

    public static View getRatingTextView(VideoItemContentRating rating, Context context) {
        if (rating == null) {
            return null;
        }

        Integer stringId = mRatingToStringId.get(rating);
        if (stringId == null) {
            Resources resources = context.getResources();
            stringId = resources.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                    "string", resources.getResourcePackageName(R.string.rating_samr_all));
            if (stringId > 0) {
                mRatingToStringId.put(rating, stringId);
            } else {
                // This is a development error. Assets are missing. Fail gracefully because this is not terminal.
                Log.e(TAG, "No String for Rating " + rating);
                // Clearing the id makes the badge fall back to the enum's own toString text below,
                // so a missing string still shows a badge.
                stringId = null;
            }
        }

        String ratingString = stringId == null ? rating.toString() : context.getString(stringId);

        TextView view =
                (TextView) LayoutInflater.from(context).inflate(R.layout.content_rating_text_badge, null);
        view.setText(ratingString);

        return view;
    }

    public static View getEntitlementStatusTextView(CharSequence statusText, Context context) {
        if (statusText == null) {
            return null;
        }

        TextView view =
                (TextView) LayoutInflater.from(context).inflate(R.layout.entitlement_status_badge, null);

        // Starting fully transparent and animating to opaque fades the badge in over 333 ms; the
        // animation starts without an explicit start call.
        view.setAlpha(0f);
        view.setText(statusText);
        view.animate().alpha(1f).setDuration(333);

        return view;
    }

    public static boolean getDurationString(StringBuilder stringBuilder, int durationInMinutes, Context context) {
        // Minutes are converted to seconds and seconds are hidden, so 125 minutes becomes 7500
        // seconds and gives 2 hours and 5 minutes.
        return getDurationString(stringBuilder, durationInMinutes*60, context, false);
    }

    /**
     * Appends to the caller's builder rather than returning text. It returns false and appends
     * nothing for zero or negative input. Because the separator check looks at the builder's
     * length, any text already in the builder also gets a separator before the first unit.
     */
    public static boolean getDurationString(StringBuilder stringBuilder, int durationInSeconds, Context context, boolean showSeconds) {

        if (durationInSeconds <= 0) {
            return false;
        }

        int durationMins = durationInSeconds / 60;
        int durationHours = durationMins / 60;
        int minutesLeft = durationMins % 60;

        if (durationHours > 0) {
            stringBuilder.append(durationHours);
            stringBuilder.append(context.getString(R.string.runtime_value_hour_short));
        }

        // Minutes are still written when they are zero but hours are present, so 60 minutes reads
        // as 1 hour and 0 minutes.
        if (minutesLeft > 0 || durationHours > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getString(R.string.runtime_value_whitespace));
            }
            stringBuilder.append(minutesLeft);
            stringBuilder.append(context.getString(R.string.runtime_value_min_short));
        }

        // With seconds shown, 45 seconds has no hour or minute part, so only the seconds unit is
        // written and no separator comes before it.
        if (showSeconds) {
            int secondsLeft = durationInSeconds % 60;
            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getString(R.string.runtime_value_whitespace));
            }
            stringBuilder.append(secondsLeft);
            stringBuilder.append(context.getString(R.string.runtime_value_sec_short));
        }

        return true;
    }

    public static String getAmazonRatingContentDescription(Integer amazonRating, Integer amazonRatingCount, Context context, String defaultAccessibilityContentDescription) {
        String accessibilityContentDescription;
        // A value of -1 means no rating, just like null, and both use the given default text.
        if (amazonRating != null && amazonRating.intValue() != -1) {
            if (amazonRatingCount != null && amazonRatingCount.intValue() != -1) {
                String fullString = context.getString(R.string.amzn_rating_with_count_content_description);
                // The stored rating is halved as a float, so 9 is read out as 4.5, followed by the
                // count when one is present.
                accessibilityContentDescription = String.format(fullString, ((float)amazonRating) / 2, amazonRatingCount);
            }
            else {
                String fullString = context.getString(R.string.amzn_rating_content_description);
                accessibilityContentDescription = String.format(fullString, ((float)amazonRating) / 2);
            }
        }
        else {
            accessibilityContentDescription = defaultAccessibilityContentDescription;
        }
        return accessibilityContentDescription;
    }

    public static String getIMBDRatingContentDescription(String imdbStarRating, Context context, String defaultAccessibilityContentDescription) {
        String accessibilityContentDescription;
        // The star rating is inserted as given, with no parsing or scaling.
        if (imdbStarRating != null) {
            String fullString = context.getString(R.string.imdb_rating_content_description);
            accessibilityContentDescription = String.format(fullString, imdbStarRating);
        }
        else {
            accessibilityContentDescription = defaultAccessibilityContentDescription;
        }
        return accessibilityContentDescription;
    }

    public static String getRuntimeContentDescription(int runtimeMins, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // For 90 minutes this gives 1 hour and 30 minutes. For zero or negative input neither part
        // is added, so the result is an empty string.
        int runtimeHours = runtimeMins / 60;
        int minutesLeft = runtimeMins % 60;

        if (runtimeHours > 0) {
            String hoursContentDescriptionString = context.getString(R.string.runtime_hours_content_description);
            String hourContentDescription = String.format(hoursContentDescriptionString, runtimeHours);
            stringBuilder.append(hourContentDescription);
        }
        // Both parts are appended one after the other with no separator, so any spacing must come
        // from the format strings.
        if (minutesLeft > 0 || runtimeHours > 0) {
            String minuteContentDescriptionString = context.getString(R.string.runtime_minutes_content_description);
            String minutesContentDescription = String.format(minuteContentDescriptionString, minutesLeft);
            stringBuilder.append(minutesContentDescription);
        }

        return stringBuilder.toString();
    }

    // Returns the date with full month name, day and year, arranged by the
    // best pattern for the default locale.
    public static String getLocalDateString(Date date) {
        String pattern =
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d, yyyy");
        return DateFormat.format(pattern, date).toString();
    }
}
