/*
 * Immutable id and idType pair that Jackson reads from JSON through a builder generated by Lombok.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
@JsonDeserialize(builder = Id.IdBuilder.class)
public class Id implements Serializable {
    @JsonProperty("id")
    String id;

    @JsonProperty("idType")
    String idType;

    /**
     * The empty prefix lets Jackson call builder methods named id and idType, and unknown JSON
     * keys are skipped.
     */
    @SuppressWarnings("all")
    @JsonPOJOBuilder(withPrefix = "")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class IdBuilder {
    }
}
