// Stand-in for the mobile weblab SDK's client attributes: the app and the weblabs it asks for, with their defaults.
package com.amazon.weblab.mobile.settings;

import java.util.HashMap;
import java.util.Map;

public class MobileWeblabClientAttributes {
    private final String mIdentifier;
    private final String mAppName;
    private final String mAppVersion;
    private final MobileWeblabOS mOs;
    private final String mOsVersion;
    private final Map<String, String> mWeblabs = new HashMap<>();

    public MobileWeblabClientAttributes(String identifier, String appName, String appVersion,
                                        MobileWeblabOS os, String osVersion) {
        mIdentifier = identifier;
        mAppName = appName;
        mAppVersion = appVersion;
        mOs = os;
        mOsVersion = osVersion;
    }

    public void addWeblab(String name, String defaultTreatment) {
        mWeblabs.put(name, defaultTreatment);
    }

    public Map<String, String> getWeblabs() {
        return mWeblabs;
    }

    @Override
    public String toString() {
        return "ClientAttributes(" + mIdentifier + ", " + mAppName + " " + mAppVersion + ", "
                + mOs + " " + mOsVersion + ", weblabs=" + mWeblabs + ")";
    }
}
