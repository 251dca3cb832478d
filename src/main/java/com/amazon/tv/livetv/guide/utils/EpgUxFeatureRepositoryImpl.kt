/*
 * Derives every EPG look-and-feel flag fresh on each read from the simplified CX, smart TV and
 * playback device repositories, keeping no state of its own. The simplified CX value switches
 * between rounded corners and the wideband tombstone, and the smart TV checks drive the tombstone
 * and channel-number flags. The multimodal check drives height blooming. Marquee reads
 * bloomHeightOnFocus, so changing that rule also changes marquee behavior.
 */
package com.amazon.tv.livetv.guide.utils

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class EpgUxFeatureRepositoryImpl(
    private val mSimplifiedCxRepository: SimplifiedCxRepository,
    private val mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val mPlaybackDeviceInfoRepository: PlaybackDeviceInfoRepository
) : EpgUxFeatureRepository {

    /**
     * Rounded corners and the wideband tombstone are always opposites, because both read the same
     * simplified CX value.
     */
    override val useRoundedCorners: Boolean
        get() = !mSimplifiedCxRepository.isEnabledForSimplifiedCx.value

    override val useWidebandTombstoneLayout: Boolean
        get() = mSimplifiedCxRepository.isEnabledForSimplifiedCx.value

    /**
     * True only on EU smart TVs, which also have useFtveTombstoneLayout.
     */
    override val useEuFtveTombstoneLayout: Boolean
        get() = mSmartTvDeviceInfoRepository.isEUSmartTv() && mSmartTvDeviceInfoRepository.isSmartTv()

    override val useFtveTombstoneLayout: Boolean
        get() = mSmartTvDeviceInfoRepository.isSmartTv()

    override val showChannelNumbers: Boolean
        get() = mSmartTvDeviceInfoRepository.isSmartTv()

    override val showChannelNumbersForUnfocusedStations: Boolean
        get() = mSmartTvDeviceInfoRepository.isSmartTv()

    override val bloomHeightOnFocus: Boolean
        get() = mSimplifiedCxRepository.isEnabledForSimplifiedCx.value || mPlaybackDeviceInfoRepository.isMultimodal()
    /**
     * Make EPG taller when not focused on multimodal devices
     */
    override val bloomHeightWhileNotFocused: Boolean
        get() = mPlaybackDeviceInfoRepository.isMultimodal()

    /**
     * A non-US smart TV never marquees. A US smart TV or a non-smart device marquees only when
     * neither simplified CX nor multimodal is on.
     */
    override val shouldMarqueeLogoText: Boolean
    get() = (mSmartTvDeviceInfoRepository.isUSSmartTv() || !mSmartTvDeviceInfoRepository.isSmartTv()) && !bloomHeightOnFocus

    override val shouldUseVewdEpg: Boolean
        get() = mSmartTvDeviceInfoRepository.isGBSmartTv()
    override val shouldPreferLogoTextOverLogo: Boolean
        get() = false
}
