/*
 * Compares and hashes string-keyed maps so that array values count as equal when their contents
 * match, with hashCode built to agree with deepEquals.
 */
package com.amazon.firecard.template.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/** Map equality and hashing that compare array values by content. */
public final class Maps {

    private Maps() {
    }

    public static boolean deepEquals(Map<String, Object> a, Map<String, Object> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (Map.Entry<String, Object> entry : a.entrySet()) {
            // containsKey is needed because get returns null both for a missing key and for a key
            // mapped to null.
            if (!b.containsKey(entry.getKey())
                    || !Objects.deepEquals(entry.getValue(), b.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public static int hashCode(Map<String, Object> map) {
        if (map == null) {
            return 0;
        }
        int result = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Summing per-entry hashes makes the result independent of iteration order; wrapping
            // the value in an array lets deepHashCode hash array values by content.
            result += Objects.hashCode(entry.getKey())
                    ^ Arrays.deepHashCode(new Object[] {entry.getValue()});
        }
        return result;
    }
}
