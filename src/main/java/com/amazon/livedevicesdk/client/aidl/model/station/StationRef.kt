/*
 * Refers to a station either by its id or by a content id together with a package id, and writes
 * it to a Parcel as a size prefix, a type id and nullable strings. writeToParcel back-fills the
 * size once the payload is written, and createFromParcel uses that size to bound its reads and
 * then to skip to the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize

sealed class StationRef : Parcelable {
    data class StationId(
        val stationId: String?
    ) : StationRef()

    data class ContentRef(
        val contentId: String?,
        val packageId: String?
    ) : StationRef()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reserve room for the size prefix, filled in once the payload is written
        val pos = dest.dataPosition()
        dest.writeInt(0)
        when (this) {
            is StationId -> {
                dest.writeInt(0)
                // writeString accepts null, which is why these fields can be nullable and are read
                // back with readString rather than a non-null reader.
                dest.writeString(stationId)
            }
            is ContentRef -> {
                dest.writeInt(1)
                dest.writeString(contentId)
                dest.writeString(packageId)
            }
        }
        val end = dest.dataPosition()
        dest.setDataPosition(pos)
        /**
         * The size includes the 4-byte prefix, so it is always at least 8 once the id is written.
         */
        dest.writeInt(end - pos)
        dest.setDataPosition(end)
    }

    override fun describeContents() = 0

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationRef> {
        override fun createFromParcel(`in`: Parcel): StationRef {
            val pos = `in`.dataPosition()
            val length = `in`.readInt()
            try {
                `in`.checkParcelableSize(length)
                `in`.checkRemainingParcelableSize(pos, length)
                // An id other than 0 or 1 throws IllegalArgumentException, and the finally block
                // below still moves the position to pos + length.
                return when (val id = `in`.readInt().also { `in`.checkRemainingParcelableSize(pos, length) }) {
                    0 -> StationId(`in`.readString())
                    // Each string read is followed by a bounds check against the record, so a size
                    // too small for the content is checked after each field.
                    1 -> ContentRef(
                        contentId = `in`.readString().also { `in`.checkRemainingParcelableSize(pos, length) },
                        packageId = `in`.readString().also { `in`.checkRemainingParcelableSize(pos, length) }
                    )
                    else -> throw IllegalArgumentException("Could not create station ref with id $id")
                }
            } finally {
                `in`.checkParcelableOverflow(pos, length)
                // Seeking to pos + length skips any unread bytes in the record, so the next value
                // in the parcel is read from its own start.
                `in`.setDataPosition(pos + length)
            }
        }

        override fun newArray(size: Int): Array<StationRef?> = throw NotImplementedError()
    }
}
