// Stand-in for the platform profile library's ActiveProfileEventCallback.
package com.amazon.android.amazonprofile;

public interface ActiveProfileEventCallback {

    void onProfileUpdate(Profile profile);
}
