/*
 * Declares read-only boolean flags the guide reads to choose its layout, channel number display,
 * focus bloom and logo marquee behaviour for the current device.
 */
package com.amazon.tv.livetv.guide.data.repository

interface EpgUxFeatureRepository {
    val useRoundedCorners: Boolean

    val useWidebandTombstoneLayout: Boolean

    val useEuFtveTombstoneLayout: Boolean

    val useFtveTombstoneLayout: Boolean

    val showChannelNumbers: Boolean

    val showChannelNumbersForUnfocusedStations: Boolean

    val bloomHeightOnFocus: Boolean

    val bloomHeightWhileNotFocused: Boolean

    val shouldMarqueeLogoText: Boolean

    val shouldUseVewdEpg: Boolean
}
