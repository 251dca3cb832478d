/*
 * Holds one station group's identity, display text, image URLs, attribute and blocked-feature
 * lists, sort fields, package and qualifier ids, count and rank as one immutable value.
 */
package com.amazon.livetv.livedeviceservice.model

data class StationGroup(
    val groupId: String,
    val displayName: String,
    val logoUrl: String,
    val attributes: Array<String>,
    val blockedFeatures: Array<String>,
    val category: String,
    val sort: String,
    val originalSort: String,
    val subscriberUrl: String,
    val packageId: String,
    val qualifierId: String,
    val count: Int,
    val bannerUrl: String,
    val rank: Long,
    val logoId: String,
)
