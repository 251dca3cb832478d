/*
 * Turns an Alexa directive's tune URI into an explicit Intent aimed at the live TV TuneService,
 * tagging the URI with a source query parameter. A URI that fails to build is reported through
 * wtfWrapper and makes tryBuildTuneServiceIntent return null.
 */
package com.amazon.livetv.contentservice.voice

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.tv.livetv.utils.SourceName
import java.util.concurrent.CancellationException

class TuneServiceIntentBuilder(
    private val wtfWrapper: WtfWrapper
) {
    private fun tryBuildTuneUriWithSource(uri: String): Uri? =
        runCatching {
            // appendQueryParameter adds the pair without removing a source parameter already
            // present, so such a URI ends up with two.
            Uri.parse(uri).buildUpon().appendQueryParameter("source", SourceName.VIZZINI.sourceName)
                .build()
        }.onFailure {
            // Cancellation must propagate instead of being reported
            if (it is CancellationException) throw it
            wtfWrapper.wtf(it, "Invalid uri received: $uri")
        }.getOrNull()

    fun tryBuildTuneServiceIntent(alexaDirective: AlexaDirective): Intent? {
        val tuneUri = tryBuildTuneUriWithSource(alexaDirective.tuneUri)
        return if (tuneUri == null) {
            null
        } else {
            Intent().apply {
                data = tuneUri
                component = ComponentName(
                    "com.amazon.tv.livetv",
                    "com.amazon.tv.livetv.TuneService"
                )
            }
        }
    }
}
