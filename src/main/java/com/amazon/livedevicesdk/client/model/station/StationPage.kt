package com.amazon.livedevicesdk.client.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadDataException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException
import com.amazon.livedevicesdk.client.aidl.model.station.StationPage as AIDLStationPage

/**
 * Sent across only in its AIDL form. Offset and count are copied as given and not range-checked.
 */
class StationPage(
    private val stationPagingRef: IStationPagingRef,
    private val offset: Int,
    private val count: Int
) : IStationPage, Parcelable, IOkidlToAidlConverter<AIDLStationPage> {

    companion object CREATOR : Parcelable.Creator<StationPage> {
        /**
         * Create [IStationPage] data from [Parcel].
         * [IStationPage] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun createFromParcel(parcel: Parcel): StationPage = throw InvalidParcelPayloadTypeException(
            "StationPage should not be created from Parcel"
        )

        /**
         * Create Array of [IStationPage] of the given [size].
         * [IStationPage] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun newArray(size: Int): Array<out StationPage?> = throw InvalidParcelPayloadTypeException(
            "StationPage should not be created from Parcel"
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = convertFromOKIDLToAIDL().writeToParcel(parcel, flags)

    /**
     * methods for parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * If the paging ref can't be converted, this throws before offset and count are set, so no
     * partial page is ever written.
     */
    override fun convertFromOKIDLToAIDL(): AIDLStationPage {
        return AIDLStationPage().apply {
            // Only the concrete StationPagingRef can be converted. Any other IStationPagingRef
            // throws InvalidParcelPayloadDataException.
            ref = (stationPagingRef as? StationPagingRef)?.convertFromOKIDLToAIDL() ?: throw InvalidParcelPayloadDataException(
                "Invalid stationPagingRef data for StationPage while writing to parcel : $stationPagingRef"
            )
            // The qualified this is required. Inside apply, a bare offset means the AIDL object's
            // own field, so offset = offset would just assign that field to itself.
            offset = this@StationPage.offset
            count = this@StationPage.count
        }
    }
}
