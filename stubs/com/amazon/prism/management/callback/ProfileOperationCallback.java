// Stand-in for the profile management service's ProfileOperationCallback.
package com.amazon.prism.management.callback;

import com.amazon.prism.management.exceptions.ProfileOperationException;

public interface ProfileOperationCallback<T> {

    void onSuccess(T result);

    void onFailure(ProfileOperationException e);
}
