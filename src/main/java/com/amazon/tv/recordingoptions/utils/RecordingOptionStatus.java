package com.amazon.tv.recordingoptions.utils;

/**
 * What a recording rule stands for, which decides the options that can be changed.
 */
public enum RecordingOptionStatus {
    RECORDED_SINGLE_RECORDING,
    ACTIVE_SINGLE_RECORDING,
    FUTURE_SINGLE_RECORDING,
    SERIES_RECORDING
}
