/*
 * Serializes one of three station edits (add, move, remove) into a Parcel as a size-prefixed
 * record: an int length, an int type id, then the nested payload. writeToParcel reserves the
 * length slot, writes the id and payload, then seeks back to fill in the length. createFromParcel
 * reads the length, dispatches on the id and, in its finally block, seeks to the record end
 * computed from that length, so the caller's position lands after the record.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.annotation.SuppressLint
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.station.StationList
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable

@Suppress("DataClassPrivateConstructor")
sealed class EditStation : Parcelable {

    data class Add internal constructor(val stationList: StationList) : EditStation()

    data class Move internal constructor(val movedStations: MovedStations) : EditStation()

    data class Remove internal constructor(val stationList: StationList) : EditStation()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the header (size and type id)
        val startPosition = parcel.dataPosition()
        // Placeholder so the payload can be written before its length is known; it is overwritten
        // once writing ends.
        parcel.writeInt(0) // Fill in with actual size later

        when (this) {
            is Add -> {
                // Type ids 0, 1 and 2 must match the branches in createFromParcel; renumbering
                // them breaks reading of parcels written by existing peers.
                parcel.writeInt(0)

                parcel.writeNonNullParcelable(stationList, 0)
            }
            is Move -> {
                parcel.writeInt(1)

                parcel.writeNonNullParcelable(movedStations, 0)
            }
            is Remove -> {
                parcel.writeInt(2)

                parcel.writeNonNullParcelable(stationList, 0)
            }
        }

        // Fill in the header with the correct size
        val parcelableEndPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        // The length counts from the start of the size int itself, so a 20-byte payload gives 4 +
        // 4 + 20 = 28.
        parcel.writeInt(parcelableEndPosition - startPosition)
        // Restores the end position so later writes append after this record instead of
        // overwriting it.
        parcel.setDataPosition(parcelableEndPosition)
    }

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<EditStation> {
        override fun createFromParcel(parcel: Parcel): EditStation {
            // Read the header; the position always ends up right after this parcelable
            val startPosition = parcel.dataPosition()
            val parcelableSize = parcel.readInt()
            try {
                parcel.checkParcelableSize(parcelableSize)
                parcel.checkRemainingParcelableSize(startPosition, parcelableSize)
                val version = parcel.readInt()
                parcel.checkRemainingParcelableSize(startPosition, parcelableSize)
                return when (version) {
                    0 -> Add(parcel.readNonNullParcelable<StationList>(StationList))
                    1 -> Move(parcel.readNonNullParcelable<MovedStations>(MovedStations.CREATOR))
                    2 -> Remove(parcel.readNonNullParcelable<StationList>(StationList))
                    else -> throw BadParcelableException("Unknown move station id: $version")
                }
            } finally {
                parcel.checkParcelableOverflow(startPosition, parcelableSize)
                // Seeking by the declared size skips any trailing bytes inside the record, and
                // this also runs when an unknown id throws.
                parcel.setDataPosition(startPosition + parcelableSize)
            }
        }

        override fun newArray(size: Int): Array<EditStation?> = throw NotImplementedError()
    }
}
