// Stand-in for the platform profile library's Profile.
package com.amazon.android.amazonprofile;

public class Profile {
    private final String mProfileId;

    Profile(String profileId) {
        mProfileId = profileId;
    }

    public String getProfileId() {
        return mProfileId;
    }
}
