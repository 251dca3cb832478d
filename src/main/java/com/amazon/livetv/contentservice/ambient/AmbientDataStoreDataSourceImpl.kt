/*
 * Turns ambient program airings into content items and writes them to a widget data store, and
 * reports whether the device supports ambient mode. push maps each airing through toContentItem,
 * which prefers a parsed deep-link intent and otherwise builds a player intent, turns the intent
 * into an intent-scheme URI, picks an attribution logo and assembles the item. The callback-based
 * store write is wrapped as a suspend call on the IO dispatcher, and a write reported as failed is
 * only logged, not raised to the caller. The two public methods share nothing but the context.
 */
package com.amazon.livetv.contentservice.ambient

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.garmenex.video.content.model.ActionType
import com.garmenex.video.content.model.ContentItem
import com.garmenex.video.content.model.ImageType
import com.amazon.alexa.datastore.client.error.DataStoreError
import com.amazon.ambient.service.AmbientManager
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.widgetsLocalDataSourceSync.WidgetsLocalDataSourceSync
import com.amazon.widgetsLocalDataSourceSync.utils.DataStoreUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AmbientDataStoreDataSourceImpl(private val context: Context) : AmbientDataStoreDataSource {
    /**
     * Any exception from getting the ambient manager or reading its flag yields false, so callers
     * get a plain yes or no on devices without ambient support.
     */
    override fun isEnabled(): Boolean {
        val ambientSupported = runCatching {
            AmbientManager.getAmbientManager(context).isAmbientSupported
        }
            .onFailure { logWarning { "Checking AmbientManager if ambient supported failed, probably just not supported." } }
            .getOrDefault(false)

        logInfo { "Ambient enabled: $ambientSupported" }

        return ambientSupported
    }

    override suspend fun push(airingsToPush: List<AmbientProgramAiring>) {
        // An empty list is not skipped; it still goes through the store write with no items.
        logInfo { "Pushing ambient content count=${airingsToPush.size}" }
        val contentItems = airingsToPush.toContentItems()
        val (success, error) = withContext(Dispatchers.IO) {
            // The coroutine resumes when onWriteFinish fires; if the callback never fires, push
            // stays suspended, since no timeout is set here.
            suspendCoroutine<Pair<Boolean, DataStoreError?>> { cont ->
                WidgetsLocalDataSourceSync.pushContent(
                    context, "Alexa.VideoWidget.LiveTv", contentItems,
                    object : DataStoreUtils.DataStoreUtilsCallback {
                        override fun onWriteFinish(
                            isWriteSuccessful: Boolean,
                            dataStoreError: DataStoreError?,
                        ) {
                            cont.resume(Pair(isWriteSuccessful, dataStoreError))
                        }
                    },
                )
            }
        }
        logInfo { "Finished pushing ambient content" }
        // The outcome is not returned, so callers of push cannot tell whether the write succeeded.
        if (!success) {
            // The store may report failure without an error object, hence the fallback text.
            logError { error?.toLogString() ?: "error missing" }
        }
    }

    private fun DataStoreError.toLogString(): String {
        return "DataStoreError(code=$errorCode, message=$errorMessage)"
    }

    private fun List<AmbientProgramAiring>.toContentItems(): List<ContentItem> {
        return this.map { airing ->
            airing.toContentItem()
        }
    }

    private fun AmbientProgramAiring.toContentItem(): ContentItem {
        // A null deepLinkUri makes buildDeepLinkIntent return null and selects the player intent;
        // a malformed deep link makes Intent.parseUri throw URISyntaxException, which escapes
        // push.
        val intent = buildDeepLinkIntent() ?: buildLiveTvIntent()
        // The intent is stored as text in the intent: URI form, so the widget can rebuild the same
        // intent later.
        val actionContentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        // Use the provider logo when the station logo is missing or a content:// URI
        val attributionImageUri =
            if (this.stationLogoUri.isNullOrEmpty()
                || this.stationLogoUri.startsWith("content://")
            ) {
                // The provider logo may itself be null, in which case the item has no attribution
                // image.
                this.providerLogoUri
            } else {
                this.stationLogoUri
            }
        // The id is the decimal form of tifId (tifId 42 gives "42"), and image map entries keep
        // null values when an airing has no images.
        val contentItem = ContentItem.builder()
            .id(this.tifId.toString())
            .name(this.title)
            .selectionAction(ActionType.PLAY_VIDEO_ACTION)
            .actionContent(actionContentUri)
            .imageMap(
                mapOf(
                    ImageType.LANDSCAPE_BG.value to this.backgroundProgramImageUri,
                    ImageType.LANDSCAPE_TN.value to this.programImageUri,
                )
            )
            .attributionImageUrl(attributionImageUri)
            .providerName(this.providerName)
            .startTime(this.startTime)
            .endTime(this.endTime)
            .isLive(this.isLive)
            .extras(
                mapOf(
                    "isNew" to this.isNew,
                    "stationName" to this.stationName
                )
            )
            .build()

        logDebug { "Content Item: $contentItem" }

        return contentItem
    }

    /**
     * Fallback launch that targets the live TV player activity explicitly, with a playback URI
     * built from tifId and tagged "Ambient".
     */
    private fun AmbientProgramAiring.buildLiveTvIntent(): Intent {
        val tvChannelsPlayerActivityName = ComponentName(
            "com.amazon.tv.livetv",
            "com.amazon.tv.livetv.TvChannelsPlayerActivity",
        )
        val uri = UriBuilder.buildPlaybackIntentUri(tifId, "Ambient")

        return Intent().setComponent(tvChannelsPlayerActivityName).setData(Uri.parse(uri))
    }

    /**
     * The elvis return exits with null before parsing when there is no deep link; the added flags
     * clear activities above the target and keep it out of recents.
     */
    private fun AmbientProgramAiring.buildDeepLinkIntent(): Intent? {
        return Intent
            .parseUri(this.deepLinkUri ?: return null, Intent.URI_INTENT_SCHEME)
            ?.addFlags(
                (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            )
    }
}
