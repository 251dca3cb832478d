/*
 * Wraps an interprocess program model and exposes it through IProgram, converting times and
 * turning null optional strings into empty ones. Each getter reads the wrapped model on every
 * access, so nothing is cached. Instances arrive only by unparceling: CREATOR reads the
 * interprocess form and wraps it, while writeToParcel throws, so this type flows one way from
 * parcel to caller.
 */
package com.amazon.livedevicesdk.client.model.program

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.model.watermark
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import java.time.Instant

/*
Optional string values that are null are returned as empty strings.
Application should handle the empty value.
 */
class Program(private val program: com.amazon.livedevicesdk.client.aidl.model.program.Program): IProgram, Parcelable {

    override val programId: String
        get() = program.programId

    /**
     * Seconds and nanoseconds are combined into one Instant; for example 100 seconds and 500
     * nanoseconds give 100.0000005 seconds past the epoch.
     */
    override val startTime: Instant
        get() = program.startTime.time.let { time -> Instant.ofEpochSecond(time.seconds, time.nanoseconds.toLong()) }

    override val endTime: Instant
        get() = program.endTime.time.let { time -> Instant.ofEpochSecond(time.seconds, time.nanoseconds.toLong()) }

    /**
     * Arrays get no null-to-empty substitution, unlike the optional strings.
     */
    override val attributes: Array<String>
        get() = program.attributes

    override val backgroundUrl: String
        get() = program.backgroundUrl ?: ""

    override val widescreenUrl: String
        get() = program.widescreenUrl ?: ""

    override val longDescription: String
        get() = program.longDescription ?: ""

    override val genres: Array<String>
        get() = program.genres

    /**
     * Unlike the other strings, the title is passed through watermark after null is replaced with
     * an empty string.
     */
    override val title: String
        get() = watermark(program.title ?: "")

    override val subtitle: String
        get() = program.subtitle ?: ""

    override val tvRating: String
        get() = program.tvRating ?: ""

    override val releaseDate: String
        get() = program.releaseDate ?: ""

    override val releaseYear: String
        get() = program.releaseYear ?: ""

    override val typeId: String
        get() = program.typeId ?: ""

    override val showId: String
        get() = program.showId ?: ""

    override val seasonId: String
        get() = program.seasonId ?: ""

    override val seasonNumber: String
        get() = program.seasonNumber ?: ""

    override val episodeNumber: String
        get() = program.episodeNumber ?: ""

    override val isEndTimeExtendible: Boolean
        get() = program.isEndTimeExtendible

    override val shortDescription: String
        get() = program.shortDescription ?: ""

    /**
     * Throwing here means a Program can be read from a parcel but never written back, so callers
     * must not put it into an outgoing Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        throw LiveDeviceClientException.InvalidParcelPayloadDataException("Program data should not be written to parcel")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            return Program(com.amazon.livedevicesdk.client.aidl.model.program.Program.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size)
        }
    }
}
