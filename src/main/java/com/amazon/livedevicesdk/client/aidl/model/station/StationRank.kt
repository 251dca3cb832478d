/*
 * Represents three kinds of station rank as a sealed hierarchy and writes each to an Android
 * Parcel as a length prefix, a numeric type id, then that variant's fields. writeToParcel writes a
 * placeholder int and the payload, then goes back and overwrites the placeholder with the record's
 * size. createFromParcel reads that size, dispatches on the id, and always ends by seeking to the
 * record's end. readFromFd decodes the same ids and field order from a stream, with no size
 * prefix.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.annotation.SuppressLint
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readFdInt
import com.amazon.livedevicesdk.readFdLong
import com.amazon.livedevicesdk.readFdString
import com.amazon.livedevicesdk.readNonNullString
import java.io.IOException
import java.io.InputStream

sealed class StationRank : Parcelable {
    data class User(
        val groupId: String,
        val stationId: String,
        val rank: Long
    ) : StationRank()

    data class Genre(
        val genreType: String,
        val rank: Long
    ) : StationRank()

    data class TvFramework(
        val rank: Long
    ) : StationRank()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reserve room for the size prefix, filled in once the payload is written
        val pos = dest.dataPosition()
        dest.writeInt(0)
        when (this) {
            is User -> {
                // Ids 0, 1 and 2 must stay in step with both createFromParcel and readFromFd,
                // which map them back to the same variants in the same field order.
                dest.writeInt(0)
                dest.writeString(groupId)
                dest.writeString(stationId)
                dest.writeLong(rank)
            }
            is Genre -> {
                dest.writeInt(1)
                dest.writeString(genreType)
                dest.writeLong(rank)
            }
            is TvFramework -> {
                dest.writeInt(2)
                dest.writeLong(rank)
            }
        }
        val end = dest.dataPosition()
        dest.setDataPosition(pos)
        /**
         * The stored size counts from the start of the prefix, so it includes the prefix itself;
         * for TvFramework that is 4 bytes of prefix, 4 of id and 8 of rank, giving 16.
         */
        dest.writeInt(end - pos)
        /**
         * Moving back to the end puts any later writes after this record rather than on top of it.
         */
        dest.setDataPosition(end)
    }

    override fun describeContents() = 0

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationRank> {
        override fun createFromParcel(parcel: Parcel): StationRank {
            val pos = parcel.dataPosition()
            // This size is measured from pos, so pos + length is where the record ends.
            val length = parcel.readInt()
            try {
                parcel.checkParcelableSize(length)
                parcel.checkRemainingParcelableSize(pos, length)
                // The id is checked against the record's bounds right after it is read, before any
                // variant field is read.
                return when (val id = parcel.readInt().also { parcel.checkRemainingParcelableSize(pos, length) }) {
                    0 -> User(
                        groupId = parcel.readNonNullString(),
                        stationId = parcel.readNonNullString(),
                        rank = parcel.readLong()
                    )
                    1 -> Genre(
                        genreType = parcel.readNonNullString(),
                        rank = parcel.readLong()
                    )
                    2 -> TvFramework(
                        rank = parcel.readLong()
                    )
                    else -> throw BadParcelableException("Unknown station rank id: $id")
                }
            } finally {
                parcel.checkParcelableOverflow(pos, length)
                // This runs in finally, so even after an unknown id or a failed read the parcel
                // lands just past the record; any bytes left unread inside the record are skipped.
                parcel.setDataPosition(pos + length)
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<StationRank>(size)

        /**
         * The stream carries no size prefix, so this reads exactly the id and the fields of that
         * variant and leaves the stream just after them.
         */
        fun readFromFd(input: InputStream): StationRank {
            return when (val id = input.readFdInt()) {
                0 -> User(input.readFdString(), input.readFdString(), input.readFdLong())
                1 -> Genre(input.readFdString(), input.readFdLong())
                2 -> TvFramework(input.readFdLong())
                else -> throw IOException("Unknown station rank id: $id")
            }
        }
    }
}
