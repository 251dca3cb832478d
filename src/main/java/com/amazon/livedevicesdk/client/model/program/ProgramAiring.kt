/*
 * Pairs a station with the program airing on it by wrapping an interprocess airing model. Like
 * Program, it can only be built from a parcel, and writing it throws.
 */
package com.amazon.livedevicesdk.client.model.program

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import com.amazon.livedevicesdk.client.model.station.IStation

class ProgramAiring(private val programAiring: com.amazon.livedevicesdk.client.aidl.model.program.ProgramAiring): IProgramAiring, Parcelable {

    /**
     * Each access builds a new Station wrapper around the model's station, so two reads give
     * distinct objects.
     */
    override val station: IStation
        get() = com.amazon.livedevicesdk.client.model.station.Station(programAiring.station)

    /**
     * A new Program wrapper is likewise built on every access.
     */
    override val program: IProgram
        get() = Program(programAiring.program)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        throw LiveDeviceClientException.InvalidParcelPayloadDataException("Program Airing data should not be written to parcel")
    }



    companion object CREATOR : Parcelable.Creator<ProgramAiring> {
        override fun createFromParcel(parcel: Parcel): ProgramAiring {
            return ProgramAiring(com.amazon.livedevicesdk.client.aidl.model.program.ProgramAiring.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ProgramAiring?> {
            return arrayOfNulls(size)
        }
    }
}
