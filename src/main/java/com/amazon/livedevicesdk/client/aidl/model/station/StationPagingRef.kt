/*
 * Encodes the station position that paging is relative to, using the same length-prefixed tag
 * frame as StationList. writeToParcel writes a byte-count placeholder, a tag from 0 to 3 and, for
 * Explicit only, a StationRef, then patches the count. createFromParcel reads the tag back and
 * returns the matching singleton or a new Explicit. The tags on both sides must stay in step.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable

/**
 * Station position that paging is relative to.
 */
sealed class StationPagingRef : Parcelable {
    object First : StationPagingRef()
    object Last : StationPagingRef()
    object MostRecent : StationPagingRef()
    data class Explicit(val stationRef: StationRef) : StationPagingRef()

    override fun describeContents() = 0

    /**
     * Patching the count afterwards means a First frame records 8: four bytes of prefix plus four
     * of tag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)

        when (this) {
            is First -> {
                parcel.writeInt(0)
            }
            is Last -> {
                parcel.writeInt(1)
            }
            is MostRecent -> {
                parcel.writeInt(2)
            }
            is Explicit -> {
                parcel.writeInt(3)
                parcel.writeNonNullParcelable(stationRef, 0)
            }
        }

        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationPagingRef> {
        override fun createFromParcel(parcel: Parcel): StationPagingRef {
            val startPosition = parcel.dataPosition()
            val length = parcel.readInt()

            try {
                parcel.checkParcelableSize(length)
                parcel.checkRemainingParcelableSize(startPosition, length)

                val stationRefID = parcel.readInt()

                parcel.checkRemainingParcelableSize(startPosition, length)

                return when (stationRefID) {
                    0 -> {
                        First
                    }
                    1 -> {
                        Last
                    }
                    2 -> {
                        MostRecent
                    }
                    3 -> {
                        // Only Explicit has a body, read with readNonNullParcelable to match
                        // writeNonNullParcelable on the writing side.
                        Explicit(parcel.readNonNullParcelable(StationRef.CREATOR))
                    }
                    else -> {
                        // Unknown tags throw here, but the finally block still moves the position
                        // past the whole frame.
                        throw IllegalArgumentException("Could not create station ref with id $stationRefID")
                    }
                }
            } finally {
                // Ensure we only read this parcelable's data
                parcel.checkParcelableOverflow(startPosition, length)
                // Jumping to startPosition + length keeps the caller aligned even if the
                // StationRef read consumed fewer bytes than the frame holds.
                parcel.setDataPosition(startPosition + length)
            }
        }

        override fun newArray(size: Int): Array<StationPagingRef> = throw NotImplementedError()
    }
}
