package com.amazon.tv.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.livetv.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

/**
 * A class for handling miscellaneous functions.
 *
 */
public class Utils
{
    private static final String TAG = Utils.class.getSimpleName();

    // A regular expression that matches against a string that contains any character that is not a digit.
    private static final Pattern ANY_BUT_DIGITS = Pattern.compile("[^\\d]+");

    /**
     * Get the {@link Object} from the {@link Future}.
     * Error handling does not need to be handled when calling this method.
     *
     * @param back
     * @return the {@link Object} from the {@link Future}.
     */
    public static String getOnlyDigits(String text)
    {
        return ANY_BUT_DIGITS.matcher(text).replaceAll("");
    }

    public static Object getFromFuture(Future<?> back)
    {
        Object obj = null;
        try
        {
            // Waits at most 5000 ms. On interruption, failure or timeout the exception goes to
            // UnhandledException.onException, and if that returns, null is returned.
            obj = back.get(5000, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            UnhandledException.onException(TAG, e);
        }
        catch (ExecutionException e)
        {
            UnhandledException.onException(TAG, e);
        }
        catch (TimeoutException e)
        {
            UnhandledException.onException(TAG, e);
        }
        return obj;
    }

    /**
     * This can give you either the URL, or file path of the image.
     *
     * @param coverItemProvider
     * @return Null is returned if there is no image url to use.
     */
    public static String getCoverImageUrl(
            CoverItemProvider<?> coverItemProvider)
    {
        String imageUrl = null;
        if(coverItemProvider != null)
        {
            imageUrl = coverItemProvider.getImageUrl();
        }

        // An empty URL becomes null, so callers test only for null.
        if (imageUrl == null || imageUrl.isEmpty())
        {
            imageUrl = null;
        }

        return imageUrl;
    }

    /**
     * Gets the {@link IFileIdentifier} associated with the file at the specified URL.
     *
     * @param coverItem The {@link CoverItemProvider} associated with the file.
     * @param urlParams Any parameters that may be specified in the URL.
     * @return the {@link IFileIdentifier}.
     */
    public static IFileIdentifier getFileIdentifier(
            CoverItemProvider<?> coverItem, ImageManager.UrlParams urlParams)
    {
        // The identifier is cached on the cover item per urlParams, so the manager lookup runs
        // once per parameter set. With no URL nothing is cached and the lookup repeats on each
        // call.
        IFileIdentifier result = coverItem.getCachedFileId(urlParams);
        if(result == null)
        {
            String url = getCoverImageUrl(coverItem);
            if(url != null)
            {
                result = ImageManager.getInstance().getImageId(url, urlParams);
                coverItem.setCachedFileId(urlParams, result);
            }
        }
        return result;
    }


    /**
     * Makes the string for duration given the
     * minutes and adds it to the stringBuilder.
     * Duration string format is hh(long)mm(short)
     * @param stringBuilder
     * @param minutes
     * @param context
     * @return whether duration string is valid
     */
    public static boolean getDurationString(StringBuilder stringBuilder, int minutes, Context context)
    {
        // Minutes are converted to seconds; zero or negative minutes append nothing and return
        // false.
        return getDurationString(stringBuilder, minutes * 60, context, false);
    }

    /**
     * Makes the string for duration given the
     * seconds and adds it to the stringBuilder.
     * Duration string format is hh(long)mm(short)[ss(short)]
     * @param stringBuilder
     * @param seconds
     * @param context
     * @param isShowSeconds
     * @return whether duration string is valid
     */
    public static boolean getDurationString(StringBuilder stringBuilder, int seconds, Context context, boolean isShowSeconds)
    {
        boolean isValid = false;

        // Zero or negative durations append nothing and return false.
        if(seconds > 0)
        {
            isValid = true;

            // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds. Hours are not capped at
            // 24.
            int allMinutes = seconds / 60;
            int hour = allMinutes / 60;
            int minutes = allMinutes % 60;
            int seconds2 = seconds % 60;
            String space = context.getString(R.string.runtime_value_whitespace);

            if(hour > 0)
            {
                stringBuilder.append(hour)
                .append(context.getString(R.string.runtime_value_hour_short));
            }

            // Minutes are written whenever an hour is, so 3600 seconds gives the hour part
            // followed by a 0-minute part.
            if(minutes > 0 || hour > 0)
            {
                // The separator goes before any part when the builder already holds text,
                // including text the caller put there.
                if(stringBuilder.length() > 0)
                    stringBuilder.append(space);

                stringBuilder.append(minutes)
                .append(context.getString(R.string.runtime_value_min_short));
            }

            // When requested, seconds are written even when zero: 120 seconds gives 2 minutes and
            // 0 seconds.
            if(isShowSeconds)
            {
                if(stringBuilder.length() > 0)
                    stringBuilder.append(space);

                stringBuilder.append(seconds2)
                .append(context.getString(R.string.runtime_value_sec_short));
            }
        }
        return isValid;
    }

    /**
     * Determines if a log message with the specified tag and priority should be logged.  This is
     * just a wrapper around {@link android.util.Log#isLoggable(String, int)}.  If the length of
     * the tag is too long, isLoggable will throw an
     * {@link java.lang.IllegalArgumentException}.  This method avoids this by cutting the tag
     * to its first 23 characters.
     *
     * @param tag The tag to check
     * @param level The logging priority to check
     * @return True if the specified priority should be logged, otherwise false.
    */
    public static boolean isSafeLoggable(String tag, int level)
    {
        // Only the first 23 characters are checked, so tags sharing that prefix share one log
        // level setting.
        if (tag.length() >= 23)
        {
            return Log.isLoggable(tag.substring(0, 23), level);
        }
        return Log.isLoggable(tag, level);
    }

    /**
     * @return true if this is a user build; false otherwise.
     */
    public static boolean isUserBuild()
    {
        // "user" is the platform build type for production builds, as opposed to "userdebug" or
        // "eng".
        return Build.TYPE.equals("user");
    }

    private static final String[] sTypeToString = new String[] {"NULL","INTEGER","FLOAT","STRING","BLOB"};
}
