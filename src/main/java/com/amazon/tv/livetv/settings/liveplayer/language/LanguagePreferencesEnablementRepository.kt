package com.amazon.tv.livetv.settings.liveplayer.language

import android.os.Build

/**
 * Determines whether the Language Preferences feature is enabled, based on the
 * platform version and the device's geographic region.
 */
class LanguagePreferencesEnablementRepository(
    private val languageRegionRepository: LanguageRegionRepository
) {
    /**
     * Whether the device runs at least the minimum AOSP SDK level.
     */
    internal fun isOnAOSP() = Build.VERSION.SDK_INT >= AOSP_MIN_VERSION_CODE


    /**
     * Whether the device's geographic region is one of the supported regions.
     */
    internal fun isOnSupportedRegion() = supportedRegions.contains(languageRegionRepository.getGeographicRegion())


    /**
     * Both must hold: an SDK below UPSIDE_DOWN_CAKE or a region other than INDIA disables the
     * feature. The SDK check runs first, so the region is only read on new enough platforms.
     */
    fun isEnabled() = isOnAOSP() && isOnSupportedRegion()


    companion object {

        /**
         * Minimum `Build.VERSION.SDK_INT` treated as AOSP.
         */
        private const val AOSP_MIN_VERSION_CODE = Build.VERSION_CODES.UPSIDE_DOWN_CAKE

        /**
         * List of all the supported regions where language preferences are allowed.
         */
        private val supportedRegions = listOf(
            LanguageRegion.INDIA
        )

    }
}
