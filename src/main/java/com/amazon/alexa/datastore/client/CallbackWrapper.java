package com.amazon.alexa.datastore.client;

import android.util.Log;

import com.amazon.alexa.datastore.client.callback.CreateNamespaceResultCallback;
import com.amazon.alexa.datastore.client.callback.GetResultCallback;
import com.amazon.alexa.datastore.client.callback.PutResultCallback;
import com.amazon.alexa.datastore.client.callback.UnsubscribeResultCallback;
import com.amazon.alexa.datastore.client.error.DataStoreError;
import com.amazon.alexa.datastore.metrics.MetricsConstants;
import com.amazon.alexa.datastore.client.utils.metrics.MetricsManager;
import com.amazon.alexa.datastore.service.client.IPCCreateNamespaceResultCallback;
import com.amazon.alexa.datastore.service.client.IPCDataStoreError;
import com.amazon.alexa.datastore.service.client.IPCGetResultCallback;
import com.amazon.alexa.datastore.service.client.IPCParcelableObject;
import com.amazon.alexa.datastore.service.client.IPCPutResultCallback;
import com.amazon.alexa.datastore.service.client.IPCUnsubscribeResultCallback;
import com.amazon.minerva.client.common.api.MetricEvent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used to wrap the callback objects passed by client into the IPC
 * library callback objects, which will passed into AIDL methods.
 */
public class CallbackWrapper {
    private static final String TAG = CallbackWrapper.class.getName();

    /**
     * Gets the instance of {@link IPCCreateNamespaceResultCallback} which can be
     * passed to IPC library AIDL methods to get createNamespaces callbacks from
     * IPC layer. Implements the {@link IPCCreateNamespaceResultCallback} methods
     * which forward all callbacks to client's {@link CreateNamespaceResultCallback}
     * methods.
     *
     * @param createNamespaceResultCallback Callback object of the client which
     * callbacks will be forwarded by the callback object generated here. All create
     * Namespace callbacks from IPC module need to be forwarded to the client specific
     * Callbacks.
     * @return Instance of {@link IPCCreateNamespaceResultCallback}
     */
    public IPCCreateNamespaceResultCallback getCreateNamespaceCallback(CreateNamespaceResultCallback createNamespaceResultCallback,
                                                                       MetricsManager metricsManager,
                                                                       MetricEvent metricEvent,
                                                                       String latencyMetricName,
                                                                       long startTime,
                                                                       String successMetricName,
                                                                       int traceId) {
        // The metric is published before the client callback runs, so it is recorded even if the
        // client callback throws.
        IPCCreateNamespaceResultCallback ipcCreateNamespaceCallback = new IPCCreateNamespaceResultCallback.Stub() {
            @Override
            public void onSuccess() {
                // Latency is measured from startTime, so the caller must take startTime with
                // System.currentTimeMillis().
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.SUCCESS_RESULT);
                createNamespaceResultCallback.onSuccess(traceId);
            }

            @Override
            public void onFailure(IPCDataStoreError ipcDataStoreError) {
                Log.e(TAG, String.format("Create namespace onFailure callback, Error: %s",
                        ipcDataStoreError.getErrorMessage()));
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.FAILURE_RESULT);
                // The IPC error becomes the client-facing DataStoreError. The traceId is passed
                // back so the client can match this result to its request.
                DataStoreError dataStoreError = new DataStoreError(ipcDataStoreError);
                createNamespaceResultCallback.onFailure(dataStoreError, traceId);
            }
        };
        return ipcCreateNamespaceCallback;
    }

    /**
     * Gets the instance of {@link IPCPutResultCallback} which can be passed to
     * IPC library AIDL methods to get Put and CreateKey callbacks from IPC layer.
     * Implements the {@link IPCPutResultCallback} methods which forward all callbacks
     * to client's {@link PutResultCallback} methods.
     *
     * @param putResultCallback Callback object of the client which callbacks will be
     * forwarded by the callback object generated here. All Put and createKey callbacks
     * from IPC module need to be forwarded to the client specific Callbacks.
     * @return Instance of {@link IPCPutResultCallback}
     */
    public IPCPutResultCallback getPutCallback(PutResultCallback putResultCallback,
                                               MetricsManager metricsManager,
                                               MetricEvent metricEvent,
                                               String latencyMetricName,
                                               long startTime,
                                               String successMetricName,
                                               int traceId) {
        // This works like the create-namespace wrapper: metrics first, then the client callback.
        // It serves both Put and CreateKey requests.
        IPCPutResultCallback ipcPutResultCallback = new IPCPutResultCallback.Stub() {
            @Override
            public void onSuccess() {
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.SUCCESS_RESULT);
                putResultCallback.onSuccess(traceId);
            }

            @Override
            public void onFailure(IPCDataStoreError ipcDataStoreError) {
                Log.e(TAG, String.format("Put onFailure callback, Error: %s",
                        ipcDataStoreError.getErrorMessage()));
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.FAILURE_RESULT);
                DataStoreError dataStoreError = new DataStoreError(ipcDataStoreError);
                putResultCallback.onFailure(dataStoreError, traceId);
            }
        };
        return ipcPutResultCallback;
    }

    /**
     * Gets the instance of {@link IPCGetResultCallback} which can be passed to IPC
     * library AIDL methods to get Get callbacks from IPC layer. Implements the
     * {@link IPCGetResultCallback} methods which forward all callbacks to client's
     * {@link GetResultCallback} methods.
     *
     * @param getResultCallback Callback object of the client which callbacks will be
     * forwarded by the callback object generated here. All Get callbacks from IPC
     * module need to be forwarded to the client specific Callbacks.
     * @return Instance of {@link IPCGetResultCallback}
     */
    public <T> IPCGetResultCallback getGetCallback(GetResultCallback<T> getResultCallback,
                                                   MetricsManager metricsManager,
                                                   MetricEvent metricEvent,
                                                   String latencyMetricName,
                                                   long startTime,
                                                   String successMetricName,
                                                   int traceId) {
        IPCGetResultCallback ipcGetResultCallback = new IPCGetResultCallback.Stub() {
            @Override
            public void onSuccess(IPCParcelableObject parcelable) {
                // A null parcel and a null payload both arrive as a successful null value. The
                // cast is unchecked because T is erased, so no type check happens here.
                T value = (parcelable != null && parcelable.getObject() != null)
                        ? (T) parcelable.getObject() : null;
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.SUCCESS_RESULT);
                getResultCallback.onSuccess(value, traceId);
            }

            @Override
            public void onFailure(IPCDataStoreError ipcDataStoreError) {
                Log.e(TAG, String.format("Get onFailure callback, Error: %s",
                        ipcDataStoreError.getErrorMessage()));
                recordMetrics(metricsManager, metricEvent, latencyMetricName, startTime, successMetricName,
                        MetricsConstants.FAILURE_RESULT);
                DataStoreError dataStoreError = new DataStoreError(ipcDataStoreError);
                getResultCallback.onFailure(dataStoreError, traceId);
            }
        };
        return ipcGetResultCallback;
    }

    /**
     * Gets the instance of {@link IPCGetResultCallback} which can be passed to IPC
     * library AIDL methods to get Get callbacks for list of namespaces from IPC layer.
     * Implements the {@link IPCGetResultCallback} methods which forward all callbacks
     * to client's {@link GetResultCallback} methods.
     *
     * @param getResultCallback Callback object of the client which callbacks will be
     * forwarded by the callback object generated here. All Get callbacks from IPC
     * module need to be forwarded to the client specific Callbacks.
     * @return Instance of {@link IPCGetResultCallback}
     */
    public <T> IPCGetResultCallback getGetAllNamespacesCallback(GetResultCallback<T> getResultCallback,
                                                                int traceId) {
        // Unlike the other wrappers, this one records no metrics and takes no MetricEvent.
        IPCGetResultCallback ipcGetResultCallback = new IPCGetResultCallback.Stub() {
            @Override
            public void onSuccess(IPCParcelableObject parcelable) {
                T value = (parcelable != null && parcelable.getObject() != null)
                        ? (T) parcelable.getObject() : null;
                getResultCallback.onSuccess(value, traceId);
            }

            @Override
            public void onFailure(IPCDataStoreError ipcDataStoreError) {
                Log.e(TAG, String.format("getAllNamespaces onFailure callback, Error: %s",
                        ipcDataStoreError.getErrorMessage()));
                DataStoreError dataStoreError = new DataStoreError(ipcDataStoreError);
                getResultCallback.onFailure(dataStoreError, traceId);
            }
        };
        return ipcGetResultCallback;
    }

    /**
     * Gets the instance of {@link IPCUnsubscribeResultCallback} which can be passed to IPC
     * library AIDL methods to get unsubscribe callbacks from IPC layer. Implements the
     * {@link IPCUnsubscribeResultCallback} methods which forward all callbacks to client's
     * {@link UnsubscribeResultCallback} methods.
     *
     * @param unsubscribeResultCallback Callback object of the client which callbacks will be
     * forwarded by the callback object generated here. Callback from IPC module need to be
     * forwarded to the client specific Callbacks.
     * @param traceId Trace identifier of the unsubscribe request
     * @param subscriptionId Subscription Id to unsubscribe
     * @param callbackCount No. of callbacks from IPC layer to be fetched.
     * @param failures Map to store the error information
     * @param traceVsSubscriptionIds Map to store the list of subscription Id for the traceId
     * @return Instance of {@link IPCUnsubscribeResultCallback}
     */
    public IPCUnsubscribeResultCallback getUnsubscribeResultCallback(final UnsubscribeResultCallback unsubscribeResultCallback,
                                                                     final int traceId,
                                                                     final String subscriptionId,
                                                                     final AtomicInteger callbackCount,
                                                                     final Map<String, String> failures,
                                                                     final Map<Integer, Set<String>> traceVsSubscriptionIds) {
        // One unsubscribe request fans out into one IPC call per subscription id. All of those
        // callbacks share callbackCount, failures and traceVsSubscriptionIds. The client hears
        // once, when the shared count reaches zero.
        return new IPCUnsubscribeResultCallback.Stub() {

            @Override
            public void onSuccess() {
                handleClientCallback(callbackCount, unsubscribeResultCallback, failures, traceVsSubscriptionIds, traceId);
            }

            @Override
            public void onFailure(IPCDataStoreError ipcDataStoreError) {
                Log.e(TAG, String.format("UnsubscribeResultCallback onFailure callback, Error: %s",
                        ipcDataStoreError.getErrorMessage()));
                // The failure is stored before the count is decremented. That way the callback
                // that brings the count to zero sees every failure.
                failures.put(subscriptionId, ipcDataStoreError.getErrorMessage());
                handleClientCallback(callbackCount, unsubscribeResultCallback, failures, traceVsSubscriptionIds, traceId);
            }

            private void handleClientCallback(final AtomicInteger callbackCount,
                                              final UnsubscribeResultCallback unsubscribeResultCallback,
                                              final Map<String, String> failures,
                                              final Map<Integer, Set<String>> traceVsSubscriptionIds,
                                              final int traceId) {
                // decrementAndGet lets exactly one callback see zero, even when callbacks arrive
                // on different threads. callbackCount must start at the number of IPC calls made.
                // With a null client callback the count still drops but nothing is reported.
                if (callbackCount.decrementAndGet() == 0 && unsubscribeResultCallback != null) {
                    if (failures.isEmpty()) {
                        unsubscribeResultCallback.onSuccess();
                        // After full success the trace's entry is removed.
                        traceVsSubscriptionIds.remove(traceId);
                    } else {
                        StringBuilder errorMessageBuilder =
                                new StringBuilder("Error while unsubscribing.");
                        // For example, one failure gives "Error while unsubscribing. Subscription
                        // Id a failed due to x."
                        for (Map.Entry<String, String> entry : failures.entrySet()) {
                            errorMessageBuilder.append(
                                    String.format(" Subscription Id %s failed due to %s.", entry.getKey(),
                                            entry.getValue()));
                        }
                        unsubscribeResultCallback.onFailure(new DataStoreError(DataStoreError.ErrorCode.UnsubscribeError,
                                errorMessageBuilder.toString()));
                        // After a partial failure the entry is kept but trimmed to the ids that
                        // failed, so it no longer lists the ones that unsubscribed.
                        Set<String> subscriptionIds = traceVsSubscriptionIds.get(traceId);
                        if (subscriptionIds != null) {
                            subscriptionIds.retainAll(failures.keySet());
                        }
                    }
                }
            }
        };
    }

    /**
     * Adds the elapsed milliseconds and the result count to the given event, then publishes it.
     * The event passed in is changed in place.
     */
    private void recordMetrics(final MetricsManager metricsManager,
                               final MetricEvent event,
                               final String latencyMetricName,
                               final long startTime,
                               final String resultCountMetricName,
                               final long resultCount) {
        event.addLong(latencyMetricName, System.currentTimeMillis() - startTime);
        event.addLong(resultCountMetricName, resultCount);
        metricsManager.publish(event);
    }
}
