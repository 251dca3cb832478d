/*
 * Records an ad's station group URI and its absolute and in-group positions.
 */
package com.amazon.tv.livetv.guide.ads;

import lombok.Data;

@Data
public class AdPosition {
    private String mStationGroupUri = "";
    private int mAbsolutePos = 0;
    private int mRelativePosInGroup = 0;
}
