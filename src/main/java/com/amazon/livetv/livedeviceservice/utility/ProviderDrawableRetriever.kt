package com.amazon.livetv.livedeviceservice.utility

import android.content.Context
import android.graphics.drawable.Drawable

import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.weblab.EnablementRepository

/**
 * Helper class to obtain banner or icon drawables based on the inputId.
 *
 * This class simplifies retrieving banner and icon drawables for a given input.
 * It first tries to obtain non-generic icons and banners for a particular input.
 * If a non-generic icon or banner cannot be determined, it falls back to generic icons and banners.
 * Per-input preset icons or banners are hardcoded by ProviderConstants.
 */
class ProviderDrawableRetriever(
    private val channelManagerEnablementRepository: EnablementRepository
) {
    /**
     * Function to get the banner drawable based on the inputId.
     *
     * This function first tries to get a non-generic banner for the input.
     * If a non-generic banner cannot be determined, it falls back to a generic banner.
     *
     * @param context The context.
     * @param inputId The unique identifier for the input.
     * @return The banner drawable for the input, or a null if not found.
     */
    fun getBanner(context: Context, inputId: String): Drawable? {
        // -1 means the preset map has no entry for this input.
        val resourceId = getBannerResourceId(inputId)

        if (resourceId != -1) {
            return context.getDrawable(resourceId)
        }

        // If the input has no application banner either, the fixed fallback drawable is used. A
        // null result can then come only from getDrawable itself.
        val genericBanner = TIFUtils.getApplicationBanner(inputId, context)
        return genericBanner ?: context.getDrawable(R.drawable.on_now_card_fallback_icon)
    }

    /**
     * Function to get the icon drawable based on the inputId.
     *
     * This function first tries to get a non-generic icon for the input.
     * If a non-generic icon cannot be determined, it falls back to a generic icon.
     *
     * @param context The context.
     * @param inputId The unique identifier for the input.
     * @return The icon drawable for the input, or a null if not found.
     */
    fun getIcon(context: Context, inputId: String): Drawable? {
        val resourceId = getIconResourceId(inputId)

        if (resourceId != -1) {
            return context.getDrawable(resourceId)
        }

        // Unlike getBanner there is no final fallback drawable, so a null from getTvInputIcon is
        // returned as is.
        return TIFUtils.getTvInputIcon(inputId, context)
    }

    /**
     * This function returns the non-generic banner resource ID based on the inputId or -1 if not found.
     */
    private fun getBannerResourceId(inputId: String): Int {
        // The map depends on the enablement flag, which is read on every call, so a change takes
        // effect on the next lookup.
        val map = ProviderConstants.getProviderBannerMap(channelManagerEnablementRepository.isEnabled())
        return if (map.containsKey(inputId)) {
            map[inputId]!!
        } else {
            -1
        }
    }

    /**
     * This function returns the non-generic icon resource ID based on the inputId or -1 if not found.
     */
    private fun getIconResourceId(inputId: String): Int {
        val map = ProviderConstants.getProviderIconMap(channelManagerEnablementRepository.isEnabled())
        return if (map.containsKey(inputId)) {
            map[inputId]!!
        } else {
            -1
        }
    }
}
