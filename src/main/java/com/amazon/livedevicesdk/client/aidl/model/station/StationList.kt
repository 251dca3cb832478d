/*
 * Encodes which set of stations is being requested as a sealed family of variants that can be sent
 * through an Android Parcel. writeToParcel writes a frame that starts with its own length, then an
 * integer tag, then that variant's fields. CREATOR.createFromParcel reads the same layout back and
 * rejects unknown tags. The tag numbers and the order of fields in each branch must match between
 * the writer's when and the reader's when, since nothing else in the frame identifies the variant.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.readNonNullString
import com.amazon.livedevicesdk.writeNonNullParcelable
import java.util.Arrays

sealed class StationList : Parcelable {
    data class All(val filter: StationFilter) : StationList()
    data class Group(val groupId: String?, val sort: String?, val filter: StationFilter) : StationList()
    data class Recents(val filter: StationFilter) : StationList()
    /**
     * Kotlin's generated data-class equality compares arrays by reference. These overrides compare
     * stationRefs element by element instead, so two Explicit lists built from separate arrays
     * with equal entries are equal.
     */
    data class Explicit(val stationRefs: Array<StationRef>?) : StationList() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Explicit

            // Two null arrays count as equal, and null never equals a non-null array. hashCode
            // returns 0 for null, which keeps it consistent with this rule.
            if (stationRefs != null) {
                if (other.stationRefs == null) return false
                if (!Arrays.equals(stationRefs, other.stationRefs)) return false
            } else if (other.stationRefs != null) return false

            return true
        }

        override fun hashCode(): Int {
            return if (stationRefs != null) Arrays.hashCode(stationRefs) else 0
        }
    }
    object RecentsRow : StationList()
    data class ProviderRow(val packageId: String, val qualifierId: String?) : StationList()
    data class ProviderGroupRow(val providerGroupId: String) : StationList()
    data class GenreRow(val genre: String) : StationList()
    object OnNowRow : StationList()
    object BulkStations : StationList()

    override fun describeContents() = 0

    /**
     * The first int of the frame holds the frame's total byte count. That count is only known once
     * the body is written, so a placeholder goes in first and is patched afterwards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)

        when (this) {
            is All -> {
                parcel.writeInt(0)
                parcel.writeNonNullParcelable(filter, 0)
            }
            is Group -> {
                parcel.writeInt(1)
                parcel.writeString(groupId)
                parcel.writeString(sort)
                parcel.writeNonNullParcelable(filter, 0)
            }
            is Recents -> {
                parcel.writeInt(2)
                parcel.writeNonNullParcelable(filter, 0)
            }
            is Explicit -> {
                parcel.writeInt(3)
                // A null stationRefs is written as a null typed array, and createTypedArray
                // returns null for it, so Explicit(null) survives the round trip.
                parcel.writeTypedArray(stationRefs, 0)
            }
            is RecentsRow -> {
                parcel.writeInt(4)
            }
            is ProviderRow -> {
                parcel.writeInt(5)
                parcel.writeString(packageId)
                parcel.writeString(qualifierId)
            }
            is ProviderGroupRow -> {
                parcel.writeInt(6)
                parcel.writeString(providerGroupId)
            }
            is GenreRow -> {
                parcel.writeInt(7)
                parcel.writeString(genre)
            }
            is OnNowRow -> {
                parcel.writeInt(8)
            }
            is BulkStations -> {
                parcel.writeInt(9)
            }
        }

        // The count includes the four-byte prefix itself. For RecentsRow the frame is prefix plus
        // tag, so endPosition - startPosition is 8. The position is then restored to the end so
        // later writes follow this frame.
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationList> {
        override fun createFromParcel(parcel: Parcel): StationList {
            val startPosition = parcel.dataPosition()
            // length was measured from startPosition, so it covers this int as well as the tag and
            // fields.
            val length = parcel.readInt()

            try {
                parcel.checkParcelableSize(length)
                parcel.checkRemainingParcelableSize(startPosition, length)

                // The tag picks the branch. Any value outside 0 to 9 reaches the else branch and
                // throws, and the finally block still runs.
                val stationListID = parcel.readInt()

                parcel.checkRemainingParcelableSize(startPosition, length)

                return when (stationListID) {
                    0 -> {
                        // A non-zero presence flag precedes the filter
                        val hasFilter = parcel.readInt() != 0
                        if (!hasFilter) throw IllegalArgumentException("Station list all is missing filter")

                        val filter = StationFilter.CREATOR.createFromParcel(parcel)
                        All(filter)
                    }
                    1 -> {
                        // groupId and sort may be null, so plain readString mirrors the writer's
                        // writeString. The remaining size is rechecked after each field.
                        val groupId = parcel.readString()
                        parcel.checkRemainingParcelableSize(startPosition, length)

                        val sort = parcel.readString()
                        parcel.checkRemainingParcelableSize(startPosition, length)

                        val filter = parcel.readNonNullParcelable(StationFilter.CREATOR)
                        Group(groupId, sort, filter)
                    }
                    2 -> {
                        val filter = parcel.readNonNullParcelable(StationFilter.CREATOR)
                        Recents(filter)
                    }
                    3 -> {
                        val stationRefs = parcel.createTypedArray(StationRef.CREATOR)
                        Explicit(stationRefs)
                    }
                    4 -> {
                        RecentsRow
                    }
                    5 -> {
                        // packageId is declared non-null and read with readNonNullString, while
                        // qualifierId below stays nullable.
                        val packageId = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(startPosition, length)

                        val qualifierId = parcel.readString()
                        parcel.checkRemainingParcelableSize(startPosition, length)
                        ProviderRow(packageId, qualifierId)
                    }
                    6 -> {
                        val providerGroupId = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(startPosition, length)
                        ProviderGroupRow(providerGroupId)
                    }
                    7 -> {
                        val genre = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(startPosition, length)
                        GenreRow(genre)
                    }
                    8 -> {
                        OnNowRow
                    }
                    9 -> {
                        BulkStations
                    }
                    else -> {
                        throw IllegalArgumentException("Could not create station list for id: $stationListID")
                    }
                }
            } finally {
                // Ensure we only read this parcelable's data
                parcel.checkParcelableOverflow(startPosition, length)
                // Reading resumes at startPosition + length whatever the branch consumed. For
                // example, a frame at 100 with length 8 moves the next read to 108, even while an
                // exception propagates.
                parcel.setDataPosition(startPosition + length)
            }
        }

        override fun newArray(size: Int): Array<StationList> = throw NotImplementedError()
    }
}
