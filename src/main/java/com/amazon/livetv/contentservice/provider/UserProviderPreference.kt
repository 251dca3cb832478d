/*
 * Holds one provider preference for one profile and turns it into ContentValues for the database.
 * Instances come from the nested Builder, which supplies defaults for any field left unset.
 * toBuilder copies every field back into a builder so a caller can change one field, such as
 * previewState, and build a new instance.
 */
package com.amazon.livetv.contentservice.provider

import android.content.ContentValues
import com.amazon.livetv.contentservice.db.UserProviderContract

data class UserProviderPreference(
    val providerId: String,
    val profileId: String,
    val rank: Int,
    val tags: Set<ProviderTag>,
    val sortOrder: ProviderConfiguration.SortOrder,
    val previewState: Boolean?
) {
    fun toContentValues() =
        ContentValues().apply {
            put("providerId", providerId)
            put("profile_id", profileId)
            put("user_rank", rank)
            // Tag values are joined with commas, so tags with values "a" and "b" give "a,b" in
            // either order, since a set has no fixed order. An empty set gives an empty string.
            put("tags", tags.filterNotNull().joinToString(",") { it.value })
            put("user_sort_order", sortOrder.value)
            // When previewState is null the column is left out of the ContentValues entirely
            // rather than stored as null. True is stored as 1 and false as 0.
            previewState?.let { put("preview_state", if (it) 1 else 0) }
        }

    fun toBuilder() =
        Builder()
            .providerId(providerId)
            .profileId(profileId)
            .rank(rank)
            .tags(tags.toList())
            .sortOrder(sortOrder)
            .previewState(previewState)

    companion object {
        // Only the two ids are set. Rank is Int.MAX_VALUE, tags are empty, sort order is the
        // contract default and previewState is null.
        @JvmStatic
        fun makeDefault(providerId: String, profileId: String): UserProviderPreference =
            Builder()
                .providerId(providerId)
                .profileId(profileId)
                .build()
        @JvmStatic
        fun builder() = Builder()
    }

    class Builder {
        private var providerId = ""
        private var profileId = ""
        /**
         * The default rank is Int.MAX_VALUE unless rank() is called.
         */
        private var rank = Int.MAX_VALUE
        private var tags: Set<ProviderTag> = HashSet()
        private var sortOrder: ProviderConfiguration.SortOrder =
            ProviderConfiguration.SortOrder.from(UserProviderContract.USER_SORT_ORDER_DEFAULT)
        private var previewState: Boolean? = null

        fun providerId(providerId: String): Builder {
            this.providerId = providerId
            return this
        }

        fun profileId(profileId: String): Builder {
            this.profileId = profileId
            return this
        }

        fun tags(tags: List<ProviderTag>): Builder {
            // The list is converted to a set, so duplicate tags collapse to one.
            this.tags = tags.toSet()
            return this
        }

        fun rank(rank: Int): Builder {
            this.rank = rank
            return this
        }

        fun sortOrder(sortOrder: ProviderConfiguration.SortOrder): Builder {
            this.sortOrder = sortOrder
            return this
        }

        fun previewState(previewState: Boolean?): Builder {
            this.previewState = previewState
            return this
        }

        fun build(): UserProviderPreference {
            return UserProviderPreference(
                providerId, profileId, rank, tags, sortOrder, previewState
            )
        }
    }
}
