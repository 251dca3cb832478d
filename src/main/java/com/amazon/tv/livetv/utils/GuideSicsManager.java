/*
 * Supplies the base SicsManager with the fixed arguments 4000, 300 and ".guideDl".
 */
package com.amazon.tv.livetv.utils;

import com.amazon.tv.livetv.sics.SicsManager;

public class GuideSicsManager extends SicsManager {
    public GuideSicsManager() {
        super(4000,
                300,
                ".guideDl");
    }
}
