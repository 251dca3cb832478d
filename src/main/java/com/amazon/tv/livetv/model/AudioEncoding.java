package com.amazon.tv.livetv.model;

/**
 * Audio Encoding type for a stream.
 */
public enum AudioEncoding {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    AC3,
    EAC3,
    AC4
}
