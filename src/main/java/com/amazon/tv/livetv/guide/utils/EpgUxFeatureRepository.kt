package com.amazon.tv.livetv.guide.utils

/**
 * Repository for features that govern the UX of the EPG.
 */
interface EpgUxFeatureRepository {
    /**
     * The EPG uses rounded edges around station artwork if true.
     */
    val useRoundedCorners: Boolean

    /**
     * Shows a tombstone instead of JarvisTombstone if true.
     */
    val useWidebandTombstoneLayout: Boolean

    /**
     * Shows image tombstone for EU smart TV.
     */
    val useEuFtveTombstoneLayout: Boolean

    /**
     * Shows image tombstone for smart TVs.
     */
    val useFtveTombstoneLayout: Boolean

    /**
     * Shows channel numbers instead of tombstone if true.
     */
    val showChannelNumbers: Boolean

    /**
     * Shows channel numbers for unfocused stations only if true.
     */
    val showChannelNumbersForUnfocusedStations: Boolean

    /**
     * Use bloom height on station focus
     */
    val bloomHeightOnFocus: Boolean

    /**
     * Bloom station height while not focused
     */
    val bloomHeightWhileNotFocused: Boolean

    /**
     * Should marquee station logo text
     */
    val shouldMarqueeLogoText: Boolean

    /**
     * Should prefer station logo text over the logo itself
     * This is used to prioritize the logo text as the fallback
     * when trying to display tombstone image.
     */
    val shouldPreferLogoTextOverLogo: Boolean

    /**
     * Should use vewd epg only if true
     */
    val shouldUseVewdEpg: Boolean
}
