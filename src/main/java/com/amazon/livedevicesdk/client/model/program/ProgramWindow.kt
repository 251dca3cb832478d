/*
 * Describes a window of program data to request: a start instant, a duration from it and a limit.
 * It travels only outward: writeToParcel converts it to the interprocess form and lets that form
 * write itself, while both CREATOR methods throw, so it cannot be read back from a parcel.
 */
package com.amazon.livedevicesdk.client.model.program

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeDuration
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeInstant
import java.time.Instant
import kotlin.time.Duration

/**
 * Because the constructor is internal, it can only be called from within this module.
 */
class ProgramWindow internal constructor(
    private val start: Instant,
    private val duration: Duration,
    private val limit: Int
):
    IProgramWindow,
    Parcelable,
    IOkidlToAidlConverter<com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    /**
     * Builds a fresh interprocess model on each call, mapping start and duration through the time
     * helpers and passing the limit through unchanged.
     */
    override fun convertFromOKIDLToAIDL(): com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow {
        return com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow().apply {
            this.start = this@ProgramWindow.start.toAIDLRealTimeInstant()
            this.duration = this@ProgramWindow.duration.toAIDLRealTimeDuration()
            this.limit = this@ProgramWindow.limit
        }
    }

    companion object CREATOR : Parcelable.Creator<ProgramWindow> {
        override fun createFromParcel(parcel: Parcel): ProgramWindow {
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("ProgramWindow should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<ProgramWindow?> {
            // newArray throws as well, so even array allocation by the parcel machinery fails for
            // this type.
            throw LiveDeviceClientException.InvalidParcelPayloadTypeException("ProgramWindow should not be created from Parcel")
        }
    }
}
