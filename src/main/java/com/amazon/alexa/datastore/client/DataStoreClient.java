/*
 * Client-side access layer for a bound IPC data store service. The static connect binds the
 * service and hands a connected DataStoreClient to the ConnectionCallback. Its instance methods
 * check the callback, take a trace id, validate arguments and forward createNamespace, put, get,
 * getAllNamespaces and unsubscribe requests to the IDataStore proxy. Replies arrive through IPC
 * callbacks that CallbackWrapper builds from the caller's callback, trace id and metric details.
 * Argument, connection and unsupported-type failures reach the caller asynchronously through
 * sendFailure, while a RemoteException from the proxy is reported synchronously on the calling
 * thread. disconnect unbinds, unsubscribes every tracked trace id and clears the proxy, so later
 * calls fail with CONNECTION_ERROR.
 */
package com.amazon.alexa.datastore.client;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.datastore.client.callback.ConnectionCallback;
import com.amazon.alexa.datastore.client.callback.ContainsResultCallback;
import com.amazon.alexa.datastore.client.callback.CreateNamespaceResultCallback;
import com.amazon.alexa.datastore.client.callback.GetResultCallback;
import com.amazon.alexa.datastore.client.callback.NotificationListener;
import com.amazon.alexa.datastore.client.callback.PutResultCallback;
import com.amazon.alexa.datastore.client.callback.RemoveResultCallback;
import com.amazon.alexa.datastore.client.callback.UnsubscribeResultCallback;
import com.amazon.alexa.datastore.client.error.DataStoreError;
import com.amazon.alexa.datastore.metrics.DataStoreIngress;
import com.amazon.alexa.datastore.metrics.MetricsConstants;
import com.amazon.alexa.datastore.client.utils.metrics.MetricsManager;
import com.amazon.alexa.datastore.client.utils.time.InvalidTimestampException;
import com.amazon.alexa.datastore.client.utils.time.TimeUtils;
import com.amazon.alexa.datastore.client.utils.validation.ArgumentValidatorUtils;
import com.amazon.alexa.datastore.service.client.DataStoreServiceClient;
import com.amazon.alexa.datastore.service.client.IDataStore;
import com.amazon.alexa.datastore.service.client.IPCCreateNamespaceResultCallback;
import com.amazon.alexa.datastore.service.client.IPCGetResultCallback;
import com.amazon.alexa.datastore.service.client.IPCPutResultCallback;
import com.amazon.alexa.datastore.service.client.IPCUnsubscribeResultCallback;
import com.amazon.alexa.datastore.service.client.callback.ServiceConnectionCallback;
import com.amazon.minerva.client.common.api.MetricEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Applications get an instance from ConnectionCallback.onConnect after connect succeeds. The
 * String-based overloads return -1 when their callback is null and otherwise return the trace id
 * that the later callback also carries.
 */
public class DataStoreClient {
    private static final String TAG = DataStoreClient.class.getName();
    /**
     * Shared error sent when a put value, or a get callback's type argument, is not String,
     * Integer or Boolean.
     */
    private static final DataStoreError UNSUPPORTED_DATA_ERROR =
            new DataStoreError(DataStoreError.ErrorCode.UnsupportedData, "Invalid or Unsupported data type.");
    /**
     * Shared error sent whenever mDataStore is null, for example after disconnect has cleared it.
     */
    public static final DataStoreError CONNECTION_ERROR =
            new DataStoreError(DataStoreError.ErrorCode.ConnectionError, "Datastore IPC connection is not established. Please connect");
    /**
     * The lookahead rejects a namespace starting with "sqlite_" at the match position, and the
     * class allows 0 to 511 characters, so an empty namespace fits this pattern if it is matched
     * as a whole.
     */
    private static final Pattern NAMESPACE_PATTERN_FOR_OBJECT_MODIFICATION = Pattern.compile(String.format("(?!sqlite_)%s", "[a-zA-Z0-9:_.-]{0,511}"));
    /**
     * Stricter form used for createNamespace: the first character may not be an underscore and at
     * least one character is required, giving 1 to 512 characters in total.
     */
    private static final Pattern NAMESPACE_PATTERN_FOR_NAMESPACE_MODIFICATION = Pattern.compile(String.format("(?!sqlite_)[a-zA-Z0-9:.-]%s", "[a-zA-Z0-9:_.-]{0,511}"));
    /**
     * A key of 1 to 511 allowed characters, optionally wrapped in a single leading and/or trailing
     * asterisk.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("\\*?[a-zA-Z0-9:_.-]{1,511}\\*?");

    /**
     * Starts at 0 and is incremented before use, so the first trace id is 1. Past
     * Integer.MAX_VALUE, incrementAndGet wraps to negative values.
     */
    AtomicInteger mTraceId = new AtomicInteger(0);
    /**
     * Set to CONNECTED by the connect path and back to DISCONNECTED only at the end of disconnect.
     */
    private ConnectionState mConnectionState = ConnectionState.DISCONNECTED;
    /**
     * Concurrent map from a trace id to the service-side subscription ids recorded under it.
     * unsubscribe reads it and passes it to each unsubscribe callback wrapper;
     * removeAllSubscriptions iterates its keys.
     */
    final Map<Integer, Set<String>> traceIdVsSubscriptionId = new ConcurrentHashMap<>();

    enum ConnectionState {
        CONNECTED, DISCONNECTED
    }

    private Context mContext;
    private DataStoreServiceClient mDataStoreServiceClient;
    /**
     * Becomes null after disconnect; each operation checks it first and reports CONNECTION_ERROR
     * when it is null.
     */
    private IDataStore mDataStore;
    private MetricsManager mMetricsManager;
    private CallbackWrapper mCallbackWrapper;
    private String mClientID;

    /**
     * The argument order matters inside: mDataStoreServiceClient must be assigned before
     * getDataStore reads it.
     */
    DataStoreClient(Context context,
                    ConnectionState connectionState,
                    DataStoreServiceClient dataStoreServiceClient,
                    MetricsManager metricsManager) {
        this.mContext = context;
        this.mDataStoreServiceClient = dataStoreServiceClient;
        // Reads the proxy through the overridable getDataStore, which depends on
        // mDataStoreServiceClient set on the previous line.
        this.mDataStore = getDataStore();
        this.mMetricsManager = metricsManager;
        this.mCallbackWrapper = new CallbackWrapper();
        // Sent as the caller identity on every IPC call and added to every metric event.
        this.mClientID = getClientID(context);
        this.mConnectionState = connectionState;
    }

    /**
     * For package name com.example.app this yields DEVICEAPP_com.example.app.
     */
    static String getClientID(Context context) {
        return "DEVICEAPP_" + context.getPackageName();
    }

    protected IDataStore getDataStore() {
        return mDataStoreServiceClient.getDataStore();
    }

    protected CallbackWrapper getCallbackWrapper() {
        return mCallbackWrapper;
    }

    /**
     * Each call consumes one id, including calls that fail validation; the first call returns 1.
     */
    int getTraceId() {
        return mTraceId.incrementAndGet();
    }

    /**
     * The message names the failing parameter or parameters, for example "Null, empty or invalid
     * argument: region, key" when both are rejected.
     */
    static void sendInvalidArgumentFailure(String paramName, int traceId, Object callback) {
        String errorMessage = "Null, empty or invalid argument: " + paramName;
        DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.InvalidArgumentError, errorMessage);

        Log.e(TAG, errorMessage);
        sendFailure(dataStoreError, callback, traceId);
    }

    /**
     * Delivers dataStoreError to whichever callback type is passed; a null callback matches no
     * instanceof test, so nothing is delivered.
     */
    private static void sendFailure(final DataStoreError dataStoreError,
                                    final Object callback,
                                    final int traceId) {

        // One new thread per failure; the callback runs after a 50 ms pause, so it never runs on
        // the caller's thread and normally runs after the API method has returned its trace id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    // An interrupt only shortens the pause; delivery still goes ahead below.
                    Log.e(TAG, "Interruption in thread sleep: ", e);
                }
                // The first matching type wins, so an object implementing several callback
                // interfaces gets only one notification. ConnectionCallback and
                // UnsubscribeResultCallback receive no trace id.
                if (callback instanceof ConnectionCallback) {
                    ((ConnectionCallback) callback).onFailure(dataStoreError);
                } else if (callback instanceof NotificationListener) {
                    ((NotificationListener) callback).onFailure(dataStoreError, traceId);
                } else if (callback instanceof UnsubscribeResultCallback) {
                    ((UnsubscribeResultCallback) callback).onFailure(dataStoreError);
                } else if (callback instanceof PutResultCallback) {
                    ((PutResultCallback) callback).onFailure(dataStoreError, traceId);
                } else if (callback instanceof RemoveResultCallback) {
                    ((RemoveResultCallback) callback).onFailure(dataStoreError, traceId);
                } else if (callback instanceof GetResultCallback) {
                    ((GetResultCallback) callback).onFailure(dataStoreError, traceId);
                } else if (callback instanceof CreateNamespaceResultCallback) {
                    ((CreateNamespaceResultCallback) callback).onFailure(dataStoreError, traceId);
                } else if (callback instanceof ContainsResultCallback) {
                    ((ContainsResultCallback) callback).onFailure(dataStoreError, traceId);
                }
            }
        }).start();
    }

    /**
     * Call to obtain the DataStore for device application instance
     *
     * @param context           APK context.
     * @param connectionCallback for handling connection related callbacks.
     */
    public static void connect(final Context context, final ConnectionCallback connectionCallback) {
        // A null context is reported with trace id -1, because no client or trace counter exists
        // yet.
        if (isNull(context)) {
            sendInvalidArgumentFailure("context", -1, connectionCallback);
            return;
        }
        // With no callback there is nothing to notify, so the problem is only logged.
        if (isNull(connectionCallback)) {
            Log.e(TAG, "Null, empty or invalid argument: connectionCallback");
            return;
        }
        // Creates a fresh service client and metrics manager for each connect call.
        connect(context, connectionCallback, new DataStoreServiceClient(), new MetricsManager(context));
    }

    static void connect(final Context context,
                        final ConnectionCallback connectionCallback,
                        final DataStoreServiceClient dataStoreServiceClient,
                        final MetricsManager metricsManager) {
        // Initialised before binding because both bind callbacks publish metric events through
        // this manager.
        metricsManager.init();
        bindAndConnectToService(connectionCallback, context, dataStoreServiceClient, metricsManager);
    }

    private static void bindAndConnectToService(final ConnectionCallback connectionCallback,
                                                final Context context,
                                                final DataStoreServiceClient dataStoreServiceClient,
                                                final MetricsManager metricsManager) {
        // Start time and metric event are shared by both bind callbacks, so latency is measured
        // from the bind request to the first connect or failure signal.
        final long startTime = System.currentTimeMillis();
        final MetricEvent metricEvent = getMetricEvent(metricsManager, getClientID(context), null);
        // bindService reports through its return value whether binding could be started; the
        // outcome of the connection comes later through the callbacks below.
        boolean isBinded = dataStoreServiceClient.bindService(context,
                getClientID(context),
                new ServiceConnectionCallback() {
                    // Stays null until onConnect runs, which lets onFailure tell a failure after a
                    // successful connection from one during connecting.
                    private DataStoreClient client;

                    @Override
                    public void onConnect() {
                        Log.i(TAG, "IPC connection established successful");
                        metricEvent.addLong("DS_Client_ConnectAPI_Latency", System.currentTimeMillis() - startTime);
                        metricEvent.addLong("DS_Client_ConnectAPI_Success", MetricsConstants.SUCCESS_RESULT);
                        metricsManager.publish(metricEvent);

                        // A new DataStoreClient is built on each onConnect, sharing the same
                        // service client and metrics manager.
                        client = new DataStoreClient(context,
                                ConnectionState.CONNECTED,
                                dataStoreServiceClient,
                                metricsManager);
                        connectionCallback.onConnect(client);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        metricEvent.addLong("DS_Client_ConnectAPI_Latency", System.currentTimeMillis() - startTime);
                        metricEvent.addLong("DS_Client_ConnectAPI_Success", MetricsConstants.FAILURE_RESULT);
                        metricsManager.publish(metricEvent);

                        // After a successful connection the failure goes to
                        // callDisconnectCallback; before one, the caller's onFailure gets a
                        // ConnectionError that includes the service's message.
                        if (client != null && client.isConnected()) {
                            client.callDisconnectCallback();
                        } else {
                            String connectionErrorMessage = String.format("Datastore is not connected. Error is: %s", errorMessage);
                            DataStoreError dataStoreError =
                                    new DataStoreError(DataStoreError.ErrorCode.ConnectionError, connectionErrorMessage);
                            connectionCallback.onFailure(dataStoreError);
                        }
                        Log.e(TAG, "Encountered error while service connection: " + errorMessage);
                    }
                });
        // Reported synchronously on the caller's thread, unlike the argument failures sent through
        // sendFailure.
        if (!isBinded) {
            DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, "Unable to bind to service");
            Log.e(TAG, "Unable to bind to service");
            connectionCallback.onFailure(dataStoreError);
        }
    }

    /**
     * Reflects only the state this client last set; it is not queried from the service.
     */
    public boolean isConnected() {
        return ConnectionState.CONNECTED == mConnectionState;
    }

    /**
     * Create a namespace in the Datastore
     *
     * @param region         The region of the datastore
     * @param namespace      Namespace
     * @param callback       The callback
     * @return traceId of the create namespace operation, or -1 if the callback is null
     */
    public int createNamespace(String region, String namespace, CreateNamespaceResultCallback callback) {
        // Taken before validation, so the reported latency includes the client-side checks.
        long startSDKTime = System.currentTimeMillis();
        // Checked before a trace id is taken, so a null callback consumes no id and returns -1.
        if (isNull(callback)) {
            Log.e(TAG, "Null, empty or invalid argument: callback");
            return -1;
        }
        int traceId = getTraceId();
        // The connection check comes before argument validation, so a disconnected client reports
        // CONNECTION_ERROR even for invalid arguments.
        if (isNull(mDataStore)) {
            sendFailure(CONNECTION_ERROR, callback, traceId);
            return traceId;
        }

        // Uses the stricter namespace pattern; null means both region and namespace passed.
        String invalidParameters = validateRegionAndNamespace(region, namespace);
        if (invalidParameters != null) {
            sendInvalidArgumentFailure(invalidParameters, traceId, callback);
            return traceId;
        }

        String logMessage = String.format("createNamespace API call for region: %s and namespace: %s", region, namespace);
        Log.d(TAG, logMessage);

        MetricEvent metricEvent = getMetricEvent(mMetricsManager, mClientID, region);
        // The wrapper receives the caller's callback, metric names and start time so the IPC reply
        // can record latency and success under the same trace id.
        IPCCreateNamespaceResultCallback createNamespaceResultCallback = getCallbackWrapper().getCreateNamespaceCallback(callback,
                mMetricsManager,
                metricEvent,
                "DS_Client_CreateNamespaceAPI_Latency",
                startSDKTime,
                "DS_Client_CreateNamespaceAPI_Success",
                traceId);
        try {
            // The region and namespace are already validated at this point; "access_token" is sent
            // as a fixed literal.
            mDataStore.createNamespace(mClientID, "access_token", region, namespace, createNamespaceResultCallback);
        } catch (RemoteException ex) {
            String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "createNamespace");
            DataStoreError remoteExceptionError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
            // Unlike validation failures, this failure is delivered synchronously on the calling
            // thread before the trace id is returned.
            callback.onFailure(remoteExceptionError, traceId);
            Log.e(TAG, errorMessage, ex);
        }
        return traceId;
    }

    /**
     * Call to place an item in the Datastore.
     *
     * @param dataStoreUri of the data
     * @param object       of type String or Integer or Boolean
     * @param callback     to receive callback for the operation
     * @param putMetadata  optional metadata to associate with the data
     * @return traceId of the data put operation
     */
    public <T> int put(DataStoreURI dataStoreUri, T object, PutResultCallback callback, PutMetadata putMetadata) {
        // A null URI is reported through sendFailure; if the callback is also null nothing is
        // delivered, yet a positive trace id is still returned rather than -1.
        if (checkNullOrEmpty(dataStoreUri)) {
            int traceId = getTraceId();
            sendInvalidArgumentFailure("dataStoreUri", traceId, callback);
            return traceId;
        }
        // Delegates with the URI's parts, so all callback, connection and argument checks happen
        // in the String overload.
        return put(dataStoreUri.getRegion(), dataStoreUri.getNamespace(), dataStoreUri.getKey(), object, callback, putMetadata);
    }


    /**
     * Call to place an item in the Datastore.
     *
     * @param region       of the data
     * @param namespace    of the data
     * @param key          of the data
     * @param object       of type String or Integer or Boolean
     * @param callback     to receive callback for the operation
     * @param putMetadata  optional metadata to associate with the data
     * @return traceId of the data put operation
     */
    public <T> int put(String region, String namespace, String key, T object, PutResultCallback callback, PutMetadata putMetadata) {
        long startSDKTime = System.currentTimeMillis();
        if (isNull(callback)) {
            Log.e(TAG, "Null, empty or invalid argument: callback");
            return -1;
        }
        // Validation order: callback, then connection, then region/namespace/key, then expiry
        // timestamp; the first failure is the only one reported.
        int traceId = getTraceId();
        if (isNull(mDataStore)) {
            sendFailure(CONNECTION_ERROR, callback, traceId);
            return traceId;
        }

        String invalidParameters = validateRegionNamespaceAndKey(region, namespace, key);
        if (invalidParameters != null) {
            sendInvalidArgumentFailure(invalidParameters, traceId, callback);
            return traceId;
        }

        // A null putMetadata or an empty expiry timestamp passes; anything else must satisfy
        // TimeUtils.validateTimestamp.
        DataStoreError validateExpiryTimeError = validateExpiryTimestamp(putMetadata);
        if (validateExpiryTimeError != null) {
            sendFailure(validateExpiryTimeError, callback, traceId);
            return traceId;
        }
        // putValue dispatches on the runtime type of object; the trace id is returned whether or
        // not the value type is supported.
        putValue(region, namespace, key, object, callback, putMetadata, traceId, startSDKTime);
        return traceId;
    }

    <T> void putValue(String region, String namespace, String key, T object, PutResultCallback callback, PutMetadata putMetadata, int traceId, long startTime) {
        // Built before the type branch, so an unsupported type still creates an event that is
        // never published here.
        MetricEvent metricEvent = getMetricEvent(mMetricsManager, mClientID, region);

        String accessPolicy = null;
        String expiryTimestamp = null;
        String eTag = null;

        // With no metadata, access policy, expiry timestamp and eTag are all sent as null.
        if (putMetadata != null) {
            accessPolicy = putMetadata.getAccessPolicyId();
            expiryTimestamp = putMetadata.getExpiryTimestamp();
            eTag = putMetadata.getETag();
        }

        // isBlank maps a null, empty or whitespace-only timestamp to NO_EXPIRY; any other string
        // selects TIMESTAMP and is sent unchanged.
        int DataExpiryTypeValue = StringUtils.isBlank(expiryTimestamp)
                ? DataExpiryType.NO_EXPIRY.getExpiryType()
                : DataExpiryType.TIMESTAMP.getExpiryType();

        // Only String, Integer and Boolean values are forwarded; a Long such as 5L or a null
        // object falls through to UNSUPPORTED_DATA_ERROR.
        if (object instanceof String) {
            String putStringLogMessage = String.format("put string API call for region: %s, namespace: %s and key: %s",
                    region, namespace, key);
            Log.d(TAG, putStringLogMessage);

            IPCPutResultCallback stringCallback = getCallbackWrapper().getPutCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_PutStringAPI_Latency",
                    startTime,
                    "DS_Client_PutStringAPI_Success",
                    traceId);
            try {
                mDataStore.putString(region,
                        namespace,
                        mClientID,
                        "access_token",
                        key,
                        (String) object,
                        DataExpiryTypeValue,
                        expiryTimestamp,
                        eTag,
                        accessPolicy,
                        stringCallback);
            } catch (RemoteException remoteException) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "put string");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                // Reported synchronously on the calling thread, as in the other RemoteException
                // handlers.
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, remoteException);
            }

        } else if (object instanceof Integer) {
            String putIntLogMessage = String.format("put int API call for region: %s, namespace: %s and key: %s",
                    region, namespace, key);
            Log.d(TAG, putIntLogMessage);

            IPCPutResultCallback intCallback = getCallbackWrapper().getPutCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_PutIntAPI_Latency",
                    startTime,
                    "DS_Client_PutIntAPI_Success",
                    traceId);
            try {
                mDataStore.putInt(region,
                        namespace,
                        mClientID,
                        "access_token",
                        key,
                        (Integer) object,
                        DataExpiryTypeValue,
                        expiryTimestamp,
                        eTag,
                        accessPolicy,
                        intCallback);
            } catch (RemoteException remoteException) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "put int");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, remoteException);
            }
        } else if (object instanceof Boolean) {
            String putBooleanLogMessage = String.format("put boolean API call for region: %s, namespace: %s and key: %s",
                    region, namespace, key);
            Log.d(TAG, putBooleanLogMessage);

            IPCPutResultCallback booleanCallback = getCallbackWrapper().getPutCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_PutBoolAPI_Latency",
                    startTime,
                    "DS_Client_PutBoolAPI_Success",
                    traceId);
            try {
                mDataStore.putBoolean(region,
                        namespace,
                        mClientID,
                        "access_token",
                        key,
                        (Boolean) object,
                        DataExpiryTypeValue,
                        expiryTimestamp,
                        eTag,
                        accessPolicy,
                        booleanCallback);
            } catch (RemoteException ex) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "put boolean");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, ex);
            }
        } else {
            // Asynchronous, like the validation failures, even though the arguments already passed
            // validation.
            sendFailure(UNSUPPORTED_DATA_ERROR, callback, traceId);
        }
    }

    /**
     * Call to unregister the notification listener
     *
     * @param traceId          - traceId of current operation.
     * @param callback to receive callback for the operation
     */
    public synchronized void unsubscribe(int traceId, UnsubscribeResultCallback callback) {
        //Get the subscription id for traceId
        //Loop and for each subscription id, unsubscribe
        //Compute if all subscription ids are successful in unsubscription or not.
        if (isNull(mDataStore)) {
            // The caller-supplied trace id is the key under which subscriptions were recorded; no
            // new trace id is created here.
            sendFailure(CONNECTION_ERROR, callback, traceId);
            return;
        }

        Log.d(TAG, String.format("unsubscribe API call for traceId: %d", traceId));
        // Lookup by the trace id returned from the operation that created the subscriptions.
        Set<String> subscriptions = traceIdVsSubscriptionId.get(traceId);
        // An unknown trace id produces an UnsubscribeError; the empty set assigned below makes the
        // loop run zero times.
        if (subscriptions == null) {
            String errorMessage = String.format("Error while unsubscribing: No subscription present for subscription id %d", traceId);
            DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.UnsubscribeError, errorMessage);
            sendFailure(dataStoreError, callback, traceId);
            subscriptions = Collections.emptySet();
        } else if (subscriptions.isEmpty()) {

            // A known trace id with no remaining subscription ids counts as success, delivered
            // synchronously.
            Log.w(TAG, String.format("No subscription ids set found for subscriptionId %d`", traceId));
            callback.onSuccess();
            return;
        }

        // Every per-id wrapper receives this same counter, starting at the number of subscription
        // ids, and the same failure map, so the result can be combined across all ids of the trace
        // id.
        final AtomicInteger unsubscribedNumber = new AtomicInteger(subscriptions.size());
        final ConcurrentHashMap<String, String> failedSubscriptionIds = new ConcurrentHashMap<>();

        // One IPC unsubscribe request per subscription id; the map itself is also handed to each
        // wrapper.
        for (String subscriptionId : subscriptions) {
            try {
                IPCUnsubscribeResultCallback ipcUnsubscribeResultCallback =
                        getCallbackWrapper().getUnsubscribeResultCallback(callback,
                                traceId,
                                subscriptionId,
                                unsubscribedNumber,
                                failedSubscriptionIds,
                                traceIdVsSubscriptionId);
                // Uses the unsubscribe_v2 IPC entry point with the id taken from the map.
                mDataStore.unsubscribe_v2(mClientID, "access_token", subscriptionId, ipcUnsubscribeResultCallback);
            } catch (RemoteException ex) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "unsubscribe");
                DataStoreError remoteError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                Log.e(TAG, errorMessage, ex);
                // Called once for each id whose IPC call throws, so a caller can get several
                // onFailure calls for one unsubscribe.
                callback.onFailure(remoteError);
            }
        }
    }

    /**
     * Call to unregister all the registered NotificationListeners.
     */
    public void removeAllSubscriptions() {
        // ConcurrentHashMap key iteration is weakly consistent, so entries removed while the loop
        // runs do not throw ConcurrentModificationException.
        for (final Integer subsId : traceIdVsSubscriptionId.keySet()) {
            // The results are only logged; no outcome reaches the caller of
            // removeAllSubscriptions.
            unsubscribe(subsId, new UnsubscribeResultCallback() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, String.format("Successfully unsubscribed for id %s", subsId));
                }

                @Override
                public void onFailure(DataStoreError dataStoreError) {
                    Log.e(TAG, String.format("Error while unsubscribing for id %s : %s", subsId, dataStoreError.getErrorMessage()));
                }
            });
        }
    }

    /**
     * Call to retrieve the item from the Datastore.
     *
     * @param dataStoreUri of the data
     * @param callback     to receive callback for the operation
     * @return traceId of the data get operation
     */
    public <T> int get(DataStoreURI dataStoreUri, GetResultCallback<T> callback) {
        // Same null-URI behaviour as the URI-based put: a trace id is consumed and returned even
        // when the callback is null.
        if (checkNullOrEmpty(dataStoreUri)) {
            int traceId = getTraceId();
            sendInvalidArgumentFailure("dataStoreUri", traceId, callback);
            return traceId;
        }
        return get(dataStoreUri.getRegion(), dataStoreUri.getNamespace(), dataStoreUri.getKey(), callback);
    }

    /**
     * Call to retrieve the item from the Datastore.
     *
     * @param region    to get the data
     * @param namespace to get the data
     * @param key       to get the data
     * @param callback  to receive callback for the operation
     * @return traceId of the data get operation
     */
    public <T> int get(String region, String namespace, String key, GetResultCallback<T> callback) {
        long startSDKTime = System.currentTimeMillis();
        if (isNull(callback)) {
            Log.e(TAG, "Null, empty or invalid argument: callback");
            return -1;
        }
        int traceId = getTraceId();
        if (isNull(mDataStore)) {
            sendFailure(CONNECTION_ERROR, callback, traceId);
            return traceId;
        }

        String invalidParameters = validateRegionNamespaceAndKey(region, namespace, key);
        if (invalidParameters != null) {
            sendInvalidArgumentFailure(invalidParameters, traceId, callback);
            return traceId;
        }

        // getValue picks the typed IPC call from the callback's generic type argument, not from
        // any stored value.
        getValue(region, namespace, key, callback, traceId, startSDKTime);
        return traceId;
    }

    @SuppressWarnings("unchecked")
    <T> void getValue(String region, String namespace, String key, GetResultCallback<T> callback, int traceId, long startTime) {
        MetricEvent metricEvent = getMetricEvent(mMetricsManager, mClientID, region);
        // The callback's declared type argument selects which typed get is called.
        Type parameterType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

        // The reflective lookup above needs the callback's class to list a parameterized interface
        // first, as an anonymous new GetResultCallback<String>() {} does; a raw implementation
        // makes the ParameterizedType cast throw ClassCastException.
        if (parameterType.equals(String.class)) {
            String getStringLogMessage = String.format("get string API call for region:%s, namespace:%s and key: %s",
                    region, namespace, key);
            Log.d(TAG, getStringLogMessage);

            IPCGetResultCallback stringCallback = getCallbackWrapper().getGetCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_GetStringAPI_Latency",
                    startTime,
                    "DS_Client_GetStringAPI_Success",
                    traceId);
            try {
                // The get calls use the _v1 IPC entry points and carry no metadata.
                mDataStore.getString_v1(region, namespace, mClientID, "access_token", key, stringCallback);
            } catch (RemoteException remoteException) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "get string");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, remoteException);
            }
        } else if (parameterType.equals(Integer.class)) {
            IPCGetResultCallback intCallback = getCallbackWrapper().getGetCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_GetIntAPI_Latency",
                    startTime,
                    "DS_Client_GetIntAPI_Success",
                    traceId);
            String getIntLogMessage = String.format("get int API call for region:%s, namespace:%s and key: %s",
                    region, namespace, key);
            Log.d(TAG, getIntLogMessage);
            try {
                mDataStore.getInt_v1(region, namespace, mClientID, "access_token", key, intCallback);
            } catch (RemoteException remoteException) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "get int");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, remoteException);
            }
        } else if (parameterType.equals(Boolean.class)) {
            IPCGetResultCallback booleanCallback = getCallbackWrapper().getGetCallback(callback,
                    mMetricsManager,
                    metricEvent,
                    "DS_Client_GetBoolAPI_Latency",
                    startTime,
                    "DS_Client_GetBoolAPI_Success",
                    traceId);
            String getLongLogMessage = String.format("get boolean API call for region:%s, namespace:%s and key: %s",
                    region, namespace, key);
            Log.d(TAG, getLongLogMessage);
            try {
                mDataStore.getBoolean_v1(region, namespace, mClientID, "access_token", key, booleanCallback);
            } catch (RemoteException remoteException) {
                String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "get boolean");
                DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
                callback.onFailure(dataStoreError, traceId);
                Log.e(TAG, errorMessage, remoteException);
            }
        } else {
            // A callback typed, for example, GetResultCallback<Long> ends here with
            // UNSUPPORTED_DATA_ERROR delivered asynchronously.
            sendFailure(UNSUPPORTED_DATA_ERROR, callback, traceId);
        }
    }

    /**
     * Synchronized on the same monitor as unsubscribe; Java intrinsic locks are reentrant, so the
     * unsubscribe calls made from removeAllSubscriptions here do not block.
     */
    public synchronized void disconnect() {
        long disconnectAPIStartTime = System.currentTimeMillis();
        // A second disconnect, or one on a client that never connected, only logs a warning.
        if (mConnectionState == ConnectionState.CONNECTED) {
            MetricEvent metricEvent = getMetricEvent(mMetricsManager, mClientID, null);
            mDataStoreServiceClient.unbindServiceV2(mContext);
            // Runs while mDataStore is still set, so each unsubscribe passes its connection check
            // and sends its IPC requests.
            removeAllSubscriptions();
            callDisconnectCallback();
            // Cleared after the unsubscribes; from here every operation's null check yields
            // CONNECTION_ERROR.
            mDataStore = null;
            metricEvent.addLong("DS_Client_DisconnectAPI_Latency", System.currentTimeMillis() - disconnectAPIStartTime);
            metricEvent.addLong("DS_Client_DisconnectAPI_Success", MetricsConstants.SUCCESS_RESULT);
            mMetricsManager.publish(metricEvent);
            // The state changes last, so isConnected keeps returning true during the steps above.
            mConnectionState = ConnectionState.DISCONNECTED;
        } else {
            Log.w(TAG, "Service is not connected hence not doing anything");
        }
    }

    /**
     * Call to retrieve all the namespaces in a region.
     *
     * @param region   of the data
     * @param callback to receive callback for the operation
     * @return traceId of the get operation.
     */
    public int getAllNamespaces(String region, GetResultCallback<Object[]> callback) {
        // Unlike the other operations, this one records no start time and uses a wrapper that
        // receives no metrics.
        if (isNull(callback)) {
            Log.e(TAG, "Null, empty or invalid argument: callback");
            return -1;
        }

        int traceId = getTraceId();

        if (isNull(mDataStore)) {
            sendFailure(CONNECTION_ERROR, callback, traceId);
            return traceId;
        }

        // Only the region is validated; a failure names just "region".
        if (!ArgumentValidatorUtils.validateRegion(region)) {
            sendInvalidArgumentFailure("region", traceId, callback);
            return traceId;
        }

        String getAllNamespacesLogMessage = String.format("getAllNamespaces API call for region:%s ",
                region);
        Log.d(TAG, getAllNamespacesLogMessage);

        // The wrapper receives only the caller's callback and trace id.
        IPCGetResultCallback getAllNamespacesCallback = getCallbackWrapper().getGetAllNamespacesCallback(callback, traceId);
        try {
            mDataStore.getAllNamespaces(region, mClientID, "access_token", getAllNamespacesCallback);
        } catch (RemoteException e) {
            String errorMessage = String.format("Remote exception occurred while performing '%s' operation", "getAllNamespaces");
            DataStoreError dataStoreError = new DataStoreError(DataStoreError.ErrorCode.IPCError, errorMessage);
            callback.onFailure(dataStoreError, traceId);
            Log.e(TAG, errorMessage, e);
        }
        return traceId;
    }

    static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * && binds tighter than ||, so this is true for null, for an empty Collection, or for an empty
     * String; any other object counts as present.
     */
    boolean checkNullOrEmpty(Object object) {
        return isNull(object)
                || (object instanceof Collection) && ((Collection<?>) object).isEmpty()
                || (object instanceof String) && ((String) object).isEmpty();
    }

    /**
     * Collects the names of every failing parameter rather than stopping at the first one, so one
     * error message can list several.
     */
    private String validateRegionNamespaceAndKey(final String region, final String namespace, final String key) {
        StringBuilder builder = new StringBuilder();

        if (!ArgumentValidatorUtils.validateRegion(region)) {
            builder.append(", ").append("region");
        }
        // Uses the object-modification namespace pattern, which allows underscores anywhere.
        if (!ArgumentValidatorUtils.validateNamespace(namespace, NAMESPACE_PATTERN_FOR_OBJECT_MODIFICATION)) {
            builder.append(", ").append("namespace");
        }
        if (!ArgumentValidatorUtils.validateKey(key)) {
            builder.append(", ").append("key");
        }
        if (builder.length() == 0) {
            return null;
        }
        // Strips the leading ", " separator: with region and key invalid the builder holds ",
        // region, key" and the result is "region, key".
        return builder.substring(2);
    }

    /**
     * Same joining scheme as validateRegionNamespaceAndKey, but without a key and with the
     * namespace-creation pattern.
     */
    private String validateRegionAndNamespace(final String region, final String namespace) {
        StringBuilder builder = new StringBuilder();

        if (!ArgumentValidatorUtils.validateRegion(region)) {
            builder.append(", ").append("region");
        }
        // A namespace that begins with an underscore can satisfy the object pattern but not this
        // one.
        if (!ArgumentValidatorUtils.validateNamespace(namespace, NAMESPACE_PATTERN_FOR_NAMESPACE_MODIFICATION)) {
            builder.append(", ").append("namespace");
        }

        if (builder.length() == 0) {
            return null;
        }
        return builder.substring(2);
    }

    /**
     * Returns null when there is no metadata, no timestamp, or a timestamp that validates;
     * otherwise returns an InvalidExpiryTimeError carrying the validator's message.
     */
    protected DataStoreError validateExpiryTimestamp(PutMetadata putMetadata) {
        if (putMetadata == null) {
            return null;
        }
        String expiryTimestamp = putMetadata.getExpiryTimestamp();
        // isEmpty treats only null and "" as no expiry; a whitespace-only string is still passed
        // to TimeUtils.
        if (StringUtils.isEmpty(expiryTimestamp)) {
            // Empty timestamp is valid timestamp indicating no expiry.
            return null;
        }
        try {
            TimeUtils.validateTimestamp(expiryTimestamp);
        } catch (InvalidTimestampException e) {
            String errorMessage = "ExpiryTimeStamp validation failed for " + expiryTimestamp + ", Error: " + e.getMessage();
            return new DataStoreError(DataStoreError.ErrorCode.InvalidExpiryTimeError, errorMessage);
        }
        return null;
    }

    private void callDisconnectCallback() {
    }

    /**
     * Every event carries the ingress tag; the client name and region tags are added only when
     * non-null, so connect and disconnect events have no region.
     */
    private static MetricEvent getMetricEvent(MetricsManager mMetricsManager, final String clientName, final String region) {
        final MetricEvent e = mMetricsManager.getNewMetricEvent();
        e.addString("DS_Ingress", DataStoreIngress.JavaClient.name());
        if (clientName != null) {
            e.addString("DS_Client_Name", clientName);
        }
        if (region != null) {
            e.addString("DS_Region_Name", region);
        }
        return e;
    }
}
