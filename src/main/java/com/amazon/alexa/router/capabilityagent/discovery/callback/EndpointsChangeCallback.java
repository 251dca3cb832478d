package com.amazon.alexa.router.capabilityagent.discovery.callback;

import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;

import java.util.List;

/**
 * Callback class for acknowledging request to update endpoints
 * Returns the status of the operation
 */
public interface EndpointsChangeCallback {

    /**
     * Notifies the caller that the endpoints they have sent have been updated.
     *
     * @param responses the responses for each of the endpoints added or updated
     */
    void onEndpointsChanged(List<EndpointChangedResponse> responses);
}
