/*
 * Resolves a station group banner URI: a non-empty supplied URI is returned unchanged, otherwise a
 * drawable picked by provider ID becomes an android.resource URI in this app's package.
 */
package com.amazon.tv.livetv.channelmanagement

import android.content.Context

import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.provider.ProviderConstants

class StationGroupIconProviderImpl(
    private val context: Context
) : StationGroupIconProvider {
    override fun getBannerImageUri(providerId: String?, imageUri: String?): String {
        // If there is an explicit image provided, take that as the banner uri
        if (imageUri.isNullOrEmpty()) {
            // IDs absent from the map fall back to the generic fallback icon.
            val brandedImageResId = ProviderConstants.PROVIDER_ICON_MAP_CM2.getOrElse(providerId) {
                R.drawable.ic_cm2_on_now_card_fallback_icon
            }

            // The resource part is the numeric drawable ID.
            return "android.resource://" + context.packageName + "/" + brandedImageResId
        }

        return imageUri
    }
}
