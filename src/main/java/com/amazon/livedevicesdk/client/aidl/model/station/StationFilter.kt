/*
 * StationFilter is a sealed tree of station filter predicates that writes itself into an Android
 * Parcel as one length-prefixed record: an int size, an int type tag, then that variant's payload.
 * writeToParcel reserves the size slot, writes the tag and payload, then goes back and fills in
 * the size. Not, And and Or nest whole filters, so both writing and reading recurse.
 * CREATOR.createFromParcel reads the size, checks it with the size helpers, picks the variant by
 * tag, and in a finally block moves the position to the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.annotation.SuppressLint
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable
import java.util.Arrays

sealed class StationFilter : Parcelable {

    object None : StationFilter()
    data class Not(val filter: StationFilter) : StationFilter()

    data class And(val left: StationFilter, val right: StationFilter) : StationFilter()
    data class Or(val left: StationFilter, val right: StationFilter) : StationFilter()

    data class Genre(val genre: String?) : StationFilter()
    data class Attribute(val attribute: String?) : StationFilter()

    data class ServiceType(val serviceType: String?) : StationFilter()
    data class ChannelType(val channelType: String?) : StationFilter()

    data class Recent(val recent: RealTimeDuration) : StationFilter()

    /**
     * Not a data class because a data class would compare the array by reference. Arrays.equals
     * and Arrays.hashCode compare elements in order instead, and two null arrays are equal.
     */
    class StationRefs(val stationRefs: Array<StationRef>?) : StationFilter() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StationRefs

            if (!Arrays.equals(stationRefs, other.stationRefs)) return false

            return true
        }

        override fun hashCode(): Int {
            return Arrays.hashCode(stationRefs)
        }

        override fun toString(): String {
            return "StationRefs(stationRefs=${Arrays.toString(stationRefs)})"
        }
    }

    /**
     * Uses the same element-wise array handling as StationRefs, so two filters with the same ids
     * in the same order are equal.
     */
    class CatalogIds(val catalogIds: Array<String>?) : StationFilter() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CatalogIds

            if (!Arrays.equals(catalogIds, other.catalogIds)) return false

            return true
        }

        override fun hashCode(): Int {
            return Arrays.hashCode(catalogIds)
        }

        override fun toString(): String {
            return "CatalogIds(catalogIds=${Arrays.toString(catalogIds)})"
        }
    }

    data class GroupKey(val key: StationGroupKey) : StationFilter()
    data class Group(val group: StationGroupFilter) : StationFilter()
    data class Source(val source: StationGroupFilter) : StationFilter()

    final override fun describeContents(): Int = 0
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        // pos marks the start of the record. The int written next is a placeholder for the size,
        // which is only known once the payload is written.
        val pos = parcel.dataPosition()
        parcel.writeInt(0)
        // Each tag written here must match the tag that createFromParcel uses to build the same
        // variant. If they differ, a filter is read back as the wrong variant or rejected as
        // unknown.
        when (this) {
            is StationFilter.None -> {
                parcel.writeInt(0)
            }

            is StationFilter.ChannelType -> {
                parcel.writeInt(7)
                parcel.writeString(channelType)
            }

            is StationFilter.ServiceType -> {
                parcel.writeInt(6)
                parcel.writeString(serviceType)
            }

            is StationFilter.Genre -> {
                parcel.writeInt(4)
                parcel.writeString(genre)
            }

            is StationFilter.Recent -> {
                parcel.writeInt(8)
                parcel.writeNonNullParcelable(recent, 0)
            }

            is StationFilter.Not -> {
                parcel.writeInt(1)
                // Nested filters go through this same writeToParcel, so each child becomes its own
                // length-prefixed record inside the parent's record.
                parcel.writeNonNullParcelable(filter, 0)
            }

            is StationFilter.And -> {
                parcel.writeInt(2)
                parcel.writeNonNullParcelable(left, 0)
                parcel.writeNonNullParcelable(right, 0)
            }
            is StationFilter.Or -> {
                parcel.writeInt(3)
                parcel.writeNonNullParcelable(left, 0)
                parcel.writeNonNullParcelable(right, 0)
            }

            is StationFilter.Attribute -> {
                parcel.writeInt(5)
                parcel.writeString(attribute)
            }

            is StationFilter.StationRefs -> {
                parcel.writeInt(9)
                // writeTypedArray writes -1 for a null array, and createTypedArray turns that back
                // into null, so null and empty arrays stay distinct.
                parcel.writeTypedArray(stationRefs, 0)
            }

            is StationFilter.Group -> {
                parcel.writeInt(10)
                parcel.writeNonNullParcelable(group, 0)
            }

            is StationFilter.Source -> {
                parcel.writeInt(11)
                parcel.writeNonNullParcelable(source, 0)
            }

            is StationFilter.CatalogIds -> {
                parcel.writeInt(12)
                parcel.writeStringArray(catalogIds)
            }

            is StationFilter.GroupKey -> {
                parcel.writeInt(15)
                parcel.writeNonNullParcelable(key, 0)
            }
        }
        // Go back and fill in the size prefix of this record
        val len = parcel.dataPosition()
        // Example: if pos is 100 and the payload ends at 124, the value 24 is written at 100. The
        // size counts its own 4 bytes, and the position is then put back at 124.
        parcel.setDataPosition(pos)
        parcel.writeInt(len - pos)
        parcel.setDataPosition(len)
    }

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationFilter> {
        override fun createFromParcel(parcel: Parcel): StationFilter {
            val pos = parcel.dataPosition()
            // len is the size filled in by writeToParcel, so it includes these 4 bytes, and the
            // record ends at pos + len.
            val len = parcel.readInt()
            try {
                // The declared length is checked before any tag or payload is read, then checked
                // again once the tag int has been read.
                parcel.checkParcelableSize(len)
                parcel.checkRemainingParcelableSize(pos, len)

                val type = parcel.readInt()
                parcel.checkRemainingParcelableSize(pos, len)
                return when (type) {
                    0 -> StationFilter.None
                    // Passing this as the creator makes nested filters read back through
                    // createFromParcel, so each child consumes exactly its own record.
                    1 -> StationFilter.Not(parcel.readNonNullParcelable(this))
                    2 -> StationFilter.And(parcel.readNonNullParcelable(this), parcel.readNonNullParcelable(this))
                    3 -> StationFilter.Or(parcel.readNonNullParcelable(this), parcel.readNonNullParcelable(this))
                    4 -> StationFilter.Genre(parcel.readString())
                    5 -> StationFilter.Attribute(parcel.readString())

                    6 -> StationFilter.ServiceType(parcel.readString())
                    7 -> StationFilter.ChannelType(parcel.readString())
                    8 -> StationFilter.Recent(parcel.readNonNullParcelable(RealTimeDuration.CREATOR))
                    9 -> StationFilter.StationRefs(parcel.createTypedArray(StationRef.CREATOR))

                    10 -> StationFilter.Group(parcel.readNonNullParcelable(StationGroupFilter.CREATOR))
                    11 -> StationFilter.Source(parcel.readNonNullParcelable(StationGroupFilter.CREATOR))

                    15 -> StationFilter.GroupKey(parcel.readNonNullParcelable(StationGroupKey.CREATOR))

                    // createStringArray returns null when the writer stored a null array, which
                    // matches CatalogIds allowing a null list.
                    12 -> StationFilter.CatalogIds(parcel.createStringArray())

                    else -> throw BadParcelableException("Unknown station filter id: $type")
                }
            } finally {
                // This runs on success and on an exception alike. Setting the position to pos +
                // len skips any payload bytes the chosen branch did not read, so the next value in
                // the parcel starts at the right offset.
                parcel.checkParcelableOverflow(pos, len)
                parcel.setDataPosition(pos + len)
            }
        }

        override fun newArray(size: Int): Array<StationFilter?> = throw NotImplementedError()
    }
}
