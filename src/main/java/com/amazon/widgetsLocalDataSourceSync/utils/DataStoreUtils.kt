package com.amazon.widgetsLocalDataSourceSync.utils

import android.content.Context
import android.util.Log
import com.amazon.alexa.datastore.client.DataStoreClient
import com.amazon.alexa.datastore.client.DataStoreURI
import com.amazon.alexa.datastore.client.PutMetadata
import com.amazon.alexa.datastore.client.callback.ConnectionCallback
import com.amazon.alexa.datastore.client.callback.CreateNamespaceResultCallback
import com.amazon.alexa.datastore.client.callback.GetResultCallback
import com.amazon.alexa.datastore.client.callback.PutResultCallback
import com.amazon.alexa.datastore.client.error.DataStoreError
import com.amazon.widgetsLocalDataSourceSync.model.DataStoreItem

/**
 *  Helper to write items to the DataStore through the DS client
 */
class DataStoreUtils(private val context: Context, private val callback: DataStoreUtilsCallback?) {

    companion object {
        private val TAG = DataStoreUtils::class.java.simpleName

        /**
         * Create a Datastore URI from a region and namespace and key string
         * @param region the region
         * @param namespace the namespace of where to write to
         * @param key key associated with the namespace/region
         * @return DataStoreURI built as "datastore://region/namespace/key" or null if something wrong happen during this creation
         */
        fun dataStoreURIFactory(region: String, namespace: String, key: String): DataStoreURI? {
            // The parts are joined verbatim without escaping. A value containing '/' or other URI
            // characters changes how parse splits the path. Callers treat a null result as invalid
            // input.
            return DataStoreURI.parse("datastore://$region/$namespace/$key")
        }
    }
    /**
     * A callback interfaces for DS live query interactions
     */
    interface DataStoreUtilsCallback {
        /**
         * Called when write to dataStore is finished
         * @param success if write success
         * @param error if failure contains the DS error
         */
        fun onWriteFinish(success: Boolean, error: DataStoreError?)
    }

    /**
     * An other callback interfaces for namespace interactions
     */
    internal interface NamespaceCallback {
        /**
         * Called when namespace creation is finished
         * @param success True if namespace creation success
         * @param traceId Trace id
         * @param error if failure contains the DS error
         */
        fun onCreateNameSpaceIfNeededFinish(success: Boolean, traceId: Int, error: DataStoreError?)
    }

    /**
     * An other callback interfaces for access interactions
     */
    internal interface AccessCallback {
        /**
         * Called when access update is finished
         * @param success True if access update success
         * @param traceId Trace id
         * @param error If failure contains the DS error
         */
        fun onWriteAccessIfNeededFinish(success: Boolean, traceId: Int, error: DataStoreError?)
    }

    fun writeItemToDataStore(
        item: DataStoreItem,
        region: String,
        namespace: String,
        key: String,
        accessPolicyId: String,
        access: String?
    ) {
        // The item is wrapped in a one-element list with singleItem true, so it is stored as a
        // plain JSON object, not as an array.
        writeItemsToDataStore(listOf(item), region, namespace, key, accessPolicyId, access, true)
    }

    fun writeItemsToDataStore(
        items: List<DataStoreItem>,
        region: String,
        namespace: String,
        key: String,
        accessPolicyId: String,
        access: String?,
        singleItem: Boolean
    ) {
        val datastoreURI = dataStoreURIFactory(region, namespace, key)
        // An unparsable URI is reported as InvalidArgumentError before any connection is opened.
        if (datastoreURI == null) {
            Log.e(TAG, "fail to create DataStoreURI")
            callback?.onWriteFinish(
                false,
                DataStoreError(DataStoreError.ErrorCode.InvalidArgumentError, "fail to create DataStoreURI")
            )
        } else {
            writeItemsToDataStore(items, datastoreURI, accessPolicyId, access, singleItem)
        }
    }

    /**
     * Execute a write operation for a list of items to specified data store uri
     * @param items List of items to update to Datastore
     * @param datastoreURI the datastore URI to write the items to
     * @param accessPolicyId access policy id attached to the written items
     * @param access can be null when not updating access
     * @param singleItem true if the expected objects to write on Datastore are not within array
     */
    fun writeItemsToDataStore(
        items: List<DataStoreItem>,
        datastoreURI: DataStoreURI,
        accessPolicyId: String,
        access: String?,
        singleItem: Boolean
    ) {
        Log.i(TAG, "Start sync $datastoreURI with $items")
        DataStoreClient.connect(
            context,
            object : ConnectionCallback {
                override fun onConnect(client: DataStoreClient?) {
                    // client null check
                    if (client == null) {
                        Log.e(TAG, "DataStoreClient failed to initialized after connection")
                        return
                    }
                    val region: String = datastoreURI.region
                    val namespace: String = datastoreURI.namespace
                    // Region and namespace come from the parsed URI, so the namespace check and
                    // the access check target the same place the item is written to.
                    createNameSpaceIfNeeded(client, region, namespace, object : NamespaceCallback {
                        override fun onCreateNameSpaceIfNeededFinish(success: Boolean, traceId: Int, error: DataStoreError?) {
                            // On success make sure the access is up to date before writing
                            if (success) {
                                // The steps are chained inside callbacks so they run in order:
                                // namespace first, then the access record, then the item. Every
                                // step is asynchronous, so the result only arrives through
                                // onWriteFinish.
                                writeAccessIfNeeded(
                                    client,
                                    region,
                                    namespace,
                                    access,
                                    object : AccessCallback {
                                        override fun onWriteAccessIfNeededFinish(success: Boolean, traceId: Int, error: DataStoreError?) {
                                            // Proceed to write to datastore even if the access update failed
                                            if (!success) {
                                                Log.e(TAG, "Access update fail: may introduce fail on writing to DS! Error: $error, TraceId: $traceId")
                                            }
                                            writeToDataStoreTask(
                                                client,
                                                items,
                                                datastoreURI,
                                                accessPolicyId,
                                                singleItem
                                            )
                                        }
                                    }
                                )
                            } else {
                                Log.e(TAG, "Write aborted: Namespace creation fail! Error: $error, TraceId: $traceId")
                                callback?.onWriteFinish(false, error)
                                // Only this failure path disconnects here. On the success path the
                                // client stays open, and the put callbacks in writeToDataStoreTask
                                // close it once the item write ends.
                                client.disconnect()
                            }
                        }
                    })
                }

                override fun onFailure(e: DataStoreError?) {
                    Log.e(TAG, "Unable to connect DatastoreClient Error: $e")
                    callback?.onWriteFinish(false, e)
                }
            }
        )
    }

    private fun createAccess(
        client: DataStoreClient,
        uri: DataStoreURI,
        callback: AccessCallback? = null,
        value: String = "",
        accessPolicyId: String = ""
    ) {
        client.put(uri, value, object : PutResultCallback {
            override fun onSuccess(traceId: Int) {
                Log.i(TAG, "Write access to DS success! DataStoreURI: $uri, TraceId: $traceId")
                // On success no DS error exists, so null is passed.
                callback?.onWriteAccessIfNeededFinish(true, traceId, null)
            }

            /**
             * Log failure to put creation
             * Pass to the callback the error
             * @param error DS Error describing why the creation failed
             * @param traceId trace ID
             */
            override fun onFailure(error: DataStoreError, traceId: Int) {
                Log.e(TAG, "Write access to DS failure! Error: $error, TraceId: $traceId")
                callback?.onWriteAccessIfNeededFinish(false, traceId, error)
            }
        }, PutMetadata.Builder().withAccessPolicyId(accessPolicyId).build())
    }

    /**
     * Will get the current access value of specified namespace
     * If current access value is found check if outdated
     * if current access value is not found or outdated will update it
     * @param client connected datastore client
     * @param region the region to check
     * @param namespace the namespace of the region to check for
     * @param access The access object to write to datastore
     * @param callback callback to notify the calling thread for success/failure
     */
    internal fun writeAccessIfNeeded(
        client: DataStoreClient,
        region: String,
        namespace: String,
        access: String?,
        callback: AccessCallback?
    ) {
        val uri = dataStoreURIFactory(region, "_access", "_default")
        if (uri == null) {
            Log.e(TAG, "fail to create access: Region or namespace invalid")
            // No DataStore call was made, so there is no trace id or DS error to pass on. The
            // values 0 and null are reported instead.
            callback?.onWriteAccessIfNeededFinish(false, 0, null)
        } else {
            client.get(uri, object : GetResultCallback<String> {
                override fun onSuccess(currentAccess: String?, traceId: Int) {
                    // Compare access with current access to check if up to date
                    // else if current access does not exist or is outdated
                    // will update datastore current access to access param
                    if ((currentAccess.isNullOrEmpty() && !access.isNullOrEmpty()) ||
                        currentAccess != access
                    ) {
                        Log.i(TAG, "Current access value not found or is outdated, refreshing access for namespace $namespace")
                        // No policy id is passed here, so the record is written with the default
                        // accessPolicyId. A null access is stored as "".
                        createAccess(client, uri, callback, access ?: "")
                    } else {
                        Log.i(TAG, "access already up to date")
                        // The get's trace id is reported, since no put was issued.
                        callback?.onWriteAccessIfNeededFinish(true, traceId, null)
                    }
                }

                // Failing to read the current value stops the access write. The caller in
                // writeItemsToDataStore still goes on to write the item.
                override fun onFailure(error: DataStoreError?, traceId: Int) {
                    Log.e(TAG, "Current access value retrieval on DS failure! Error: $error, TraceId: $traceId")
                    Log.i(TAG, "can't retrieve current access value on: $region, creating region with namespace $namespace")
                    // If current access retrieve failed then prevent from creating a new one
                    callback?.onWriteAccessIfNeededFinish(false, traceId, error)
                }
            })
        }
    }

    /**
     * Will create namespace/region if not already on datastore
     * @param client connected datastore client
     * @param region the region to check
     * @param namespace the namespace of the region to check for
     * @param callback callback to notify the calling thread for success/failure
     */
    internal fun createNameSpaceIfNeeded(
        client: DataStoreClient,
        region: String,
        namespace: String,
        callback: NamespaceCallback
    ) {
        // Will Handle creating namespace callback for code clarity
        val createCallback = object : CreateNamespaceResultCallback {
            override fun onSuccess(traceId: Int) {
                Log.i(TAG, "success to create $region / $namespace")
                callback.onCreateNameSpaceIfNeededFinish(true, traceId, null)
            }

            override fun onFailure(error: DataStoreError?, traceId: Int) {
                Log.e(TAG, "Namespace creation on DS failure! $region / $namespace  Error: $error, TraceId: $traceId")
                callback.onCreateNameSpaceIfNeededFinish(false, traceId, error)
            }
        }
        // GetAllNamespaces callback to create this namespace if not found
        client.getAllNamespaces(
            region,
            object : GetResultCallback<Array<Any>> {
                override fun onSuccess(namespaces: Array<Any>?, traceId: Int) {
                    // check if namespace already exist on region if none exist create new namespace
                    if (!namespaces.isNullOrEmpty() && namespaces.contains(namespace)) {
                        Log.i(TAG, "Namespace/region already exist $region / $namespace")
                        callback.onCreateNameSpaceIfNeededFinish(true, traceId, null)
                    } else {
                        Log.i(TAG, "Namespace not found $namespace on $region, creating region with namespace $namespace")
                        //  create new namespace
                        client.createNamespace(region, namespace, createCallback)
                    }
                }

                override fun onFailure(error: DataStoreError?, traceId: Int) {
                    Log.e(TAG, "Namespace retrieval on DS failure! Error: $error, TraceId: $traceId")
                    Log.i(TAG, "can't retrieve region: $region, creating region with namespace $namespace")
                    // Creation is still tried when the listing fails. createCallback then reports
                    // the createNamespace result, not the listing error.
                    client.createNamespace(region, namespace, createCallback)
                }
            }
        )
    }

    /**
     * Handles the write operation on a connected client
     * @param dataStoreClient connected datastore client
     * @param items list of objects to write to datastore
     * @param datastoreURI the uri (region/namespace/key) the items are written to
     * @param accessPolicyId access policy id attached to the written items
     * @param singleItem true to write only the first item as a single object, false to write the items as an array
     */
    internal fun writeToDataStoreTask(
        dataStoreClient: DataStoreClient,
        items: List<DataStoreItem>,
        datastoreURI: DataStoreURI,
        accessPolicyId: String?,
        singleItem: Boolean
    ) {
        // Callback handling if the object write success or failure
        val putResultCallback = object : PutResultCallback {
            /**
             * Log success and notify the callback
             * @param traceId the trace Id of this operation
             */
            override fun onSuccess(traceId: Int) {
                Log.i(TAG, "Write to DS success! Namespace: $datastoreURI.namespace, TraceId: $traceId")
                // The outcome is reported before the client is disconnected.
                callback?.onWriteFinish(true, null)
                dataStoreClient.disconnect()
            }

            /**
             * Log failure to put creation
             * and pass to the callback the error
             * @param error DS Error describing why the creation failed
             * @param traceId trace ID
             */
            override fun onFailure(error: DataStoreError, traceId: Int) {
                Log.e(TAG, "Write to DS failure! Error: $error, TraceId: $traceId")
                callback?.onWriteFinish(false, error)
                dataStoreClient.disconnect()
            }
        }
        // Prepare access before upload
        val metadata = PutMetadata.Builder().withAccessPolicyId(accessPolicyId).build()
        // prepare the json from object to write into DS
        val jsonString = if (singleItem) {
            // Requires a non-empty list. first() throws NoSuchElementException on an empty list,
            // and this happens before the try below. Items after the first are ignored.
            DataStoreItem.getJsonStringForDataStoreItem(items.first())
        } else {
            // Writes the whole list as one JSON array under the single key of datastoreURI.
            DataStoreItem.getJsonStringForDataStoreItemsArray(items)
        }
        Log.i(TAG, "Attempt to write $jsonString on namespace: ${datastoreURI.namespace} key: ${datastoreURI.key}")
        try {
            // Only an IllegalArgumentException thrown synchronously by put is turned into an
            // onWriteFinish failure. Errors raised later arrive through putResultCallback.
            dataStoreClient.put(datastoreURI, jsonString, putResultCallback, metadata)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Fail to put items on DS", e)
            callback?.onWriteFinish(false, DataStoreError(DataStoreError.ErrorCode.InvalidArgumentError, e.toString()))
            dataStoreClient.disconnect()
        }
    }
}
