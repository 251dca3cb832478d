package com.amazon.livetv.contentservice.db;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A utility class for dealing with SQLiteDatabase Contracts
 */
public class ContractUtils {

    /**
     * Encodes a Collection of Strings (Each encoded with UTF-8) as a single csv string.
     * Utilize decodeFromCsv() when de-serializing the string.
     * NOTE: It is important that this function and decodeFromCsv() encode and decode
     * the strings with the same character encoding scheme to insure equality.
     * @param strings Collection of strings to be csv encoded
     * @return Single string containing all csv encoded strings
     */
    public static String encodeToCsv(Collection<String> strings) {
        // Each element is URL-encoded before joining, so a comma inside an element becomes %2C and
        // cannot be read as a separator. An empty collection yields an empty string.
        StringBuilder builder = new StringBuilder();
        int i=0;
        // Each string will be preceded by a , except for first entry
        for (String s : strings) {
            try {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(URLEncoder.encode(s, "UTF-8"));
                ++i;
            } catch (UnsupportedEncodingException e) {
                // Ideally never occurs. All devices are mandated to support UTF-8.
                throw new AssertionError("UTF-8 is unsupported");
            }
        }

        return builder.toString();
    }

    /**
     * Returns a List<String> that was previously encoded in a string that was returned from
     * contractUtils.encodeToCsv(). NOTE: All strings are decoded with UTF-8
     * @param csv A single string containing all elements of a list encoded in csv
     * @return A List<String> containing all elements of the original collection that was used
     *      for encoding.
     */
    public static List<String> decodeFromCsv(String csv) {
        // Drop a leading comma
        if (csv.startsWith(",")) {
            // Only one leading comma is removed.
            csv = csv.substring(1);
        }

        if (csv.length() == 0) {
            return Collections.emptyList();
        }

        // split() with a negative limit keeps trailing empty strings: ["a", ""]
        // encodes to "a," and decodes to [a, ].
        String[] output = csv.split(",", -1);
        for (int i = 0; i < output.length; ++i) {
            try {
                output[i] = URLDecoder.decode(output[i], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Ideally never occurs. All devices are mandated to support UTF-8.
                throw new AssertionError("UTF-8 is unsupported");
            }
        }

        // The list is fixed-size and backed by the array, so add or remove throws
        // UnsupportedOperationException. The empty case above returns an immutable list.
        return Arrays.asList(output);
    }
}
