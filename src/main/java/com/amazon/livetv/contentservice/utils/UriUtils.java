package com.amazon.livetv.contentservice.utils;

import android.net.Uri;

import com.amazon.livetv.contentservice.model.ProgramAiring;

/**
 * Utilities for creating and parsing content provider Uris
 */

public class UriUtils {
    /**
     * Create a base Uri to retrieve Content of a given type. Do not pass user identifiable input
     * @param path Path of content
     * @return base Uri to retrieve dynamic content
     */
    public static Uri createUri(String path) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority("com.amazon.livetv.contentservice");
        builder.path(path);
        return builder.build();
    }

    /**
     * Create a Uri with an optional path
     * @param baseUri Base uri as provided from createUri
     * @param path Optional path to append, this will typically be a channel or program id. Do not pass user identifiable input
     * @return Uri based on baseUri but with path appended
     */
    public static Uri createUriWithPath(Uri baseUri, String path) {
        Uri.Builder builder = baseUri.buildUpon();
        // appendPath encodes the segment, so a "/" inside path becomes %2F instead of starting a
        // new segment.
        builder.appendPath(path);
        return builder.build();
    }

    /**
     * Provide a unique path for invalidating cache of program airings
     * @param programAiring a ProgramAiring object
     * @return A unique path for invalidating cache of program airings
     */
    public static String createPathForInvalidating(ProgramAiring programAiring)
    {
        // Concatenates the parts with no separator. For example, id "p1", start 100 and end 200
        // give "p1100200".
        return programAiring.getProgramId() + String.valueOf(programAiring.getStartTime()) + String.valueOf(programAiring.getEndTime());
    }
}
