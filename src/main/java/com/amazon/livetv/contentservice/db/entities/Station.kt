package com.amazon.livetv.contentservice.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both composite indexes are non-unique, so several rows may share the same tif_id and source, or
 * the same key and source. They serve lookups that filter on tif_id or key, alone or together with
 * source.
 */
@Entity(
    indices = [
        Index(value = ["tif_id", "source"], unique = false),
        Index(value = ["key", "source"], unique = false)
    ]
)
data class Station(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "tif_id") val tifId: Int?,
    @ColumnInfo(name = "source") val source: String,
    @ColumnInfo(name = "key") val key: String?,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "tif_name") val tifName: String?,
    @ColumnInfo(name = "encoded_attributes") val encodedAttributes: String?,
    @ColumnInfo(name = "display_number") val displayNumber: String,
    @ColumnInfo(name = "rank") val rank: Float?,
    @ColumnInfo(name = "enhanced_logo_url") val enhancedLogoUrl: String?,
    @ColumnInfo(name = "local_logo_path") val localLogoPath: String?,
    @ColumnInfo(name = "tsid") val tsid: Int?,
    @ColumnInfo(name = "amazonId") val amazonId: String?,
    @ColumnInfo(name = "metadata_expiration_time") val metadataExpirationTime: Int,
    @ColumnInfo(name = "affiliate_callsign") val affiliateCallsign: String?,
    @ColumnInfo(name = "affiliate_name") val affiliateName: String?,
    @ColumnInfo(name = "channelType") val channelType: String,
    @ColumnInfo(name = "serviceType") val serviceType: String,
    @ColumnInfo(name = "externalIdType") val externalIdType: String?,
    @ColumnInfo(name = "externalIdValue") val externalIdValue: String?,
    @ColumnInfo(name = "playbackDeeplinkUri") val playbackDeeplinkUri: String?,
    @ColumnInfo(name = "genres") val genres: String?,
    @ColumnInfo(name = "ranking_options") val rankingOptions: String?,
    @ColumnInfo(name = "browsable") val browsable: Int,
    @ColumnInfo(name = "searchable") val searchable: Int,
    @ColumnInfo(name = "short_service_name") val shortServiceName: String?,
    @ColumnInfo(name = "barker_channel_id") val barkerChannelId: Int,
    @ColumnInfo(name = "serviceId") val serviceId: String?,
    @ColumnInfo(name = "svlId") val svlId: String?,
    @ColumnInfo(name = "originalNetworkId") val originalNetworkId: String?
)
