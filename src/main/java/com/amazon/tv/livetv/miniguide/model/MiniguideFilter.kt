/*
 * Describes a miniguide filter by display name, URI and kind; each of the three flags checks the
 * type against one enum constant.
 */
package com.amazon.tv.livetv.miniguide.model

class MiniguideFilter(val displayName: String, val uri: String, val type: FilterType) {
    enum class FilterType {
        RECENT,
        FAVORITE,
        GENRE,
        PROVIDER,
        HD,
        TV,
        AUDIO,
        DEFAULT,
        ADD_CHANNEL
    }

    val isFavorite: Boolean
        get() = type == FilterType.FAVORITE

    val isRecents: Boolean
        get() = type == FilterType.RECENT

    val isAddChannel: Boolean
        get() = type == FilterType.ADD_CHANNEL
}
