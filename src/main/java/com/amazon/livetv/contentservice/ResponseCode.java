package com.amazon.livetv.contentservice;

/**
 * Content service Response code
 */
public enum ResponseCode {
    SUCCEEDED,
    FAILED
}
