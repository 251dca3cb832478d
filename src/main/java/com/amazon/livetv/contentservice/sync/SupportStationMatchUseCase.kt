package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

class SupportStationMatchUseCase(
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val deviceInfoDataSource: DeviceInfoDataSource,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
) {

    /**
     * Matched exactly and case-sensitively against station.channelType; a station whose type is
     * not listed here never gets station match.
     */
    private val stationMatchingSupportedChannelTypes = setOf(
        "TYPE_ATSC_T",
        "TYPE_ATSC3_T",
        "TYPE_DVB_C",
        "TYPE_DVB_C2",
        "TYPE_DVB_S",
        "TYPE_DVB_S2",
        "TYPE_DVB_SH",
        "TYPE_DVB_T",
        "TYPE_DVB_T2",
    )

    /**
     * Checks run in order and the first decisive one wins. The FVP MDS rejection therefore comes
     * before every allow rule, including the DeviceInfo feature flag.
     */
    fun isOTAStationMatchSupported(station: TifStation): Boolean {
        // don't trigger station match for MDS channels if ToU was accepted
        if (shouldUseFvpMdsToStationMatch(station)) {
            return false
        }

        // check for station match support on OTA channels
        if (station.channelType !in stationMatchingSupportedChannelTypes) {
            return false
        }

        // The default is true, so only an explicit false value of this property turns matching
        // off.
        if (!systemPropertiesWrapper.getBooleanOrDefault("persist.gordon.qaenablestationmatch", true)) {
            return false
        }

        // Station match feature allowed by DeviceInfo
        if (deviceInfoDataSource.stationMatchFeature.isAvailable) {
            // Any single allow rule below is enough, and they are reached only for supported
            // channel types.
            return true
        }

        // Non-EMEA devices always support station match
        if (!smartTvDeviceInfoRepository.isEmeaSmartTv()) {
            return true
        }

        // IF the last scanned country is Ireland, station match is allowed
        if (smartTvDeviceInfoRepository.isLastScannedCountryIe()) {
            return true
        }

        // IF Device is capable of FVP but the ToU has not been accepted, station match is allowed
        if (deviceSupportsFvpButTouIsNotAccepted()) {
            return true
        }

        // no other factors met, we can only support station match for non-VEWD channels
        return !ProviderManager.isVewdInputId(station.tifInput)
    }

    /**
     * Determine if FVP MDS should be relied on for this channel instead of station match
     * @return boolean indicating if FVP MDS should be used for this channel
     */
    private fun shouldUseFvpMdsToStationMatch(station: TifStation): Boolean =
        smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported.TouAccepted &&
            ProviderManager.isVewdInputId(station.tifInput)

    /**
     * Determine if the device is capable of FreeViewPlay but the ToU has not been accepted by the account.
     */
    private fun deviceSupportsFvpButTouIsNotAccepted(): Boolean =
        smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported.TouNotAccepted
}
