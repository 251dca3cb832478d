/*
 * Names the kinds of recording option, from padding times to cancelling a recording.
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

public enum OptionType {
    START_PADDING_TIME, END_PADDING_TIME, PROTECT, KEEP_AT_MOST, RECORDING_PREFERENCE, IMAGE_QUALITY, CANCEL_RECORDING,
}
