/*
 * Presents an AIDL StationGroup through the non-null IStationGroup interface. Every getter reads
 * the wrapped object on each access, so nothing is cached. Nullable AIDL strings become empty
 * strings, and displayName is also passed through watermark. Writing to a Parcel writes the
 * wrapped AIDL object unchanged, while reading one back always throws.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.model.watermark
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException

/**
 * The internal constructor keeps creation inside this module, which wraps AIDL groups it already
 * holds.
 */
class StationGroup internal constructor(
    private val stationGroup: com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup
) : IStationGroup, Parcelable {

    override val groupId: String
        get() = stationGroup.groupId

    /**
     * A null name becomes an empty string first, so watermark always receives a non-null value.
     */
    override val displayName: String
        get() = watermark(stationGroup.displayName.orEmpty())

    /**
     * orEmpty maps a null AIDL value to an empty string. subscriberUrl, packageId, qualifierId,
     * bannerUrl and logoId follow the same rule.
     */
    override val logoUrl: String
        get() = stationGroup.logoUrl.orEmpty()

    override val attributes: Array<String>
        get() = stationGroup.attributes

    override val blockedFeatures: Array<String>
        get() = stationGroup.blockedFeatures

    override val category: String
        get() = stationGroup.category

    override val sort: String
        get() = stationGroup.sort

    override val originalSort: String
        get() = stationGroup.originalSort

    override val subscriberUrl: String
        get() = stationGroup.subscriberUrl.orEmpty()

    override val packageId: String
        get() = stationGroup.packageId.orEmpty()

    override val qualifierId: String
        get() = stationGroup.qualifierId.orEmpty()

    override val count: Int
        get() = stationGroup.count

    override val bannerUrl: String
        get() = stationGroup.bannerUrl.orEmpty()

    override val rank: Long
        get() = stationGroup.rank

    override val logoId: String
        get() = stationGroup.logoId.orEmpty()

    /**
     * Only the wrapped AIDL fields are written, so what the parcel holds for the name is the AIDL
     * displayName, not the watermarked value that the getter returns.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        stationGroup.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Rejects both reads and array creation; a receiver must read the parcel as the AIDL
     * StationGroup.
     */
    companion object CREATOR : Parcelable.Creator<StationGroup> {
        override fun createFromParcel(parcel: Parcel): StationGroup {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("StationGroup should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<StationGroup?> {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("StationGroup should not be created from Parcel")
        }
    }
}
