/*
 * Runs the getprop shell command for a key and returns the first line it prints, trimmed,
 * optionally memoizing each result in a process-wide map.
 */
package com.amazon.firecard.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Caching helper around the {@code getprop} shell call. */
public class SystemProperties {

    /**
     * Shared by all callers and threads and never cleared; a call with useCache false neither
     * reads nor updates it.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static String get(String key, boolean useCache) {
        if (useCache) {
            if (CACHE.containsKey(key)) {
                return CACHE.get(key);
            }
        }
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            try (BufferedReader stdoutReader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Only the first output line is read, and the finally block then destroys the
                // process.
                String value = stdoutReader.readLine().trim();
                if (useCache) {
                    CACHE.put(key, value);
                }
                return value;
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            // An IOException from starting or reading the process is rethrown unchecked.
            throw new RuntimeException("Failed to read system property", e);
        }
    }
}
