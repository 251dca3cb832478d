/*
 * Picks image URLs and an update URI for live TV items from a station and an optional program
 * airing. getImageUrl walks a fixed priority list that ends in the station logo, and
 * shouldUseStationLogo gates that logo by device type and the station's input provider. The badge
 * background method builds one logo instruction from the provider's logo id and applies it to
 * whichever background it picks. The SimplifiedCx flag chooses among fixed fallback images.
 * buildUpdateUri turns the station's prefixed uid into a content URI path.
 */
package com.amazon.tv.livetv.cardmanagement.utils

import android.content.ContentResolver
import android.net.Uri
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.toStationNumberOrNull
import com.amazon.livetv.contentservice.sync.MsaImageModifier
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class LiveTvItemTemplateUtil(
    private val simplifiedCxCardUriUseCase: SimplifiedCxCardUriUseCase,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val simplifiedCxRepository: SimplifiedCxRepository,
) {
    /**
     * The first match wins: the airing's poster, then the station-number card URI, then the
     * modified station logo, else null. For example, with no airing and a null station-number URI,
     * a GB smart TV showing a Vewd-input station that has a logo gets the logo URL. The !! below
     * relies on shouldUseStationLogo returning true only when availableLogoUrl is non-null.
     */
    fun getImageUrl(airing: ProgramAiring?, station: Station): String? {
        val stationNumber = station.originalStationNumber?.toStationNumberOrNull()
        // Computed on every call, even when a poster URL makes it unused.
        val stationNumberUri = simplifiedCxCardUriUseCase.createStationNumberUriElseNull(stationNumber)
        return when {
            airing?.posterImageUrl != null -> airing.posterImageUrl
            stationNumberUri != null -> stationNumberUri.toString()
            shouldUseStationLogo(station) -> MsaImageModifier
                .buildUrlWithImageCode(
                    station.availableLogoUrl!!,
                    "SR712,400_SCLZZZZZZZ_BG43,60,79,0_FMpng"
                )
            else -> null
        }
    }

    /**
     * Returns the MSA background URL image to be used by the provider.
     * If SimplifiedCx is enabled, then it uses custom ATV background images based on station type (radio/video).
     */
    fun getMSAProviderBadgeBackgroundImageUrl(
        station: Station,
        airing: ProgramAiring?,
        providerManager: ProviderManager
    ): String {
        val providerLogoIdForMSA = providerManager.getLogoId(station.playbackInputId)
        val msaInstructionForLogo = MsaImageModifier.buildMSAInstructionForLogo(providerLogoIdForMSA)

        // Read once per call, so a flag change affects only later calls.
        val enabledSimplifiedCx = simplifiedCxRepository.isEnabledForSimplifiedCx.value
        return when {
            airing?.backgroundImageUrl != null ->
                MsaImageModifier.buildUrlWithImageCode(airing.backgroundImageUrl, msaInstructionForLogo)
            // Must come before the plain flag branch, which would otherwise give audio-only
            // stations the video image.
            enabledSimplifiedCx && station.isAudioOnly -> {
                MsaImageModifier.buildUrlWithImageCode(
                    "https://m.media-amazon.com/images/G/01/live/Wideband_RadioSource.png",
                    msaInstructionForLogo
                )
            }
            enabledSimplifiedCx -> {
                MsaImageModifier.buildUrlWithImageCode(
                    "https://m.media-amazon.com/images/G/01/live/Wideband_VideoSource.png",
                    msaInstructionForLogo
                )
            }
            else -> {
                // Reached when the airing has no background image and SimplifiedCx is off.
                MsaImageModifier.buildUrlWithImageCode(
                    "https://m.media-amazon.com/images/G/01/ims-msa-images/c/e/c//36789462432.png",
                    msaInstructionForLogo
                )
            }
        }
    }

    /**
     * Each flag pairs a device check with the station's input provider, and any one of them is
     * enough, but a null availableLogoUrl still gives false. For example, a GB smart TV with a
     * Vewd input id and a logo returns true, while the same station with availableLogoUrl null
     * returns false.
     */
    fun shouldUseStationLogo(station: Station): Boolean {
        val gmdEntitlementStationLogoEnabled =
            smartTvDeviceInfoRepository.isGBSmartTv() && ProviderManager.isVewdInputId(station.playbackInputId)
        val mediatekJpEntitlementStationLogoEnabled =
            smartTvDeviceInfoRepository.isJPSmartTvWithISDB() && ProviderManager.isMediatekInputId(station.playbackInputId)
        val protonEnabledForStationLogo =
            (smartTvDeviceInfoRepository.isEuApacProtonDevice() || smartTvDeviceInfoRepository.isJpProtonDevice())
                && ProviderManager.isProtonInputId(station.playbackInputId)
        val shouldUseStationLogo = gmdEntitlementStationLogoEnabled ||
            mediatekJpEntitlementStationLogoEnabled ||
            protonEnabledForStationLogo
        return shouldUseStationLogo && station.availableLogoUrl != null
    }

    fun buildUpdateUri(station: Station): Uri {
        return Uri.Builder()
            .authority("com.amazon.tv.launcher.livetv")
            .scheme(ContentResolver.SCHEME_CONTENT)
            .path(station.uidWithPrefix)
            .build()
    }
}
