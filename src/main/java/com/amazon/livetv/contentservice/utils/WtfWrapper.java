/*
 * Single-method contract taking a throwable and a snapshot prefix string.
 */
package com.amazon.livetv.contentservice.utils;

/**
 * Reports unexpected failures.
 */

public interface WtfWrapper {

    void wtf(Throwable throwable, String snapshotPrefix);
}
