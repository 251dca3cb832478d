package com.amazon.tv.odotuploader;

import android.util.Base64;

/**
 * A passthrough wrapper around the Base64 class from Android.
 */
class Base64Encoder {
    public String encode(byte[] input) {
        // NO_WRAP keeps the output on one line, so chunk lengths count only payload characters.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
