/*
 * Cleans text in two passes: replaceSpecialCharacters turns each of four line-break-like
 * characters into a newline, then stripNonPrintableCharacters removes every character outside an
 * allowed set of Unicode classes. sanitize runs them in that order, and a null input stays null
 * through both.
 */
package com.amazon.livetv.contentservice.utils

import com.google.common.collect.ImmutableMap

import java.util.regex.Pattern

import kotlin.text.Regex

object TvStringUtils {
    private val SPECIAL_CHAR_PATTERN = Pattern.compile("[\u008A\uE08A\n\r]")

    private val SPECIAL_CHAR_MAP =
        ImmutableMap.builder<String, String>().put("\u008A", "\n").put("\uE08A", "\n")
            .put("\n", "\n").put("\r", "\n").build()

    @JvmStatic
    private fun stripNonPrintableCharacters(
        string: String?,
    ): String? {
        string?.let {
            // A new regex is compiled on each call; newlines from the first pass survive because
            // \p{ASCII} covers them.
            return Regex(
                "[^\\p{Blank}\\w\\p{ASCII}\\p{Po}\\p{Pd}\\p{Pi}\\p{Pf}\\p{Sk}\\p{Lm}\\p{Sm}\\p{No}\\p{So}\\p{Sc}\\p{L}]",
            ).replace(
                it,
                "",
            )
        } ?: return null
    }

    @JvmStatic
    private fun replaceSpecialCharacters(
        string: String?,
    ): String? {
        string?.let {
            val matcher = SPECIAL_CHAR_PATTERN.matcher(it)
            // With no match the input is returned as is, skipping the builder.
            if (!matcher.find()) {
                return it
            }

            var sb = StringBuilder(it.length)
            var lastMatcherEnd = 0
            do {
                val specialCharStart = matcher.start()
                sb = sb.append(it.substring(lastMatcherEnd, specialCharStart))
                    .append(SPECIAL_CHAR_MAP.get(matcher.group()))
                // Each match is one character, so the next copy starts one past its start; for
                // "a\rb" the match at 1 appends "a" and "\n", then the tail "b" gives "a\nb".
                lastMatcherEnd = specialCharStart + 1
            } while (matcher.find())
            sb = sb.append(it.substring(lastMatcherEnd))
            return sb.toString()
        } ?: return null
    }

    @JvmStatic
    fun sanitize(
        string: String?,
    ): String? {
        return stripNonPrintableCharacters(replaceSpecialCharacters(string))
    }
}
