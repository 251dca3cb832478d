// Stand-in for the platform profile library's AmazonProfileManager: one profile, always active.
package com.amazon.android.amazonprofile;

import android.content.Context;

import java.util.List;

public class AmazonProfileManager {
    private static final AmazonProfileManager sInstance = new AmazonProfileManager();
    private final Profile mProfile = new Profile("local-profile");

    public static AmazonProfileManager getAmazonProfileManager(Context context) {
        return sInstance;
    }

    public void registerActiveProfileEventCallback(List<String> programIds, ActiveProfileEventCallback callback) {
    }

    public String getDefaultProgramIdOnDevice() {
        return "PCA_FIRE_TV";
    }

    public Profile getActiveProfileForProgramId(String programId) {
        return mProfile;
    }
}
