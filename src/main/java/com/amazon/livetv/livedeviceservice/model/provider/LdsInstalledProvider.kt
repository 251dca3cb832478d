/*
 * Adapts a StationGroup and its station list to the IInstalledProvider contract, deriving nearly
 * every provider field once in the init block from the group's strings, attributes, rank and sort
 * settings. Only stations and userDefinedSortOrder are vars. Getters such as stationUris,
 * sortOrder, blockListedFeatures and userProviderPreference are recomputed on every read from the
 * current state. The companion's mapLdsSortOrder converts station sort strings to provider sort
 * orders, both at construction and whenever sortOrder falls back. Equality, hashing and toString
 * depend only on inputId, stations, stationGroup and profileId.
 */
package com.amazon.livetv.livedeviceservice.model.provider

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderAttribute
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode
import com.amazon.livetv.contentservice.provider.ProviderTag
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.model.StationSortOrder
import java.util.Date

class LdsInstalledProvider(
    private val inputId: String,
    stations: List<Station>,
    stationGroup: StationGroup,
    profileId: String
) : BaseModel(
    "com.amazon.livetv.livedeviceservice.model.provider.ldsinstalledprovider",
    UriContract.buildProviderItem(inputId),
    -1L
), IInstalledProvider {
    override val providerId: String
    private val stationGroup: StationGroup
    private val tvInputsSupported: Boolean
    override val hasAudioChannels: Boolean
    private val userRankAllowedByAllProviders: Boolean
    private val hasUserRank: Boolean
    private val hidden: Boolean

    override val sourceId: String

    private val profileId: String
    override val displayName: String?
    private val metricName: String

    private val appAsin: String
    override val logoId: String?
    override val logoUrl: String?

    override val packageId: String

    override val uniqueId: String

    override val qualifierId: String
    override val packageName: String
    override val rowId: String
    /**
     * NONE here marks that the group's current sort still equals its original sort, so no user
     * choice is recorded.
     */
    override var userDefinedSortOrder: ProviderConfiguration.SortOrder
    override val providerName: String
    override val providerBannerUrl: String?

    val userRank: Int
    override val groups: List<ProviderConfiguration.ProviderGroupMembership> = emptyList()

    override var stations: List<Station>
    private val rowConfigs: Set<RowConfigV1> = emptySet()
    override val displayMode: ProviderDisplayMode
    override val displayModeSyncTime: Date
    override val deeplinkIntent: String?
    override val attributes: Set<ProviderAttribute>
    override val tags: Set<ProviderTag>
    override val rank: Int
    override val rankSortName: String
    override val previewState: Boolean
    override val allChannelsInProviderGroup: Boolean = false

    override val stationListUploadJitterMinutes: Int = 0
    /**
     * Built fresh on each read in the same order as stations, so it reflects any later
     * reassignment of stations and is empty when stations is empty.
     */
    override val stationUris: List<String>
        get() {
            val stationUris: MutableList<String> = ArrayList(stations.size)
            for (station in stations) {
                stationUris.add(station.uri)
            }
            return stationUris
        }

    /**
     * A user choice such as ALPHABETIC is returned as is. With NONE the original sort string is
     * mapped instead, and that mapping can itself yield NONE for an unrecognized value.
     */
    override val sortOrder: ProviderConfiguration.SortOrder
        get() = userDefinedSortOrder.let {
            // NONE means no user-defined sort order, so fall back to the original one
            if (it == ProviderConfiguration.SortOrder.NONE) null else it
        }
            ?: mapLdsSortOrder(stationGroup.originalSort)
    override val hasUserDefinedSortOrder: Boolean
        get() = userDefinedSortOrder != ProviderConfiguration.SortOrder.NONE
    override val isTvInputsSupported: Boolean
        get() = tvInputsSupported
    /**
     * Converts the group's raw blocked-feature strings through CxFeature.from on every read; init
     * relies on this getter, so stationGroup must be set before it is used.
     */
    override val blockListedFeatures: Set<CxFeature>
        get() = CxFeature.from(stationGroup.blockedFeatures.toList())

    /**
     * Keeps only names that ProviderAttribute.fromName resolves to non-null. The LinkedHashSet
     * keeps first-seen order and drops duplicates.
     */
    private fun getProviderAttributes(group: StationGroup): Set<ProviderAttribute> {
        val stationGroupAttributes = group.attributes
        val providerAttributes: MutableSet<ProviderAttribute> = LinkedHashSet()
        for (stationGroupAttribute in stationGroupAttributes) {
            // only add known attributes
            val providerAttribute = ProviderAttribute.fromName(stationGroupAttribute)
            providerAttribute?.let { providerAttributes.add(it) }
        }
        return providerAttributes
    }

    /**
     * Reads the same attribute strings as getProviderAttributes, so one string can yield both an
     * attribute and a tag when both lookups recognize it.
     */
    private fun getProviderTags(group: StationGroup): Set<ProviderTag> {
        val stationGroupAttributes = group.attributes
        val providerTags: MutableSet<ProviderTag> = LinkedHashSet()
        for (stationGroupAttribute in stationGroupAttributes) {
            // only add known attributes
            val tagAttribute = ProviderTag.fromValue(stationGroupAttribute)
            tagAttribute?.let { providerTags.add(it) }
        }
        return providerTags
    }

    /**
     * Matches feature.name against the raw blocked strings rather than the converted set, so a
     * feature counts as blocked only when a stored string equals its enum name exactly.
     */
    override fun isFeatureEnabled(feature: CxFeature): Boolean {
        return !stationGroup.blockedFeatures.contains(feature.name)
    }

    /**
     * Uses userRank and the stored userDefinedSortOrder, which may be NONE, rather than the
     * resolved sortOrder. It is rebuilt on each read, so toPreferenceBuilder always starts from
     * current values.
     */
    override val userProviderPreference: UserProviderPreference
        get() = UserProviderPreference.Companion.builder().providerId(providerId)
            .profileId(profileId)
            .tags(tags.toList())
            .rank(userRank)
            .sortOrder(userDefinedSortOrder)
            .previewState(previewState)
            .build()
    override val isUserRankAllowedByAllProviders: Boolean
        get() = userRankAllowedByAllProviders
    override val isHidden: Boolean
        get() = hidden

    override fun toPreferenceBuilder(): UserProviderPreference.Builder {
        return userProviderPreference.toBuilder()
    }

    /**
     * Ignores the mutable userDefinedSortOrder and the construction-time displayModeSyncTime, so
     * two instances built from the same four inputs compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LdsInstalledProvider) return false
        if (inputId != o.inputId) return false
        if (stations != o.stations) return false
        if (stationGroup != o.stationGroup) return false
        return if (profileId != o.profileId) false else true
    }

    /**
     * Returns the same limit whatever rowType is passed.
     */
    override fun getCardLimitForRowType(rowType: String): Int {
        return 100
    }

    /**
     * Combines exactly the fields compared in equals, keeping equal instances on equal hash codes.
     */
    override fun hashCode(): Int {
        var result = inputId.hashCode()
        result = 31 * result + stations.hashCode()
        result = 31 * result + stationGroup.hashCode()
        result = 31 * result + profileId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LdsInstalledProvider(inputId=" + inputId + ", stations=" + stations + ", stationGroup=" + stationGroup + ", profileId=" + profileId + ")"
    }

    companion object {
        /**
         * A rank below this counts as a user rank: rank 50 sets hasUserRank, while 100 or above
         * does not.
         */
        const val RANK_DEFAULT = 100
        /**
         * Any value other than the three matched cases falls to NONE; RANK maps to TIF_ID.
         */
        fun mapLdsSortOrder(sort: String): ProviderConfiguration.SortOrder {
            val ldsSortOrder = StationSortOrder.fromString(sort)
            return when (ldsSortOrder) {
                StationSortOrder.ALPHABETICAL -> ProviderConfiguration.SortOrder.ALPHABETIC
                StationSortOrder.NUMBER -> ProviderConfiguration.SortOrder.CHANNEL_NUMBER
                StationSortOrder.RANK -> ProviderConfiguration.SortOrder.TIF_ID
                else -> ProviderConfiguration.SortOrder.NONE
            }
        }
    }

    init {
        this.stationGroup = stationGroup
        this.stations = stations
        this.profileId = profileId
        // An empty group name becomes null here, while metricName, providerName and rankSortName
        // keep the raw and possibly empty string.
        displayName = if (stationGroup.displayName.isNotEmpty()) stationGroup.displayName else null
        metricName = stationGroup.displayName
        appAsin = ""
        logoId = stationGroup.logoId
        logoUrl = if (stationGroup.logoUrl.isNotEmpty()) stationGroup.logoUrl else null
        providerId = inputId
        qualifierId = stationGroup.qualifierId
        packageId = stationGroup.packageId
        uniqueId = ProviderConstants.getUniqueId(packageId, qualifierId)
        packageName = stationGroup.packageId
        rowId = ""
        // If sort and originalSort hold the same string, the result is NONE; otherwise the current
        // sort is mapped, and an unrecognized sort also ends as NONE.
        userDefinedSortOrder = if (stationGroup.sort == stationGroup.originalSort) ProviderConfiguration.SortOrder.NONE else mapLdsSortOrder(stationGroup.sort)
        providerName = stationGroup.displayName
        providerBannerUrl = stationGroup.bannerUrl
        userRank = stationGroup.rank.toInt()
        tvInputsSupported = stationGroup.attributes.contains("SUPPORTS_TV_INPUTS")
        // Set from the stations passed in; a later reassignment of stations does not change it.
        displayMode = if (stations.isNotEmpty()) ProviderDisplayMode.ENABLED else ProviderDisplayMode.NONE
        // Records when this object was built, so each new instance gets a new time.
        displayModeSyncTime = Date()
        deeplinkIntent = if (stationGroup.subscriberUrl.isNotEmpty()) stationGroup.subscriberUrl else null
        attributes = getProviderAttributes(stationGroup)
        hasAudioChannels = stationGroup.attributes.contains("HAS_AUDIO_CHANNELS")
        tags = getProviderTags(stationGroup)
        sourceId = inputId
        rank = stationGroup.rank.toInt()
        rankSortName = providerName
        previewState = attributes.contains(ProviderAttribute.PREVIEW_DEFAULT_MODE)
        userRankAllowedByAllProviders = !blockListedFeatures.contains(CxFeature.USER_PROVIDER_RANK)
        hasUserRank = rank < RANK_DEFAULT
        // Compares raw attribute strings with the HIDDEN tag's string form, so this is separate
        // from whether getProviderTags put HIDDEN into tags.
        hidden = stationGroup.attributes.contains(ProviderTag.HIDDEN.toString())
    }
}
