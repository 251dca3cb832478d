package com.amazon.livetv.contentservice.provider

/**
 * Enumeration representing possible tags carrying additional info about a provider
 *
 */
enum class ProviderTag(val value: String) {
    HIDDEN("hidden");

    companion object {
        /**
         * Keyed by the serialized value, so fromValue("hidden") returns HIDDEN and
         * fromValue("HIDDEN") returns null.
         */
        private val NAME_TAG_MAP: MutableMap<String, ProviderTag> = mutableMapOf()

        /**
         * This block must stay below the map's declaration because companion initializers run top
         * to bottom.
         */
        init {
            ProviderTag.values().forEach { tag ->
                NAME_TAG_MAP[tag.value] = tag
            }
        }

        /**
         * Gets a [ProviderTag] from the given [value]
         *
         * @param value corresponding value of the tag
         * @return found [ProviderTag] or null if not found
         */
        fun fromValue(value: String) = NAME_TAG_MAP[value]
    }
}
