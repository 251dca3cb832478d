/*
 * Wraps each of the three AIDL station rank variants in a client-side type that implements
 * IStationRank. create picks the wrapper by matching the AIDL subtype. Each wrapper then forwards
 * reads to the AIDL object it holds. A property that a variant does not carry throws
 * NotImplementedError when read, so callers must know the variant before reading groupId,
 * stationId or genreType; only rank is readable on every variant.
 */
package com.amazon.livedevicesdk.client.model.station

sealed class StationRank : IStationRank {
    companion object {
        /**
         * The when has no else branch and its value is returned, so the compiler requires it to
         * cover every AIDL subtype; a new AIDL variant will not compile until it gets a wrapper
         * here.
         */
        fun create(stationRank: com.amazon.livedevicesdk.client.aidl.model.station.StationRank): StationRank {
            return when (stationRank) {
                is com.amazon.livedevicesdk.client.aidl.model.station.StationRank.User -> User(
                    stationRank
                )
                is com.amazon.livedevicesdk.client.aidl.model.station.StationRank.Genre -> Genre(
                    stationRank
                )
                is com.amazon.livedevicesdk.client.aidl.model.station.StationRank.TvFramework -> TvFramework(
                    stationRank
                )
            }
        }
    }

    /**
     * A user rank carries groupId, stationId and rank. Equality, as a data class, compares the
     * wrapped AIDL object.
     */
    data class User(private val aidlStationUserRank: com.amazon.livedevicesdk.client.aidl.model.station.StationRank.User) :
        StationRank() {

        override val groupId: String
            get() = aidlStationUserRank.groupId

        override val stationId: String
            get() = aidlStationUserRank.stationId

        /**
         * The AIDL user rank exposes no genre type here, so reading this property always fails.
         */
        override val genreType: String
            get() = throw NotImplementedError("Genre type is not implemented for station user rank")

        override val rank: Long
            get() = aidlStationUserRank.rank

    }

    /**
     * A genre rank carries only genreType and rank; reading groupId or stationId throws.
     */
    data class Genre(private val aidlStationGenreRank: com.amazon.livedevicesdk.client.aidl.model.station.StationRank.Genre) :
        StationRank() {

        override val groupId: String
            get() = throw NotImplementedError("Group id is not implemented for station genre rank")

        override val stationId: String
            get() = throw NotImplementedError("Station id is not implemented for station genre rank")

        override val genreType: String
            get() = aidlStationGenreRank.genreType

        override val rank: Long
            get() = aidlStationGenreRank.rank
    }

    /**
     * A TV framework rank carries only rank; reading any other property of the interface throws.
     */
    data class TvFramework(private val aidlStationTvFrameworkRank: com.amazon.livedevicesdk.client.aidl.model.station.StationRank.TvFramework) :
        StationRank() {

        override val groupId: String
            get() = throw NotImplementedError("Group id is not implemented for station tv framework rank")

        override val stationId: String
            get() = throw NotImplementedError("Station id is not implemented for station tv framework rank")

        override val genreType: String
            get() = throw NotImplementedError("Genre type is not implemented for station tv framework rank")

        override val rank: Long
            get() = aidlStationTvFrameworkRank.rank
    }
}
