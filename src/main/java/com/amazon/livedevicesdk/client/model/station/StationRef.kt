/*
 * Client-side references to a station, either by station ID or by content ID with an optional
 * package ID. Writing one to a Parcel first converts it to the AIDL StationRef and writes that
 * object, so the parcel holds the AIDL layout. Reading a StationRef back from a Parcel always
 * throws. The base conversion also throws, so only the concrete subclasses, which override it, can
 * be written.
 */
package com.amazon.livedevicesdk.client.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException

sealed class StationRef : IStationRef, Parcelable,
    IOkidlToAidlConverter<com.amazon.livedevicesdk.client.aidl.model.station.StationRef> {
    /**
     * This dispatches to the subclass's conversion. For example, StationId("x") writes an AIDL
     * StationRef.StationId carrying "x".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.station.StationRef {
        // Reached only when a subclass does not override the conversion; both StationId and
        // ContentRef override it.
        throw LiveDeviceClientException.InvalidParentTypeException("Invalid parent type StationRef used for conversion.")
    }

    /**
     * The creator rejects both single reads and array creation, so the parcel written above can
     * only be read back as the AIDL StationRef type.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationRef> {
        override fun createFromParcel(parcel: Parcel): StationRef {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("StationRef should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<StationRef?> {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("StationRef should not be created from Parcel")
        }
    }

    data class StationId(
        private val stationId: String
    ) : StationRef() {

        override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.station.StationRef {
            return com.amazon.livedevicesdk.client.aidl.model.station.StationRef.StationId(
                stationId
            )
        }
    }

    /**
     * packageId may be null and is passed to the AIDL ContentRef unchanged.
     */
    data class ContentRef(
        private val contentId: String,
        private val packageId: String?
    ) : StationRef() {

        override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.station.StationRef {
            return com.amazon.livedevicesdk.client.aidl.model.station.StationRef.ContentRef(
                contentId, packageId
            )
        }

    }
}
