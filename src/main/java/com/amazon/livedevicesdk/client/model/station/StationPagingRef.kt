package com.amazon.livedevicesdk.client.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadDataException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParentTypeException
import com.amazon.livedevicesdk.client.aidl.model.station.StationPagingRef as AIDLStationPagingRef

/**
 * A base class for all StationPagingRef types.
 */
sealed class StationPagingRef : IStationPagingRef, Parcelable,
    IOkidlToAidlConverter<AIDLStationPagingRef> {

    /**
     * Lint expects a working CREATOR, but both methods throw. A StationPagingRef is only ever
     * written as its AIDL form and never rebuilt from a parcel.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationPagingRef> {
        /**
         * Create [IStationPagingRef] data from [Parcel].
         * [IStationPagingRef] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun createFromParcel(parcel: Parcel): StationPagingRef = throw InvalidParcelPayloadTypeException(
            "StationPagingRef should not be created from Parcel"
        )

        /**
         * Create Array of [IStationPagingRef] of the given [size].
         * [IStationPagingRef] will be used for data exchange between SDK and Clients so
         * this method will not be utilized.
         */
        override fun newArray(size: Int): Array<out StationPagingRef?> = throw InvalidParcelPayloadTypeException(
            "StationPagingRef should not be created from Parcel"
        )
    }

    /**
     * The parcel holds exactly the converted AIDL object. A non-convertible subtype or a bad
     * stationRef throws here, during the write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = convertFromOKIDLToAIDL().writeToParcel(parcel, flags)

    /**
     * The base type can't be converted; every subtype overrides this.
     */
    override fun convertFromOKIDLToAIDL(): AIDLStationPagingRef = throw InvalidParentTypeException(
        "Invalid parent type StationPagingRef used for conversion."
    )

    /**
     * methods for parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * A singleton that carries no data and always maps to the AIDL First.
     */
    object First : StationPagingRef() {
        override fun convertFromOKIDLToAIDL(): AIDLStationPagingRef = AIDLStationPagingRef.First
    }

    /**
     * The stationRef must be a concrete StationRef. Any other IStationRef throws
     * InvalidParcelPayloadDataException when written, not when constructed.
     */
    data class Explicit(val stationRef: IStationRef) : StationPagingRef() {
        override fun convertFromOKIDLToAIDL(): AIDLStationPagingRef = AIDLStationPagingRef.Explicit(
            (stationRef as? StationRef)?.convertFromOKIDLToAIDL() ?: throw InvalidParcelPayloadDataException(
                "Invalid stationRef data for Explicit StationPagingRef while writing to parcel : $stationRef"
            )
        )
    }
}
