/*
 * Holds the display and state values for one channel provider: banner image or logo URL, name,
 * station count, entitlement and visibility flags, a deeplink string and grouping data. Equality,
 * hashing and the text form are written by hand and cover every constructor value, including the
 * private loading flag and the two reassignable group fields.
 */
package com.amazon.tv.livetv.unentitled

import android.graphics.drawable.Drawable

class AddChannelsProviderModel(
    val appBannerDrawable: Drawable?,
    val appBannerLogoUrl: String?,
    val displayName: String,
    val stationCount: Int?,
    val isPaidProvider: Boolean,
    val isEntitled: Boolean,
    val isVisible: Boolean,
    val deeplinkIntent: String?,
    val providerId: String,
    val canBeHidden: Boolean,
    val isUnentitledSupported: Boolean,
    private val isLoading: Boolean,
    val isActiveProvider: Boolean,
    groupName: String,
    shouldShowHeader: Boolean
) {
    /**
     * Group name and header flag are copied from plain constructor parameters into properties that
     * only this class may reassign; both still count in equals and hashCode.
     */
    var groupName = groupName
        private set

    var shouldShowHeader = shouldShowHeader
        private set


    /**
     * Compares every field in declaration order and returns false at the first difference. Kotlin
     * classes are final by default, so the is check keeps equality symmetric. The drawable is
     * compared with its own equals.
     */
    @Suppress("RedundantIf")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddChannelsProviderModel) return false

        if (appBannerDrawable != other.appBannerDrawable) return false
        if (appBannerLogoUrl != other.appBannerLogoUrl) return false
        if (displayName != other.displayName) return false
        if (stationCount != other.stationCount) return false
        if (isPaidProvider != other.isPaidProvider) return false
        if (isEntitled != other.isEntitled) return false
        if (isVisible != other.isVisible) return false
        if (deeplinkIntent != other.deeplinkIntent) return false
        if (providerId != other.providerId) return false
        if (canBeHidden != other.canBeHidden) return false
        if (isUnentitledSupported != other.isUnentitledSupported) return false
        // isLoading is private but still part of equality, so a loading and a loaded model of the
        // same provider are unequal.
        if (isLoading != other.isLoading) return false
        if (isActiveProvider != other.isActiveProvider) return false
        if (groupName != other.groupName) return false
        if (shouldShowHeader != other.shouldShowHeader) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Folds the same fields as equals with a multiplier of 31, using 0 for nulls. Example: a
        // null drawable and a null logo URL give 31*0+0 = 0 before displayName is mixed in.
        var result = appBannerDrawable?.hashCode() ?: 0
        result = 31 * result + (appBannerLogoUrl?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (stationCount?.hashCode() ?: 0)
        result = 31 * result + (if (isPaidProvider) 1 else 0)
        result = 31 * result + (if (isEntitled) 1 else 0)
        result = 31 * result + (if (isVisible) 1 else 0)
        result = 31 * result + (deeplinkIntent?.hashCode() ?: 0)
        result = 31 * result + providerId.hashCode()
        result = 31 * result + (if (canBeHidden) 1 else 0)
        result = 31 * result + (if (isUnentitledSupported) 1 else 0)
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (isActiveProvider) 1 else 0)
        // groupName and shouldShowHeader are var, so reassigning them changes the hash of an
        // instance that is already stored in a hash-based collection.
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (if (shouldShowHeader) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Lists every field, including the private loading flag; the drawable appears through its
        // own toString.
        return "AddChannelsProviderModel(appBannerDrawable=$appBannerDrawable, appBannerLogoUrl=$appBannerLogoUrl, " +
            "displayName=$displayName, stationCount=$stationCount, isPaidProvider=$isPaidProvider, " +
            "isEntitled=$isEntitled, isVisible=$isVisible, deeplinkIntent=$deeplinkIntent, " +
            "providerId=$providerId, canBeHidden=$canBeHidden, isUnentitledSupported=$isUnentitledSupported, " +
            "isLoading=$isLoading, isActiveProvider=$isActiveProvider, groupName=$groupName, " +
            "shouldShowHeader=$shouldShowHeader)"
    }
}
