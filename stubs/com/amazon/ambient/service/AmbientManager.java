// Stand-in for the platform's ambient-experience service: this device has no ambient mode.
package com.amazon.ambient.service;

import android.content.Context;

public class AmbientManager {
    private static final AmbientManager sInstance = new AmbientManager();

    public static AmbientManager getAmbientManager(Context context) {
        return sInstance;
    }

    public boolean isAmbientSupported() {
        return false;
    }
}
