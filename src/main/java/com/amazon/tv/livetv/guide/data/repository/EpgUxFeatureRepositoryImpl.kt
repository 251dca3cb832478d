/*
 * Derives guide presentation flags from three sources: the simplified CX state, smart TV region
 * checks and the playback device's multimodal check. Every getter recomputes on each read, and
 * reads isEnabledForSimplifiedCx.value at that moment, so results follow the current state rather
 * than a snapshot taken at construction.
 */
package com.amazon.tv.livetv.guide.data.repository

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

internal class EpgUxFeatureRepositoryImpl(
    private val mSimplifiedCxRepository: SimplifiedCxRepository,
    private val mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val mPlaybackDeviceInfoRepository: PlaybackDeviceInfoRepository
): EpgUxFeatureRepository {

    /**
     * Always the opposite of useWidebandTombstoneLayout.
     */
    override val useRoundedCorners: Boolean get() {
        return !mSimplifiedCxRepository.isEnabledForSimplifiedCx.value
    }

    override val useWidebandTombstoneLayout: Boolean get() {
        return mSimplifiedCxRepository.isEnabledForSimplifiedCx.value
    }

    override val useEuFtveTombstoneLayout: Boolean get() {
        // True only for EU smart TVs, which also have useFtveTombstoneLayout.
        return mSmartTvDeviceInfoRepository.isEUSmartTv() && mSmartTvDeviceInfoRepository.isSmartTv()
    }

    override val useFtveTombstoneLayout: Boolean get() {
        return mSmartTvDeviceInfoRepository.isSmartTv()
    }

    override val showChannelNumbers: Boolean get() {
        return mSmartTvDeviceInfoRepository.isSmartTv()
    }

    override val showChannelNumbersForUnfocusedStations: Boolean get() {
        return mSmartTvDeviceInfoRepository.isSmartTv()
    }

    /**
     * Example: a non-multimodal device with simplified CX enabled blooms on focus but not while
     * unfocused.
     */
    override val bloomHeightOnFocus: Boolean get() {
        return mSimplifiedCxRepository.isEnabledForSimplifiedCx.value || mPlaybackDeviceInfoRepository.isMultimodal()
    }

    override val bloomHeightWhileNotFocused: Boolean get() {
        return mPlaybackDeviceInfoRepository.isMultimodal()
    }

    /**
     * Reads bloomHeightOnFocus, so a device with simplified CX or multimodal never marquees; a US
     * smart TV or a non-smart-TV device marquees only when both are off.
     */
    override val shouldMarqueeLogoText: Boolean get() {
        return (mSmartTvDeviceInfoRepository.isUSSmartTv() || !mSmartTvDeviceInfoRepository.isSmartTv()) && !bloomHeightOnFocus
    }

    override val shouldUseVewdEpg: Boolean get() {
        return mSmartTvDeviceInfoRepository.isGBSmartTv()
    }
}
