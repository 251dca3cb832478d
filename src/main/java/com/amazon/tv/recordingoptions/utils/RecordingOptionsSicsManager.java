/*
 * Supplies the base SicsManager with the fixed arguments 4000, 300 and ".recordingOptionsDl".
 */
package com.amazon.tv.recordingoptions.utils;

import com.amazon.tv.livetv.sics.SicsManager;

public class RecordingOptionsSicsManager extends SicsManager {
    public RecordingOptionsSicsManager() {
        super(4000,
                300,
                ".recordingOptionsDl");
    }
}
