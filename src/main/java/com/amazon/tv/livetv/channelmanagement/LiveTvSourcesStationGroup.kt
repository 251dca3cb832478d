package com.amazon.tv.livetv.channelmanagement

/**
 * This data class represents a group of stations from a common source.
 *
 * @param qualifiedPackageId - A prefixed package ID that contains the source prefix: broadcast/12345.
 * @param displayName - String display name of the group.
 * @param metricName - String metric name. This can be used in order to file a metric.
 * @param stationCount - number of stations in this group.
 * @param bannerImageUri - the URI to the banner image to be used when showing UI for this group.
 * @param category - the category assigned to this group, used for grouping.
 * @param unentitledDeepLinkUri A URI string to deep link to, if the group is unentitled.
 */
data class LiveTvSourcesStationGroup(
    val qualifiedPackageId: String,
    val displayName: String,
    val metricName: String?,
    val stationCount: Int,
    val bannerImageUri: String,
    val category: Category,
    val unentitledDeepLinkUri: String?,
    val isHidden: Boolean,
    val isPaid: Boolean,
    val rank: Int,
    val sortOrder: SortOrder,
    val isHideBlocked: Boolean,
    val groupId: String
) {
    /**
     * Declaration order is not sort order: UNKNOWN is declared first but sorts last, so order
     * groups through groupCategoryOrder, never by ordinal.
     */
    enum class Category {
        UNKNOWN,
        FAVORITE,
        CUSTOM_LIST,
        PUBLIC_SERVICE_BROADCAST,
        BROADCAST,
        UNSCANNED_BROADCAST,
        STREAMING,
        UNENTITLED;

        /**
         * Lower numbers come first; for example FAVORITE (1) sorts before STREAMING (6).
         */
        companion object {
            /**
             * Position of each category, used to order a list of groups by their category.
             */
            val groupCategoryOrder: Map<Category, Int> =
                values().associateWith {
                    // The when has no else branch, so a new category will not compile until it is
                    // given a position here.
                    when (it) {
                        FAVORITE -> 1
                        CUSTOM_LIST -> 2
                        PUBLIC_SERVICE_BROADCAST -> 3
                        BROADCAST -> 4
                        UNSCANNED_BROADCAST -> 5
                        STREAMING -> 6
                        UNENTITLED -> 7
                        UNKNOWN -> 8
                    }
                }
        }
    }

    enum class SortOrder {
        RANK,
        NUMBER,
        ALPHABETICAL,
        CUSTOM
    }

    val isFavorite: Boolean
        get() = category == Category.FAVORITE

    val isCustom: Boolean
        get() = category == Category.CUSTOM_LIST

    /**
     * A BROADCAST group with a stationCount of 0 also counts as unscanned, the same as
     * UNSCANNED_BROADCAST.
     */
    val isUnscannedBroadcast: Boolean
        get() = category == Category.UNSCANNED_BROADCAST ||
            (category == Category.BROADCAST && stationCount == 0)
}
