/*
 * Declares the read-only properties of a station group: identifiers, display name and image URLs,
 * attribute and blocked-feature lists, category and sort values, count and rank. StationGroup
 * implements it by reading an AIDL object.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

interface IStationGroup {

    val groupId: String

    val displayName: String

    val logoUrl: String

    val attributes: Array<String>

    val blockedFeatures: Array<String>

    val category: String

    val sort: String

    val originalSort: String

    val subscriberUrl: String

    val packageId: String

    val qualifierId: String

    val count: Int

    val bannerUrl: String

    val rank: Long

    val logoId: String

}
