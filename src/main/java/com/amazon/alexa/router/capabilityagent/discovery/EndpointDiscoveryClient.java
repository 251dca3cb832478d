package com.amazon.alexa.router.capabilityagent.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.common.model.Result;
import com.amazon.alexa.router.capabilityagent.common.model.ResultCode;
import com.amazon.alexa.router.capabilityagent.discovery.callback.EndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;
import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;
import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BinderConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Client that can be used to send endpoint discovery messages to a locally installed Alexa Client.
 */
public class EndpointDiscoveryClient extends AsyncClient<IEndpointDiscoveryServer> {

    private static final String TAG = LogTag.forClass(EndpointDiscoveryClient.class);

    /**
     * Shared static Intent, passed to the base class as the bind intent for every instance.
     */
    private static final Intent BIND_INTENT = new Intent("com.amazon.alexa.router.capabilityagent.discovery.BIND");

    private final Handler handler;

    /**
     * Constructs a new {@link EndpointDiscoveryClient} with default parameters.
     * @param context - the context to use during binding.
     */
    public EndpointDiscoveryClient(Context context) {
        // With this constructor, all callbacks, including failure callbacks, run on the main
        // thread.
        this(context, new Handler(Looper.getMainLooper()));
    }

    /**
     * Constructs a new {@link EndpointDiscoveryClient}.
     * @param context - the context to use during binding.
     * @param handler - the handler to use to post callbacks.
     */
    public EndpointDiscoveryClient(Context context, Handler handler) {
        super(
                IEndpointDiscoveryServer.class,
                context,
                BIND_INTENT,
                "com.amazon.alexa.router.capabilityagent.permission.SEND_DATA_TO_ALEXA",
                "amazon.speech.permission.SEND_DATA_TO_ALEXA",
                new BinderConverter<IEndpointDiscoveryServer>() {
                    @Override
                    public IEndpointDiscoveryServer convertBinderToService(IBinder binder) {
                        // Returns the local object when the server lives in this process,
                        // otherwise a proxy that marshals calls over the binder.
                        return IEndpointDiscoveryServer.Stub.asInterface(binder);
                    }
                });
        this.handler = handler;
    }

    /**
     * Sends endpoints to the discovery system; the callback receives the response.
     * @param endpointRequests the endpoints to add or update
     * @param callback the callback notified with the result, may be null
     */
    public void addOrUpdateEndpoints(final List<AddOrUpdateEndpointRequest> endpointRequests,
                                     final EndpointsChangeCallback callback) {
        try {
            // The proxy sends this call one-way, so it returns without waiting. Results only
            // arrive later through the callback.
            getService().addOrUpdateEndpoints(endpointRequests, createBinderCallback(callback));
        } catch (RemoteException e) {
            Log.e(TAG, "Error calling addOrUpdateEndpoints", e);
            // A failed send is turned into one InternalError response per request, so the caller
            // sees failures on the same callback path as results.
            postFailure(endpointRequests, callback);
        }
    }

    private IEndpointsChangeCallback.Stub createBinderCallback(final EndpointsChangeCallback callback) {
        if (callback == null) {
            // A null callback sends a null binder, so the caller is never notified of the outcome.
            return null;
        }
        return new IEndpointsChangeCallback.Stub() {
            @Override
            public void onEndpointsChanged(final List<EndpointChangedResponse> responses) throws RemoteException {
                // This runs on a binder thread, so it is reposted to the handler's thread before
                // the caller's callback runs.
                postResult(callback, responses);
            }
        };
    }

    /**
     * A helper method to post a failure when a {@link RemoteException} occurs.
     */
    private void postFailure(List<AddOrUpdateEndpointRequest> requests, EndpointsChangeCallback callback) {
        if (callback == null) {
            return;
        }

        // One response per request, in request order and keyed by its uuid. An empty request list
        // yields an empty response list.
        List<EndpointChangedResponse> responses = new ArrayList<EndpointChangedResponse>();

        for (AddOrUpdateEndpointRequest request : requests) {
            responses.add(
                    new EndpointChangedResponse(request.getUuid(), new Result(ResultCode.InternalError,
                            "A RemoteException occurred while calling addOrUpdateEndpoints.")));
        }
        postResult(callback, responses);
    }

    /**
     * A helper method to post a result to the callback which is called after the endpoints have been updated.
     * @param callback the callback to notify
     * @param responses the responses to deliver
     */
    private void postResult(final EndpointsChangeCallback callback, final List<EndpointChangedResponse> responses) {
        // Always posted, never run inline, so the callback never fires before addOrUpdateEndpoints
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onEndpointsChanged(responses);
            }
        });
    }
}
