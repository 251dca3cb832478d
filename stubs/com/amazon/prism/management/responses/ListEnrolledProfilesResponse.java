// Stand-in for the profile management service's ListEnrolledProfilesResponse.
package com.amazon.prism.management.responses;

import com.amazon.prism.management.data.EnrolledProfile;

import java.util.List;

public class ListEnrolledProfilesResponse {
    private final List<EnrolledProfile> mEnrolledProfiles;

    public ListEnrolledProfilesResponse(List<EnrolledProfile> enrolledProfiles) {
        mEnrolledProfiles = enrolledProfiles;
    }

    public List<EnrolledProfile> getEnrolledProfiles() {
        return mEnrolledProfiles;
    }
}
