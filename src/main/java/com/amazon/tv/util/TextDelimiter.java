package com.amazon.tv.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

/**
 * Delimiters of the form ${name} that are replaced in dynamic text,
 * such as the pairing timeout and product name.
 *
 */
public enum TextDelimiter
{
    PAIRING_TIMEOUT("pairingTimeout"),
    PRODUCT_NAME("productName"),
    ;

    private final String mDelimiter;
    /**
     * Maps a delimiter name, without "${" and "}", to its replacement text; sized for one entry
     * per constant.
     */
    private static final Map<String, CharSequence> DELIMITER_LIST = new ArrayMap<>(
            values().length);

    TextDelimiter(String delimiter)
    {
        mDelimiter = delimiter;
    }

    /**
     * Test to see if the character at the index is the START of a delimiter.
     * Two characters must be present for the test: ${
     */
    private static boolean isDelimiterStart(int index,
            SpannableStringBuilder text)
    {
        // A "$" at the end of the text, or one not followed by "{", stays literal.
        if (text.charAt(index) == '$')
        {
            int next = index + 1;
            if (next < text.length())
            {
                return text.charAt(next) == '{';
            }
        }
        return false;
    }

    /**
     * Iterate through the text and find the position of the matching END curly
     * brace
     */
    private static int findDelimiterEnd(int index,
            SpannableStringBuilder text)
    {
        // The first "}" ends the name, so names cannot contain "}". -1 leaves an unterminated "${"
        // unchanged.
        while (index < text.length())
        {
            if (text.charAt(index) == '}')
                return index;
            index++;
        }

        // Partial delimiter?
        return -1;
    }

    /**
     * Iterate through the String, looking for delimiters. If a delimiter is
     * found, replace it with the predetermined value.
     * <p>
     * The result is a {@link SpannableStringBuilder}, so spans of the text
     * are preserved.
     * </p>
     */
    public static CharSequence performReplacements(CharSequence text)
    {
        if (TextUtils.isEmpty(text))
        {
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Tracks the builder's length, which changes with each replacement.
        int strLen = text.length();
        for (int i = 0; i < strLen; i++)
        {
            if (isDelimiterStart(i, builder))
            {
                int start = i + 2; // point to the character after "${"
                int end = findDelimiterEnd(start, builder);
                if (end != -1)
                {
                    int size = end - start;
                    char[] dst = new char[size]; // Delimiter name
                    builder.getChars(start, end, dst, 0);

                    CharSequence replacement = DELIMITER_LIST
                            .get(new String(dst));
                    // Unknown names are kept verbatim and scanning goes on at the next character.
                    if (replacement != null)
                    {
                        // replacement found
                        builder.replace(i, end + 1, replacement);
                        // continue right after the replacement once the loop increments i
                        i += replacement.length() - 1;
                        // Example: "${productName}" (14 chars, size 11) replaced by "ABC" moves i
                        // 2 ahead, so the loop resumes right after it, and strLen shrinks by 14 -
                        // 3 = 11.
                        strLen += replacement.length() - (size + 3); // "${" and "}"
                    }
                }
            }
        }
        return builder;
    }
}
