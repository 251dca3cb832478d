/*
 * Static checks that accept or reject namespace, region and key strings before they are used. Each
 * check returns a boolean and rejects null or empty input, over-long input and, for namespaces and
 * regions, names found in the SQLite keyword set.
 */
package com.amazon.alexa.datastore.client.utils.validation;

import android.util.Log;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ArgumentValidatorUtils {

    private static final String TAG = ArgumentValidatorUtils.class.getSimpleName();

    /**
     * Allows letters, digits, colon, underscore, dot and hyphen, up to 511 characters; validateKey
     * rejects an empty key before this pattern is tried.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-zA-Z0-9:_.-]{0,511}");

    private static boolean checkNullOrEmpty(String input) {

        return input == null || input.isEmpty();
    }

    /**
     * The caller chooses the allowed characters, but the 511-character cap and the keyword check
     * always apply. Upper-casing with Locale.US gives a stable keyword lookup, e.g. "select"
     * becomes "SELECT".
     */
    public static boolean validateNamespace(final String namespace, Pattern pattern) {
        return !checkNullOrEmpty(namespace) && namespace.length() < 512
                && pattern.matcher(namespace).matches()
                && !ArgumentValidatorConstants.SQLITE_KEYWORDS.contains(namespace.toUpperCase(Locale.US));
    }

    public static boolean validateRegion(final String region) {
        // A region of 127 characters passes and one of 128 fails; the exact, case-sensitive name
        // "InternalStorage" is refused.
        return !checkNullOrEmpty(region) && region.length() <= 127
                && !"InternalStorage".equals(region)
                && !ArgumentValidatorConstants.SQLITE_KEYWORDS.contains(region.toUpperCase(Locale.US));
    }

    public static boolean validateKey(final String key) {
        if (checkNullOrEmpty(key)) {
            return false;
        }

        // Any runtime failure from the matcher is logged and reported as an invalid key.
        try {
            return KEY_PATTERN.matcher(key).matches();
        } catch (RuntimeException re) {
            Log.e(TAG, "Error while getting the matcher for key : ", re);
            return false;
        }

    }

}
