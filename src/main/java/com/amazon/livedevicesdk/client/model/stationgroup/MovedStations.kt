/*
 * Pairs a target index with the list of stations to place there, for use in a move edit. Like the
 * other client models it can only be written to a Parcel. writeToParcel builds an AIDL
 * MovedStations, copying the index and the converted station list, and writes that object. Reading
 * from a Parcel always throws. The station list must be the concrete StationList, because only
 * that type is converted here.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.StationList

class MovedStations(
    val index: Int,
    val stations: IStationList
) : Parcelable {

    /**
     * Conversion happens while the AIDL object is being built, so a wrong list type throws before
     * anything is written to the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val aidlMovedStations = com.amazon.livedevicesdk.client.aidl.model.stationgroup.MovedStations().apply {
            this.index = this@MovedStations.index
            this.stations = this@MovedStations.stations.let {
                if (it !is StationList) {
                    throw LiveDeviceClientException.InvalidParcelPayloadDataException("Invalid stations data " +
                            "for MovedStations while writing to parcel : $this")
                }
                it.convertFromOKIDLToAIDL()
            }
        }
        // The parcel receives the AIDL MovedStations layout, not a layout specific to this class.
        aidlMovedStations.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Rejects both reads and array creation; the written data can only be read back as the AIDL
     * MovedStations.
     */
    companion object CREATOR : Parcelable.Creator<MovedStations> {
        override fun createFromParcel(parcel: Parcel): MovedStations {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("MovedStations should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<MovedStations?> {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("MovedStations should not be created from Parcel")
        }
    }
}
