package com.amazon.kso.blackbird.service.ads;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Each role appears in JSON as its string, not its constant name, so changing a string breaks
 * existing payloads.
 */
public enum AdRole {
    MAIN ("mainAd", 0),

    BACKUP ("backupAd", 25),

    DYNAMICDEFAULT ("dynamicDefaultAd", 40),

    DEFAULT ("defaultAd", 50);

    private final String mStr;
    private final int mPriority;


    /**
     * @param str  role in string representation
     * @param priority priority of the ad role
     */
    AdRole(String str, int priority) {
        mStr = str;
        mPriority = priority;
    }

    @JsonValue
    @Override
    public String toString() {
        return mStr;
    }
}
