/*
 * Parcels a station group key that is either a group id or a tag, each held as a nullable string.
 * It uses the same size-prefixed layout as EditStation: an int length, an int type id (0 for
 * GroupId, 1 for Tag), then the string. createFromParcel reads the length first and, in its
 * finally block, moves the position to the record end derived from it, so the reader stays aligned
 * even when the record carries extra bytes.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize

@Suppress("DataClassPrivateConstructor")
sealed class StationGroupKey : Parcelable {

    data class GroupId internal constructor(val groupId: String?) : StationGroupKey()
    data class Tag internal constructor(val tag: String?) : StationGroupKey()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the header (size and type id)
        val startPosition = parcel.dataPosition()
        // Reserved length slot, patched once the string has been written.
        parcel.writeInt(0) // Fill in with actual size later

        when (this) {
            is Tag -> {
                parcel.writeInt(1)

                parcel.writeString(tag)
            }
            is GroupId -> {
                parcel.writeInt(0)

                parcel.writeString(groupId)
            }
        }

        // Fill in the header with the correct size
        val parcelableEndPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        // The length includes the size and id ints, so a string taking 12 bytes yields 4 + 4 + 12
        // = 20.
        parcel.writeInt(parcelableEndPosition - startPosition)
        parcel.setDataPosition(parcelableEndPosition)
    }

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationGroupKey> {
        override fun createFromParcel(parcel: Parcel): StationGroupKey {
            // Read the header; the position always ends up right after this parcelable
            val startPosition = parcel.dataPosition()
            val parcelableSize = parcel.readInt()
            try {
                parcel.checkParcelableSize(parcelableSize)
                parcel.checkRemainingParcelableSize(startPosition, parcelableSize)
                // Although named version, this value is the type id written by writeToParcel.
                val version = parcel.readInt()
                parcel.checkRemainingParcelableSize(startPosition, parcelableSize)
                return when (version) {
                    0 -> {
                        val key = parcel.readString()
                        // The remaining-size check is repeated after readString because the
                        // string's length comes from the parcel data rather than from
                        // parcelableSize.
                        parcel.checkRemainingParcelableSize(startPosition, parcelableSize)

                        GroupId(key)
                    }
                    1 -> {
                        val tag = parcel.readString()
                        parcel.checkRemainingParcelableSize(startPosition, parcelableSize)

                        Tag(tag)
                    }
                    else -> throw IllegalArgumentException("Could not create station group key with id $version")
                }
            } finally {
                parcel.checkParcelableOverflow(startPosition, parcelableSize)
                // Moves past the whole record, including any unread bytes, whether decoding
                // returned normally or threw.
                parcel.setDataPosition(startPosition + parcelableSize)
            }
        }

        override fun newArray(size: Int): Array<StationGroupKey?> = throw NotImplementedError()
    }
}
