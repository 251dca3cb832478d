/*
 * Describes one edit to a station group's list: adding stations, removing stations, or moving
 * stations to an index. Each edit can only be sent, not received. writeToParcel converts the edit
 * to its AIDL EditStation counterpart and writes that, while reading from a Parcel always throws.
 * The conversion needs the concrete StationList type, because that type provides its own AIDL
 * conversion. Any other IStationList implementation is accepted when the edit is constructed but
 * fails with InvalidParcelPayloadDataException once the edit is written or converted.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.StationList

sealed class EditStation : Parcelable,
    IOkidlToAidlConverter<com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation> {

    /**
     * Each subclass supplies convertFromOKIDLToAIDL, so the parcel layout is that of the matching
     * AIDL subtype.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Rejects both reads and array creation; a receiver must use the AIDL EditStation's own
     * creator.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<EditStation> {
        override fun createFromParcel(parcel: Parcel): EditStation {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("EditStation should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<EditStation?> {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("EditStation should not be created from Parcel")
        }
    }

    data class Add(
        private val stationList: IStationList
    ) : EditStation() {
        /**
         * The type check also smart-casts stationList, which allows the call to its
         * convertFromOKIDLToAIDL below.
         */
        override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation {
            if (stationList !is StationList) {
                throw LiveDeviceClientException.InvalidParcelPayloadDataException("Invalid stationList data " +
                        "for Add EditStation while writing to parcel : $stationList")
            }
            return com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation.Add(
                stationList.convertFromOKIDLToAIDL()
            )
        }
    }

    data class Remove(
        private val stationList: IStationList
    ) : EditStation() {
        /**
         * Uses the same rule as Add: a list that is not a StationList is rejected at conversion
         * time, not at construction.
         */
        override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation {
            if (stationList !is StationList) {
                throw LiveDeviceClientException.InvalidParcelPayloadDataException("Invalid stationList data " +
                        "for Remove EditStation while writing to parcel : $stationList")
            }
            return com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation.Remove(
                stationList.convertFromOKIDLToAIDL()
            )
        }
    }

    data class Move(
        private val movedStations: MovedStations
    ) : EditStation() {
        /**
         * Only the nested station list is type-checked; the index is copied into the AIDL object
         * as is, without any range check here.
         */
        override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation {
            val stationList = movedStations.stations
            if (stationList !is StationList) {
                throw LiveDeviceClientException.InvalidParcelPayloadDataException("Invalid stationList data " +
                        "for Move EditStation while writing to parcel : $movedStations")
            }
            // The AIDL MovedStations is built directly here, because MovedStations itself only
            // offers writeToParcel and no conversion that returns an object.
            val aidlMovedStations = com.amazon.livedevicesdk.client.aidl.model.stationgroup.MovedStations().apply {
                this.index = movedStations.index
                this.stations = stationList.convertFromOKIDLToAIDL()
            }
            return com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation.Move(
                aidlMovedStations
            )
        }
    }

}
