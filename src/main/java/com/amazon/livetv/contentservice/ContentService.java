/*
 * Bound Android service that exposes the content interface over Binder. Requests go straight to
 * the injected Hub, and one global notification callback at a time is registered with the injected
 * Invalidator. onCreate must inject those fields before it creates the binder stub, because every
 * stub method uses them. onBind returns that stub, and onDestroy unregisters the stored callback.
 */
package com.amazon.livetv.contentservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.sync.Invalidator;

import java.util.List;

public class ContentService extends Service {
    private static final String TAG = ContentService.class.getSimpleName();
    Hub mHub;
    Invalidator mInvalidator;
    private ILiveTvContentService.Stub mBinder;
    /**
     * Last callback passed to setGlobalNotificationCallback, kept so it can be unregistered when
     * it is replaced or removed, or when the service is destroyed.
     */
    private INotificationCallback mGlobalExternalCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContentServiceComponent.INSTANCE.get().inject(this);
        mBinder = new ILiveTvContentService.Stub() {
            @Override
            public void request(final List<String> uris,
                                final long priority,
                                final IResponseHandler handler) throws RemoteException {
                mHub.request(uris, priority, handler);
            }

            @Override
            public Response syncRequest(List<String> uris) {
                return mHub.syncRequest(uris);
            }

            @Override
            public void setGlobalNotificationCallback(INotificationCallback callback) {
                // Locks the stub object, not the service, so concurrent binder calls cannot
                // interleave the remove, add and store steps.
                synchronized (this) {
                    // Removes any previous callback first, so replacing it does not leave the old
                    // one registered with the invalidator.
                    cleanGlobalExternalCallback();
                    mInvalidator.addCallback(callback);
                    mGlobalExternalCallback = callback;
                }
            }

            @Override
            public void removeGlobalNotificationCallback() {
                synchronized (this) {
                    if (mGlobalExternalCallback != null) {
                        mInvalidator.removeCallback(mGlobalExternalCallback);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanGlobalExternalCallback();
        mGlobalExternalCallback = null;
    }

    private void cleanGlobalExternalCallback() {
        if (mGlobalExternalCallback != null) {
            mInvalidator.removeCallback(mGlobalExternalCallback);
        }
    }
}
