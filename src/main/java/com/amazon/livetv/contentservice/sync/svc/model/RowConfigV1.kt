/*
 * Holds one row configuration from a provider group's rowConfigs list, read from JSON by Jackson
 * with unknown keys ignored; only cardLimit may be null.
 */
package com.amazon.livetv.contentservice.sync.svc.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
public class RowConfigV1(
    @JsonProperty(PROP_ID) val id: String,
    @JsonProperty(PROP_TYPE) val type: String,
    @JsonProperty(PROP_CARD_LIMIT) val cardLimit: Int?,
    @JsonProperty(PROP_REPLACE_PRIMARY_ROW) val replacePrimaryRow: Boolean
) {
    /**
     * toString returns the lowercase wire value, so LINEAR prints as linear.
     */
    public enum class Type(val value: String) {
        LINEAR("linear"),
        EVENT("event");

        override fun toString(): String {
            return value
        }
    }

    /**
     * JSON keys bound by the constructor's annotations.
     */
    public companion object {
        public const val PROP_ID: String = "id"
        public const val PROP_TYPE: String = "type"
        public const val PROP_CARD_LIMIT: String = "cardLimit"
        public const val PROP_REPLACE_PRIMARY_ROW: String = "replacePrimaryRow"
    }
}
