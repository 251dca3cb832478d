package com.amazon.livetv.contentserviceclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.livetv.contentservice.ContentService;
import com.amazon.livetv.contentservice.ILiveTvContentService;
import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.IResponseHandler;
import com.amazon.livetv.contentservice.Response;
import com.amazon.livetv.contentservice.ResponseCode;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.ModelList;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.ProgramEventList;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.utils.Preconditions2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Binds to the content service and counts users through ServiceClientConnection. It queues URIs
 * until the service connects and merges callbacks for a URI that is already pending. Callbacks and
 * invalidations are posted to the main thread.
 */
public class LiveTvContentServiceClient implements ServiceConnection {
    private static final String TAG = LiveTvContentServiceClient.class.getCanonicalName();

    /**
     * Your request must be on a separate thread.
     */
    static boolean ENFORCE_THREAD_CHECKS = true;

    /**
     * Lock around service connection object and count, used when receiving
     * service callbacks
     */
    final Object mConnectionLock = new Object();

    /**
     * The service object
     */
    ILiveTvContentService mService;

    /**
     * Number of clients using this object
     */
    int mConnectionCount;

    /**
     * True when the last bindService call did not bind
     */
    boolean mBindFailed;

    /**
     * Main Handler
     */
    Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Notification accounting
     */
    private final Map<String, List<NotificationListener>> mNotificationListeners = new HashMap<>();

    /**
     * Pending requests
     */
    private final List<String> mPendingRequestsWaitingForConnection = new ArrayList<>();

    /**
     * Pending responses to this object
     */
    private final Map<String, List<BaseCallback>> mPendingRequests = new HashMap<>();

    /**
     * Listener for LiveTvContentService data responses object
     */
    final IResponseHandler.Stub mResponseHandler = new IResponseHandler.Stub() {
        @Override
        public void onResponse(final Response response) throws RemoteException {
            LiveTvContentServiceClient.this.onResponse(response);
        }
    };

    /**
     * Listener for new Notifications from the LiveTvContentService
     */
    final INotificationCallback mNotificationCallback = new INotificationCallback.Stub() {
        @Override
        public void onInvalidate(final String uri) {
            LiveTvContentServiceClient.this.broadcastCallback(uri);
        }

        @Override
        public void onInvalidateAllModelList() {
            // An invalidate-all event is delivered only to listeners registered for the last-tuned
            // station list URI.
            LiveTvContentServiceClient.this.broadcastCallback(UriBuilder.buildInvalidateLastTunedStationListUri());
        }
    };

    private final Context mContext;

    public LiveTvContentServiceClient(Context context) {
        mContext = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // mService is set and waiters are notified under the lock that makeSyncRequest waits on.
        synchronized (mConnectionLock) {
            mService = ILiveTvContentService.Stub.asInterface(service);

            try {
                mService.setGlobalNotificationCallback(mNotificationCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "Unable to set notification callback.", e);
            }

            // Callbacks for queued URIs are already in mPendingRequests, so they are sent with a
            // null callback to avoid registering them twice. They always go at priority 0,
            // whatever priority they were requested with.
            if (!mPendingRequestsWaitingForConnection.isEmpty()) {
                makeRequest(new ArrayList<>(mPendingRequestsWaitingForConnection), null, 0);
                mPendingRequestsWaitingForConnection.clear();
            }

            // Wakes threads blocked in makeSyncRequest so they pick up the new service.
            mConnectionLock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (mConnectionLock) {
            // URIs still awaiting a response are queued again and sent once the service reconnects.
            synchronized (mPendingRequests) {
                for (String uri : mPendingRequests.keySet()) {
                    if (!mPendingRequestsWaitingForConnection.contains(uri)) {
                        mPendingRequestsWaitingForConnection.add(uri);
                    }
                }
            }
            if (mService != null) {
                nullifyService();
            }
        }
    }

    public void nullifyService() {
        synchronized (mConnectionLock) {
            try {
                mService.removeGlobalNotificationCallback();
            } catch (RemoteException e) {
                Log.e(TAG, "Unable to remove notification callback.", e);
            }
            mService = null;
        }
    }

    public abstract static class NotificationListener {
        public void onInvalidate(String uri) {
        }
    }

    public void makeRequest(String uri, BaseCallback callback) {
        makeRequest(uri, callback, 0);
    }

    public void makeRequest(String uri, BaseCallback callback, long requestPriority) {
        List<String> uris = Collections.singletonList(uri);
        makeRequest(uris, callback, requestPriority);
    }

    public Response makeSyncRequest(String uri) {
        List<String> uris = Collections.singletonList(uri);
        return makeSyncRequest(uris);
    }

    /**
     * It is mandatory to call this method in non-UI thread. Calling it in the UI thread would block the UI thread and
     * make your app unresponsive. If this call is being made by UI thread you will have to wrap it in
     *
     * <pre>
     *     AsyncTask.execute{
     *
     *     });
     * </pre>
     *
     * @param uris List of GCS data model
     * @return Obliged by {@link com.amazon.livetv.contentservice.ILiveTvContentService#syncRequest(List)}
     */
    public Response makeSyncRequest(List<String> uris) {
        // When false, blocking calls are allowed on the main thread.
        if (ENFORCE_THREAD_CHECKS) {
            Preconditions2.checkNotMainThread();
        }
        ILiveTvContentService service;
        Response errorResponse = new Response(ResponseCode.FAILED, null);
        if (uris == null || uris.isEmpty()) {
            Log.w(TAG, "Input uris empty or null!! Input=" + uris, new IllegalArgumentException("Empty input"));
            return errorResponse;
        }
        try {
            synchronized (mConnectionLock) {
                // Loops until a service is available. It returns FAILED with null results if every
                // connection has been released, if none was made, or if binding failed.
                while (true) {
                    if (mConnectionCount == 0 || mBindFailed) {
                        Log.w(TAG, "Attempt to make a service request either after unBind call or before bind call. " +
                                "URIs requested: " + uris, new IllegalStateException("Illegal state"));
                        return errorResponse;
                    }
                    service = mService;
                    if (service == null) {
                        // Releases the lock until onServiceConnected or the last disconnect()
                        // calls notifyAll; the loop then checks the state again.
                        mConnectionLock.wait();
                    }
                    if (service != null) {
                        break;
                    }
                }
            }

            // The IPC call runs outside the lock, so a slow service does not block connect and
            // disconnect handling.
            return service.syncRequest(uris);
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException", e);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException", e);
        }

        // Interruption or a remote failure gives the same FAILED response as bad input.
        return errorResponse;
    }

    /**
     * Fetch list of StationUris for a given screen or list uri
     *
     * @param listUri GCS screen or list uri
     * @return a List locators for stations.
     */
    public List<String> getStationUris(String listUri) {
        // Returns an empty list, never null, on failure or when the first result is not a
        // ModelList.
        Response response = makeSyncRequest(listUri);

        // Retrieve stationUris from response
        if (response.hasSucceeded() && !response.getResults().isEmpty()) {
            BaseModel model = response.getResults().get(0);
            if (model instanceof ModelList) {
                return Arrays.asList(((ModelList) model).getUris());
            } else {
                Log.e(TAG, String.format("Fetching station uris for screen uri %s. Expected a Screen, got %s", listUri, model));
            }
        } else {
            Log.e(TAG, "ERROR - Failed to fetch screen from GCS for uri " + listUri);
        }
        return Collections.emptyList();
    }

    /**
     * Get a list of BaseModel from the GCS
     *
     * @param uris   list of gcs data model for which response is requested
     * @param tClass Class type of the BaseModel object.
     * @param <T>    Type of the BaseModel object
     * @return A list of BaseModel objects each being possibly null
     */
    public <T extends BaseModel> List<T> getListOfBaseModelItems(List<String> uris, Class<T> tClass) {
        // The i-th result is matched to the i-th URI, so the service must return results in
        // request order. For uris [a, b, c] where b is an error, the list is [A, null, C]. The
        // whole return is null only when the request itself fails.
        Response response = makeSyncRequest(uris);

        List<T> items = new ArrayList<>();
        if (response.hasSucceeded()) {
            List<BaseModel> results = response.getResults();
            for (int i = 0; i < results.size(); i++) {
                BaseModel model = results.get(i);
                if (model.isError()) {
                    Log.e(TAG, String.format("Fetching list of items. Got error for uri %s", uris.get(i)));
                    items.add(null);
                } else {
                    try {
                        T type = tClass.cast(model);
                        items.add(type);
                    } catch (ClassCastException e) {
                        Log.w(TAG, "Attempted to cast to different type: " + e);
                        items.add(null);
                    }
                }
            }
            return items;
        }
        Log.e(TAG, "ERROR - Failed to fetch items from GCS for uris " + uris);

        return null;
    }

    /**
     * Fetch a model from the GCS content storage. The object returned could be of {@link com.amazon.livetv.contentservice.model.ErrorModel} type
     * and so the model returned is cast as {@link BaseModel}
     *
     * @param uri    GCS data model
     * @param tClass type of the BaseModel that this method expects to return.
     * @param <T>    Type must be a subclass of BaseModel
     * @return an object of type T successfully fetched from the GCS, otherwise null
     */
    public <T extends BaseModel> T getModel(String uri, Class<T> tClass) {
        // Error models are mapped to null.
        return getModel(uri, tClass, false);
    }

    /**
     * Fetch a model from the GCS content storage. The object returned could be of {@link com.amazon.livetv.contentservice.model.ErrorModel} type
     * and so the model returned is cast as {@link BaseModel}
     *
     * @param uri        GCS data model
     * @param tClass     type of the BaseModel that this method expects to return.
     * @param showErrors if true, returns the model even if it is an error, otherwise returns a null object for errors
     * @param <T>        Type must be a subclass of BaseModel
     * @return an object of type T successfully fetched from the GCS, otherwise null
     */
    public <T extends BaseModel> T getModel(String uri, Class<T> tClass, boolean showErrors) {
        Response response = makeSyncRequest(uri);
        T model = null;
        if (response.hasSucceeded() && !response.getResults().isEmpty()) {
            BaseModel baseModel = response.getResults().get(0);
            // When showErrors is true, an error model is returned only if it is also an instance
            // of tClass; otherwise the cast fails and null is returned.
            if (showErrors || !baseModel.isError()) {
                try {
                    model = tClass.cast(baseModel);
                } catch (ClassCastException e) {
                    Log.e(TAG, String.format("Type mismatch for request getModel(uri=\"%s\")", uri), e);
                }
            }
        }
        if (model == null) {
            Log.e(TAG, String.format("Failed to getModel(uri=\"%s\")", uri));
        }
        return model;
    }

    /**
     * Fetch list of ProgramEvents with a given programEvent uri
     *
     * @param programEventsUri GCS programEvent uri
     * @return a List locators for ProgramEvents.
     */
    public List<ProgramEvent> getListOfProgramEvents(String programEventsUri) {
        // Returns null on failure, unlike getStationUris, which returns an empty list.
        Response response = makeSyncRequest(programEventsUri);

        // Retrieve ProgramEvents from response
        if (response.hasSucceeded() && !response.getResults().isEmpty()) {
            List<BaseModel> results = response.getResults();
            if (results.get(0) instanceof ProgramEventList) {
                return ((ProgramEventList) results.get(0)).getProgramEvents();
            } else {
                Log.e(TAG, String.format("Fetching programEvents with Uri %s. Expected a ProgramEventList, got %s ", programEventsUri, results.get(0)));
            }
        } else {
            Log.e(TAG, "ERROR - Failed to fetch ProgramEvents from GCS for uri " + programEventsUri);
        }
        return null;
    }

    public void makeRequest(List<String> uris, BaseCallback callback, long priority) {
        // The Invalid response is delivered at once on the caller's thread, not posted to the main
        // thread.
        if (uris == null || uris.isEmpty()) {
            Log.w(TAG, "Input uris empty or null!! Input=" + uris, new IllegalArgumentException("Null or Empty input"));
            if (callback != null) {
                callback.onResponse(new Invalid("empty-uri"));
            }
            return;
        }
        ILiveTvContentService service;

        synchronized (mConnectionLock) {
            // Without a bound connection the request is dropped and the callback is never called.
            if (mConnectionCount == 0) {
                Log.w(TAG, "Attempt to make a service request either after unBind call or before bind call. " +
                        "URIs requested: " + uris, new IllegalStateException("Illegal state"));
                return;
            }

            // If a URI already has a pending request, the callback joins it and the URI is not
            // sent again. Example: A waits on "x"; B asks for ["x", "y"]. Only "y" is sent, and B
            // is called for both.
            if (callback != null) {
                List<String> uriPending = new LinkedList<>(uris);
                Iterator<String> i = uriPending.iterator();
                while (i.hasNext()) {
                    String uri = i.next();

                    synchronized (mPendingRequests) {
                        List<BaseCallback> callbacks = mPendingRequests.get(uri);
                        if (callbacks == null) {
                            callbacks = new ArrayList<>();
                            mPendingRequests.put(uri, callbacks);
                        } else {
                            i.remove();
                        }

                        callbacks.add(callback);
                    }
                }

                // With a null callback nothing is registered and every URI is sent or queued, so
                // the response finds no callback.
                uris = uriPending;
            }

            service = mService;

            if (service == null) {
                // Only URIs not already pending are queued; onServiceConnected sends them once the
                // service is up.
                mPendingRequestsWaitingForConnection.addAll(uris);
                return;
            }
        }

        try {
            service.request(uris, priority, mResponseHandler);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to make service request.", e);
            // Drops every callback for these URIs, including earlier ones that were merged in, so
            // none of them is ever called.
            removePendingRequests(uris);
        }
    }

    private void removePendingRequests(List<String> uris) {
        synchronized (mPendingRequests) {
            for (String uri : uris) {
                mPendingRequests.remove(uri);
            }
        }
    }

    private void onResponse(Response response) {
        // A response that did not succeed is ignored, and its callbacks stay pending until a later
        // response or the last disconnect.
        if (response == null || response.getResponseCode() != ResponseCode.SUCCEEDED) {
            return;
        }

        List<BaseModel> results = response.getResults();
        for (final BaseModel result : results) {
            new StringBuilder().append("Processing response: ").append(result);

            List<BaseCallback> callbacks;
            synchronized (mPendingRequests) {
                // A result's URI must equal the requested string exactly, or its callbacks are
                // never found. All callbacks for that URI are removed at once, so each is called
                // at most once.
                callbacks = mPendingRequests.remove(result.getUri());
            }

            if (callbacks != null) {
                for (final BaseCallback callback : callbacks) {
                    // Each callback runs on the main thread, after this method has returned.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            } else {
                new StringBuilder().append("Unable to find callback for ").append(result.getUri());
            }
        }
    }

    /**
     * A listener is added at most once per URI; repeated adds are ignored.
     */
    public void addNotificationListener(NotificationListener listener, String uri) {
        synchronized (mNotificationListeners) {
            List<NotificationListener> listeners = mNotificationListeners.get(uri);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mNotificationListeners.put(uri, listeners);
            } else if (listeners.contains(listener)) {
                return;
            }

            listeners.add(listener);
        }
    }

    public void addNotificationListener(NotificationListener listener, List<String> uris) {
        for (String uri : uris) {
            addNotificationListener(listener, uri);
        }
    }

    public void removeNotificationListener(NotificationListener listener, String uri) {
        synchronized (mNotificationListeners) {
            List<NotificationListener> listeners = mNotificationListeners.get(uri);
            if (listeners != null) {
                listeners.remove(listener);

                // Empty lists are removed so the map keeps only URIs that have listeners.
                if (listeners.isEmpty()) {
                    mNotificationListeners.remove(uri);
                }
            }
        }
    }

    public void removeNotificationListener(NotificationListener listener, List<String> uris) {
        for (String uri : uris) {
            removeNotificationListener(listener, uri);
        }
    }

    /**
     * Only the first user binds the service. Every call returns a new handle that raises the
     * count, and each handle must be released with disconnect().
     */
    public ServiceClientConnection bindLiveTvContentService() {
        synchronized (mConnectionLock) {
            if (mConnectionCount == 0) {
                Intent intent = new Intent().setComponent(new ComponentName("com.amazon.tv.livetv",
                        ContentService.class.getCanonicalName()));
                mBindFailed = !mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            }

            return new ServiceClientConnection();
        }
    }

    /**
     * Only the final disconnect() calls this, with mConnectionLock held.
     */
    private void unbindLiveTvContentService() {
        mContext.unbindService(this);
        if (mService != null) {
            nullifyService();
        }
    }

    private void broadcastCallback(final String uri) {
        synchronized (mNotificationListeners) {
            final List<NotificationListener> listeners = mNotificationListeners.get(uri);
            if (listeners != null && !listeners.isEmpty()) {
                for (NotificationListener listener : listeners) {
                    // Listeners are called later on the main thread, not while the lock is held.
                    mUiHandler.post(() -> {
                        if (listener != null) {
                            listener.onInvalidate(uri);
                        } else {
                            Log.e(TAG, String.format("Listener added for uri %s is null", uri));
                        }
                    });
                }
            }
        }
    }

    /**
     * One use of the shared binding. Its constructor raises the count, and disconnect() lowers it
     * once per handle.
     */
    public class ServiceClientConnection {
        boolean mIsReleased;

        public ServiceClientConnection() {
            synchronized (mConnectionLock) {
                mIsReleased = false;
                mConnectionCount++;
            }
        }

        public void disconnect() {
            synchronized (mConnectionLock) {
                // A second disconnect() on the same handle does nothing, so the count cannot be
                // decremented twice.
                if (!mIsReleased) {
                    if (--mConnectionCount == 0) {
                        // The last release drops queued and pending requests without calling their
                        // callbacks, then unbinds.
                        mPendingRequestsWaitingForConnection.clear();

                        synchronized (mPendingRequests) {
                            mPendingRequests.clear();
                        }

                        unbindLiveTvContentService();

                        // Wakes threads in makeSyncRequest, which then see a count of zero and
                        // return FAILED.
                        mConnectionLock.notifyAll();
                    }

                    mIsReleased = true;
                }
            }
        }
    }
}
