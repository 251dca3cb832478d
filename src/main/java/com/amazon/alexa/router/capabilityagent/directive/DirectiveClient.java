/*
 * Binds to the directive service through AsyncClient. It passes the bind intent, two permission
 * strings and a converter that turns the bound binder into an IDirectiveServer.
 * acknowledgeDirective forwards a request to whatever getService returns. A RemoteException is
 * logged and not rethrown, so callers get no signal that the call failed.
 */
package com.amazon.alexa.router.capabilityagent.directive;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;
import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BinderConverter;

/**
 * Client of the Alexa client's directive service. Calls made before the service is bound are
 * queued and sent once it connects.
 */
public class DirectiveClient extends AsyncClient<IDirectiveServer> {
    private static final String TAG = LogTag.forClass(DirectiveClient.class);
    /**
     * A single static Intent, naming only an action, is handed to the superclass by every
     * DirectiveClient instance.
     */
    private static final Intent BIND_INTENT = new Intent("com.amazon.alexa.router.capabilityagent.directive.BIND");

    public DirectiveClient(Context context) {
        super(
                IDirectiveServer.class,
                context,
                BIND_INTENT,
                "com.amazon.alexa.router.capabilityagent.permission.SEND_DATA_TO_ALEXA",
                "amazon.speech.permission.SEND_DATA_TO_ALEXA",
                new BinderConverter<IDirectiveServer>() {
                    @Override
                    public IDirectiveServer convertBinderToService(IBinder binder) {
                        // asInterface returns null for a null binder, the local implementation
                        // when the service runs in this process, and otherwise a Proxy that
                        // marshals each call.
                        return IDirectiveServer.Stub.asInterface(binder);
                    }
                });
    }

    public void acknowledgeDirective(AcknowledgeDirectiveRequest request) {
        try {
            // Any RemoteException stops here. The acknowledgement is lost, and the caller only
            // sees a log entry.
            getService().acknowledgeDirective(request);
        } catch (RemoteException e) {
            Log.e(TAG, "Error calling acknowledgeDirective", e);
        }
    }
}
