/*
 * Parcels one of three customization variants in a size-prefixed layout: a total-size int, a
 * variant id int, and then the wrapped parcelable. writeToParcel writes a zero where the size
 * goes, writes the payload, and then goes back to fill in the real size. createFromParcel reads
 * the size and id and passes the size to the check helpers. It builds the variant that matches the
 * id. Afterwards it always moves the read position to the end of the declared block, whether
 * reading succeeded or failed.
 */
package com.amazon.livedevicesdk.client.aidl.model.customization

import android.annotation.SuppressLint
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable
import com.amazon.livedevicesdk.client.aidl.model.catalog.CatalogSortCustomization
import com.amazon.livedevicesdk.client.aidl.model.station.StationCustomization
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupCustomization

sealed class CatalogCustomization : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The start is recorded so the size slot can be overwritten after the payload length is
        // known.
        val startPos = parcel.dataPosition()
        // Placeholder for the total size, filled in once the payload is written
        parcel.writeInt(0)
        // The ids 0, 1 and 2 written here must match the ids that createFromParcel dispatches on.
        when (this) {
            is Station -> {
                parcel.writeInt(0)
                parcel.writeNonNullParcelable(stationCustomization, 0)
            }
            is StationGroup -> {
                parcel.writeInt(1)
                parcel.writeNonNullParcelable(stationGroupCustomization, 0)
            }
            is CatalogSort -> {
                parcel.writeInt(2)
                parcel.writeNonNullParcelable(catalogSortCustomization, 0)
            }
        }
        val endPos = parcel.dataPosition()
        parcel.setDataPosition(startPos)
        // The size counts its own 4-byte int. For example, if the write starts at 100 and ends at
        // 140, it stores 40.
        parcel.writeInt(endPos - startPos)
        // This restores the end position so that later writes append after this block instead of
        // overwriting it.
        parcel.setDataPosition(endPos)
    }

    override fun describeContents() = 0

    data class Station(val stationCustomization: StationCustomization) : CatalogCustomization()
    data class StationGroup(val stationGroupCustomization: StationGroupCustomization) : CatalogCustomization()
    data class CatalogSort(val catalogSortCustomization: CatalogSortCustomization) : CatalogCustomization()

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<CatalogCustomization> {
        override fun newArray(size: Int): Array<CatalogCustomization?> {
            throw NotImplementedError()
        }

        override fun createFromParcel(parcel: Parcel): CatalogCustomization {
            // The start is taken before the size is read, matching the writer, which measured from
            // the size slot.
            val startPos = parcel.dataPosition()
            val totalSize = parcel.readInt()
            try {
                parcel.checkParcelableSize(totalSize)
                parcel.checkRemainingParcelableSize(startPos, totalSize)

                val id = parcel.readInt()
                // The remaining size is checked again after the id is consumed and before the
                // nested parcelable is read.
                parcel.checkRemainingParcelableSize(startPos, totalSize)
                return when (id) {
                    0 -> Station(parcel.readNonNullParcelable(StationCustomization.CREATOR))
                    1 -> StationGroup(parcel.readNonNullParcelable(StationGroupCustomization.CREATOR))
                    2 -> CatalogSort(parcel.readNonNullParcelable(CatalogSortCustomization.CREATOR))
                    else -> throw BadParcelableException("Unknown move catalog customization id: $id")
                }
            } finally {
                // Because this is in finally, it runs after both a successful read and a thrown
                // exception.
                parcel.checkParcelableOverflow(startPos, totalSize)
                // Jumping to startPos + totalSize skips any bytes in the block that were left
                // unread. For example, with start 100 and size 40, reading resumes at 140.
                parcel.setDataPosition(startPos + totalSize)
            }
        }
    }
}
