package com.amazon.neo.service.api;

import android.os.Binder;
import android.os.IBinder;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the result of a service lookup through {@link BinderUtils}. The token identifies the
 * caller to the coordinator; pending coordinator callbacks are kept referenced until they answer.
 */
public abstract class ServiceCallback {
    final IBinder mToken = new Binder();
    final List<Binder> mPendingRequests = new ArrayList<>();

    @FireOsSdk
    public abstract void onServiceConnected(String serviceName, IBinder binder);

    @FireOsSdk
    public abstract void onServiceFailed(String serviceName, String errorMessage);
}
