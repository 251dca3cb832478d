// Stand-in for the profile management service's EnrolledProfile.
package com.amazon.prism.management.data;

public class EnrolledProfile {
    private final String mId;
    private final boolean mIsChild;
    private final boolean mIsDefaultProfile;

    public EnrolledProfile(String id, boolean isChild, boolean isDefaultProfile) {
        mId = id;
        mIsChild = isChild;
        mIsDefaultProfile = isDefaultProfile;
    }

    public String getId() {
        return mId;
    }

    public boolean isChild() {
        return mIsChild;
    }

    public boolean isDefaultProfile() {
        return mIsDefaultProfile;
    }
}
