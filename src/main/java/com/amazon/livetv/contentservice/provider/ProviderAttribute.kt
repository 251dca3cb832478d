/*
 * Lists provider attributes with their JSON names. Jackson maps unknown JSON values to
 * UNKNOWN_PROVIDER_ATTRIBUTE when the mapper enables reading unknown enums as the default, and
 * fromName gives a null-returning lookup.
 */
package com.amazon.livetv.contentservice.provider

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class ProviderAttribute {
    @JsonProperty("PAID_CONTENT")
    PAID_CONTENT,

    @JsonProperty("PREVIEW_DEFAULT_MODE")
    PREVIEW_DEFAULT_MODE,

    @JsonProperty("MDS_DATA_REFRESH")
    MDS_DATA_REFRESH,

    @JsonProperty("SUPPORTS_CHANNEL_REORDERING")
    SUPPORTS_CHANNEL_REORDERING,

    @JsonProperty("SCAN_INPUT_SOURCE")
    SCAN_INPUT_SOURCE,

    @JsonProperty("SHOW_TEXT_LOGO")
    SHOW_TEXT_LOGO,
    @JsonEnumDefaultValue
    UNKNOWN_PROVIDER_ATTRIBUTE;

    companion object {
        /**
         * Keyed by the Kotlin constant name, not the JSON name, so
         * fromName("UNKNOWN_PROVIDER_ATTRIBUTE") returns that constant rather than null.
         */
        private val nameToValue: Map<String, ProviderAttribute> = values().associateBy { it.name }

        /**
         * Return the ProviderAttribute enum which equals the string [name].
         * Return null if there is no equal enum.
         */
        @JvmStatic
        fun fromName(name: String): ProviderAttribute? = nameToValue[name]
    }
}
