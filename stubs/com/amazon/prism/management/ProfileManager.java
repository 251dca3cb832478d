// Stand-in for the profile management service's ProfileManager: the signed-in account has one adult default profile.
package com.amazon.prism.management;

import android.content.Context;
import android.util.Log;

import com.amazon.prism.management.callback.ProfileOperationCallback;
import com.amazon.prism.management.data.EnrolledProfile;
import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest;
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse;

import java.util.Collections;

public class ProfileManager {
    private static final String TAG = ProfileManager.class.getSimpleName();

    public ProfileManager(Context context) throws ProfileOperationException {
    }

    public void listEnrolledProfilesAsync(ListEnrolledProfilesRequest request,
                                          ProfileOperationCallback<ListEnrolledProfilesResponse> callback) {
        if (request.getProof() == null || request.getProof().getAccessToken() == null) {
            callback.onFailure(new ProfileOperationException("No access token"));
            return;
        }
        Log.i(TAG, "Listing profiles of " + request.getProof().getCustomerDirectedId()
                + " for " + request.getProgramName());
        callback.onSuccess(new ListEnrolledProfilesResponse(
                Collections.singletonList(new EnrolledProfile("local-profile", false, true))));
    }
}
