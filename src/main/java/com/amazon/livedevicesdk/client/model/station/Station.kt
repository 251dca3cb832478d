/*
 * Wraps an interprocess station model and exposes it through IStation. Every getter reads the
 * model on each access and builds fresh wrappers for groups, programs and ranks, so repeated reads
 * create new objects. Many fields come from snake_case model properties and are returned as they
 * are, including null. Like Program, a Station can only be unparceled, because writeToParcel
 * throws.
 */
package com.amazon.livedevicesdk.client.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.aidl.model.program.Program
import com.amazon.livedevicesdk.client.model.watermarkNullable
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException
import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroup
import java.time.Instant

class Station(private val station: com.amazon.livedevicesdk.client.aidl.model.station.Station): IStation, Parcelable {

    override val stationId:         String
    get() = station.stationId
    /**
     * group and sourceGroup each construct a new StationGroup around the matching model group on
     * every read.
     */
    override val group:          StationGroup
    get() = StationGroup(station.group)
    override val sourceGroup:          StationGroup
        get() = StationGroup(station.sourceGroup)

    /**
     * Only the display name passes through watermarkNullable; the other nullable strings are
     * returned straight from the model.
     */
    override val displayName: String?
    get() = watermarkNullable(station.displayName)

    override val displayNumber:     String?
    get() = station.displayNumber

    override val logoUrl: String?
    get() = station.logoUrl

    override val genres:            Array<String>
    get() = station.genres
    override val attributes:        Array<String>
    get() = station.attributes
    override val contentId:         String?
    get() = station.contentId
    /**
     * Uses the same seconds-plus-nanoseconds conversion as Program's times, so 1 second and
     * 250000000 nanoseconds give 1.25 seconds past the epoch.
     */
    override val recentTime:        Instant?
    get() = station.recentTime.time.let { time -> Instant.ofEpochSecond(time.seconds, time.nanoseconds.toLong()) }
    /**
     * Each model program is wrapped in the client Program, and the explicit type arguments make
     * the list hold IProgram, so toTypedArray yields Array<IProgram>.
     */
    override val programs:          Array<IProgram>
    get() = station.programs.map<Program, IProgram> { it -> com.amazon.livedevicesdk.client.model.program.Program(it) }.toTypedArray()
    override val catalogId:         String?
    get() = station.catalogId
    override val playbackDeeplinkUri:   String?
    get() = station.playbackDeeplinkUri
    override val barkerId: String?
    get() = station.barker_id
    /**
     * Ranks go through StationRank.create rather than a constructor, one for each model rank, on
     * every read.
     */
    override val stationRanks: Array<IStationRank>
        get() = station.stationRanks.map { rank -> StationRank.create(rank) }.toTypedArray()
    override val channelType: String?
        get() = station.channel_type
    override val serviceType: String?
        get() = station.service_type
    override val originalNetworkId: String?
        get() = station.original_network_id
    override val serviceId: String?
        get() = station.service_id
    override val tsId: String?
    get() = station.tsid
    override val svlId: String?
        get() = station.svl_id
    override val localLogoPath: String?
        get() = station.local_logo
    override val tifDisplayName: String?
        get() = station.tif_display_name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        throw LiveDeviceClientException.InvalidParcelPayloadDataException("Station data should not be written to parcel")
    }

    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            return Station(com.amazon.livedevicesdk.client.aidl.model.station.Station.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }

}
