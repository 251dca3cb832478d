/*
 * Loads widget composition configs from JSON files bundled as raw Android resources.
 * getCompositionConfig maps the request's namespace to a resource name, reads the whole file
 * through getResourceAsText, and parses it into a CompositionConfig with JSONConverter. A missing
 * resource, an empty file or bad JSON is logged and becomes null, so callers only need a null
 * check. getWidgetsCompositionConfigFromId is the shortcut the sync code uses; it derives the
 * RequestContext from a packageId.
 */
package com.amazon.widgetsLocalDataSourceSync.composition

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.garmenex.video.content.composition.ConfigProvider
import com.garmenex.video.content.model.CompositionConfig
import com.garmenex.video.content.model.RequestContext
import com.garmenex.video.content.util.JSONConverter
import java.io.IOException
import java.util.Locale

class AndroidStaticFileConfigProvider(
    private val resources: Resources,
    private val packageName: String
) : ConfigProvider {
    override fun getCompositionConfig(requestContext: RequestContext): CompositionConfig? {
        // The namespace becomes the raw resource name, lowercased with the root locale and with
        // dots replaced by underscores. For example, "Foo.Bar" becomes "foo_bar".
        val resourceName = requestContext.namespace
            .lowercase(Locale.ROOT).replace(".", "_")
        return try {
            val jsonText = getResourceAsText(resources, resourceName, packageName)
            // An existing but empty file is treated the same as a missing one.
            if (jsonText.isEmpty()) {
                Log.e(TAG, "Fail to read $resourceName from resource")
                null
            } else {
                JSONConverter.convertJSONToObject(jsonText, CompositionConfig::class.java) as CompositionConfig
            }
        } catch (e: Throwable) {
            Log.e(
                TAG,
                "Exception while retrieving widget definition from configuration($resourceName)",
                e
            )
            null
        }
    }

    companion object {
        private val TAG = AndroidStaticFileConfigProvider::class.java.simpleName

        @Throws(IOException::class)
        internal fun getResourceAsText(
            resources: Resources,
            path: String,
            packageName: String
        ): String {
            // getIdentifier returns 0 when no raw resource has that name, and openRawResource(0)
            // then throws Resources.NotFoundException, which getCompositionConfig catches. use
            // closes the reader even if readText throws.
            return resources.openRawResource(resources.getIdentifier(path, "raw", packageName))
                .bufferedReader().use { it.readText() }
        }

        fun getWidgetsCompositionConfigFromId(
            context: Context, packageId: String
        ): CompositionConfig? {
            val requestContext =
                RequestContextFactory.getRequestContext(context, packageId)
            return AndroidStaticFileConfigProvider(
                context.resources, context.packageName
            ).getCompositionConfig(requestContext)
        }
    }
}
