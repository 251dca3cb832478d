/*
 * StationList describes which list of stations a client is asking for, and turns each kind into
 * the matching AIDL StationList so it can cross process boundaries. Writing to a Parcel always
 * runs through convertFromOKIDLToAIDL and hands off to the AIDL object's own writeToParcel, while
 * reading back through CREATOR is refused. Subtypes holding an IStationFilter or IStationRef
 * convert only when that value is the concrete StationFilter or StationRef of this package.
 * Explicit replaces the generated equals and hashCode so its array is compared by content.
 */
package com.amazon.livedevicesdk.client.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadDataException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParentTypeException
import com.amazon.livedevicesdk.client.aidl.model.station.StationList as AIDLStationList
import com.amazon.livedevicesdk.client.aidl.model.station.StationRef as AIDLStationRef

/**
 * A base class for all StationList types.
 */
sealed class StationList : Parcelable, IStationList, IOkidlToAidlConverter<AIDLStationList> {

    /**
     * Both methods throw InvalidParcelPayloadTypeException, so a StationList can be written to a
     * Parcel but never rebuilt from one as this type.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationList> {
        /**
         * Create [IStationList] data from [Parcel].
         * [IStationList] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun createFromParcel(parcel: Parcel): StationList = throw InvalidParcelPayloadTypeException(
            "StationList should not be created from Parcel"
        )

        /**
         * Create Array of [IStationList] of the given [size].
         * [IStationList] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun newArray(size: Int): Array<out StationList?> = throw InvalidParcelPayloadTypeException(
            "StationList should not be created from Parcel"
        )
    }

    /**
     * The Parcel receives the AIDL object's data, not this object's, so a subtype whose conversion
     * throws makes parcel writing throw too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = convertFromOKIDLToAIDL().writeToParcel(parcel, flags)

    /**
     * The base type can't be converted; every subtype overrides this.
     */
    override fun convertFromOKIDLToAIDL(): AIDLStationList = throw InvalidParentTypeException(
        "Invalid parent type StationList used for conversion."
    )

    /**
     * methods for parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * These singleton rows carry no data and each maps straight to the AIDL singleton of the same
     * name.
     */
    object RecentsRow : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.RecentsRow
    }

    object OnNowRow : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.OnNowRow
    }

    /**
     * A null qualifierId is passed through unchanged to the AIDL row.
     */
    data class ProviderRow(val packageId: String, val qualifierId: String?) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.ProviderRow(packageId, qualifierId)
    }

    data class GenreRow(val genre: String) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.GenreRow(genre)
    }

    /**
     * Any IStationFilter that is not a StationFilter fails here with
     * InvalidParcelPayloadDataException, which surfaces only when the list is converted or
     * written, not when it is built.
     */
    data class Recents(val filter: IStationFilter) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.Recents(
            (filter as? StationFilter)?.convertFromOKIDLToAIDL() ?: throw InvalidParcelPayloadDataException(
                "Invalid stationFilter data for Recents StationList while writing to parcel : $filter"
            )
        )
    }

    data class All(val filter: IStationFilter) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList = AIDLStationList.All(
            (filter as? StationFilter)?.convertFromOKIDLToAIDL() ?: throw InvalidParcelPayloadDataException(
                "Invalid stationFilter data for All StationList while writing to parcel : $filter"
            )
        )
    }

    data class Explicit(val stationRefs: Array<out IStationRef?>?) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList {
            // A null stationRefs array stays null rather than becoming empty. The hard cast throws
            // for a null element or a non-StationRef element, so those cases fail with a cast
            // error rather than InvalidParcelPayloadDataException.
            fun convert(): Array<AIDLStationRef>? = stationRefs?.map { (it as StationRef).convertFromOKIDLToAIDL() }?.toTypedArray()
            return AIDLStationList.Explicit(convert())
        }

        // Arrays are compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Explicit
            // Two null arrays count as equal and a null array never equals a non-null one.
            // contentEquals compares elements with their own equals, one level deep.
            if (stationRefs != null) {
                if (other.stationRefs == null) return false
                if (!stationRefs.contentEquals(other.stationRefs)) return false
            } else if (other.stationRefs != null) return false
            return true
        }

        /**
         * A null array hashes to 0, which keeps hashCode consistent with equals treating two nulls
         * as equal.
         */
        override fun hashCode(): Int = stationRefs?.contentHashCode() ?: 0
    }

    /**
     * groupId and sort may be null and pass through as they are, and filter follows the same
     * concrete StationFilter rule as Recents and All.
     */
    data class Group(val groupId: String?, val sort: String?, val filter: IStationFilter) : StationList() {
        override fun convertFromOKIDLToAIDL(): AIDLStationList {
            return AIDLStationList.Group(
                this.groupId,
                this.sort,
                (filter as? StationFilter)?.convertFromOKIDLToAIDL() ?: throw InvalidParcelPayloadDataException(
                    "Invalid stationFilter data for Group StationList while writing to parcel : $filter"
                )
            )
        }
    }
}
