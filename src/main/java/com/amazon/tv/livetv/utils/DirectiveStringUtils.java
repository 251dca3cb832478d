/*
 * Returns value unless it is null or empty, and then returns defaultValue; a string of spaces
 * counts as non-empty and is returned unchanged.
 */
package com.amazon.tv.livetv.utils;

import org.apache.commons.lang.StringUtils;

public class DirectiveStringUtils {
    public static String pickString(String value, String defaultValue) {
        return StringUtils.isNotEmpty(value) ? value : defaultValue;
    }
}
