/*
 * Supplies the base SicsManager with the fixed arguments 2000, 200 and ".dl".
 */
package com.amazon.tv.livetv.utils;

import com.amazon.tv.livetv.sics.SicsManager;

public class OnNowSicsManager extends SicsManager {

    public OnNowSicsManager() {
        super(2000,
                200,
                ".dl");
    }
}
