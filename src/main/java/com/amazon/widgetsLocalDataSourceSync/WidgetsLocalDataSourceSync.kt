/*
 * Pushes locally built widget content for one packageId into the data store. pushContent asks
 * getDataToPush to load the package's composition config, arrange the given items with
 * LocalCompositionBuilder and LiveTVContentOrganizer, and transform the result into widget pages.
 * It then loads the same config again to read the region, access, namespace and contentKey for the
 * write. Each failure path sends false and an InvalidArgumentError to the optional callback and
 * logs an error. On the write path the callback is handed to DataStoreUtils instead.
 */
package com.amazon.widgetsLocalDataSourceSync

import android.content.Context
import android.util.Log
import com.garmenex.video.content.model.Composition
import com.garmenex.video.content.model.ContentItem
import com.garmenex.video.content.model.ContentPage
import com.garmenex.video.content.model.widget.WidgetContentItem
import com.amazon.alexa.datastore.client.error.DataStoreError
import com.amazon.widgetsLocalDataSourceSync.action.DeepLinkActionBuilderFactory
import com.amazon.widgetsLocalDataSourceSync.composition.AndroidStaticFileConfigProvider
import com.amazon.widgetsLocalDataSourceSync.composition.LiveTVContentOrganizer
import com.amazon.widgetsLocalDataSourceSync.composition.LocalCompositionBuilder
import com.amazon.widgetsLocalDataSourceSync.composition.RequestContextFactory
import com.amazon.widgetsLocalDataSourceSync.model.asDataStoreItem
import com.amazon.widgetsLocalDataSourceSync.transformer.WidgetContentTransformer
import com.amazon.widgetsLocalDataSourceSync.utils.DataStoreUtils

/**
 * The constructor is private, so outside code only uses the companion functions.
 */
class WidgetsLocalDataSourceSync private constructor() {

    companion object {
        private val TAG: String = WidgetsLocalDataSourceSync::class.java.simpleName
        fun pushContent(
            context: Context,
            packageId: String,
            items: List<ContentItem>,
            callback: DataStoreUtils.DataStoreUtilsCallback?
        ) {
            Log.i(TAG, "Start refresh for: $packageId ${items.joinToString()}")

            // Null here means the composition config for packageId could not be loaded, because
            // getDataToPush has no other null path.
            val dataToPush = getDataToPush(context, packageId, items)
            if (dataToPush == null) {
                // Something failed while trying to get the data to be pushed
                val requestContext = RequestContextFactory.getRequestContext(context, packageId)
                callback?.onWriteFinish(
                    false,
                    DataStoreError(
                        DataStoreError.ErrorCode.InvalidArgumentError,
                        "Widget with packageId: $packageId fail to create content for:${requestContext.namespace}"
                    )
                )
                Log.e(TAG, "Widget with packageId: $packageId not found")
            } else {
                // The config is read a second time because getDataToPush returns only the pages. A
                // null here means this second read failed.
                val widgetsCompositionConfig =
                    AndroidStaticFileConfigProvider.getWidgetsCompositionConfigFromId(
                        context, packageId
                    )
                if (widgetsCompositionConfig != null) {
                    // additionalParams values are untyped. A missing key gives null, but a present
                    // non-String value makes this cast throw ClassCastException out of
                    // pushContent.
                    val region =
                        widgetsCompositionConfig.additionalParams["region"] as String?
                    if (region == null) {
                        val requestContext =
                            RequestContextFactory.getRequestContext(context, packageId)
                        callback?.onWriteFinish(
                            false,
                            DataStoreError(
                                DataStoreError.ErrorCode.InvalidArgumentError,
                                "Region not found for Widget with packageId: $packageId not found" +
                                        " for this device namespace: ${requestContext.namespace}"
                            )
                        )
                        Log.e(TAG, "Widget with packageId: $packageId region not found")
                        // Stops before any data store write, after the callback has received its
                        // single failure.
                        return
                    }
                    // Unlike region, access may be null, and it is passed on as is.
                    val access =
                        widgetsCompositionConfig.additionalParams["access"] as String?
                    val dataStoreUtils = DataStoreUtils(context, callback)
                    val dataStoreItem = dataToPush.asDataStoreItem()
                    val globalNamespace = widgetsCompositionConfig.namespace
                    val globalCollectionName = widgetsCompositionConfig.contentKey
                    // The callback was given to DataStoreUtils above, so this function reports
                    // nothing itself on this path.
                    dataStoreUtils.writeItemToDataStore(
                        dataStoreItem,
                        region,
                        globalNamespace,
                        globalCollectionName,
                        "",
                        access
                    )
                } else {
                    // Reached when the config read in getDataToPush succeeded but this second read
                    // returned null.
                    val requestContext = RequestContextFactory.getRequestContext(context, packageId)
                    callback?.onWriteFinish(
                        false,
                        DataStoreError(
                            DataStoreError.ErrorCode.InvalidArgumentError,
                            "Widget with packageId: $packageId not found for this device namespace: ${requestContext.namespace}" +
                                    "  device: ${requestContext.targetDeviceType}"
                        )
                    )
                    Log.e(TAG, "Widget with packageId: $packageId not found for this device")
                }
            }
        }

        /**
         * Builds the widget pages: a RequestContext from the config, a composition from a fresh
         * AndroidStaticFileConfigProvider plus LiveTVContentOrganizer, then
         * WidgetContentTransformer with deep-link actions. Returns null only when the config is
         * missing. Exceptions from composition or transform are not caught here.
         */
        internal fun getDataToPush(
            context: Context,
            packageId: String,
            items: List<ContentItem>
        ): List<ContentPage<WidgetContentItem>>? {
            val config =
                AndroidStaticFileConfigProvider.getWidgetsCompositionConfigFromId(
                    context, packageId
                )
            return if (config != null) {
                // Unlike pushContent, this builds the RequestContext from the loaded config rather
                // than from packageId.
                val requestContext =
                    RequestContextFactory.getRequestContext(context, config)
                val composition: Composition =
                    LocalCompositionBuilder(
                        AndroidStaticFileConfigProvider(context.resources, context.packageName),
                        items, LiveTVContentOrganizer()
                    ).getComposition(requestContext)

                WidgetContentTransformer(DeepLinkActionBuilderFactory()).transform(composition)
            } else {
                null
            }
        }
    }
}
