package com.amazon.tv.livetv.utils

import java.util.Locale

/**
 * Converts string to camelCase
 *
 * @param delimiter character separating the input words
 * @param outputDelimiter text placed between the output words
 *
 * @return camelCase string
 */
fun String?.toCamelCase(delimiter: Char = ' ', outputDelimiter: CharSequence = ""): String {
    // Null and empty input both return "".
    if (this.isNullOrEmpty()) {
        return ""
    }
    // Every word is capitalised, including the first. For example, "live tv guide" becomes
    // "LiveTvGuide".
    return split(delimiter)
        .map { it.take(1).uppercase(Locale.getDefault()) + it.drop(1).lowercase(Locale.getDefault()) }
        .joinToString(outputDelimiter)
}
