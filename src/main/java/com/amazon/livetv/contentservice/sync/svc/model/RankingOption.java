/*
 * Serializable ranking entry with a type string, an id string and a nullable Integer rank, under
 * the JSON keys type, id and rank. Lombok adds getters and a builder. Jackson uses the annotated
 * constructor.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class RankingOption implements Serializable {
    /**
     * The constructor accepts any type string; it does not restrict type to these public
     * constants.
     */
    public static final String PLACEMENT_TYPE_GENRE = "genre";
    public static final String PLACEMENT_TYPE_UNENTITLED = "unentitled";
    private static final String PROP_TYPE = "type";
    private static final String PROP_ID = "id";
    private static final String PROP_RANK = "rank";

    @JsonProperty(PROP_TYPE)
    private final String mType;

    @JsonProperty(PROP_ID)
    private final String mId;

    /**
     * The rank is boxed, so a JSON body without rank yields null here instead of 0.
     */
    @JsonProperty(PROP_RANK)
    private final Integer mRank;

    @JsonCreator
    public RankingOption(
        @JsonProperty(PROP_TYPE) final String type,
        @JsonProperty(PROP_ID) final String id,
        @JsonProperty(PROP_RANK) final Integer rank
    ) {
        mType = type;
        mId = id;
        mRank = rank;
    }
}
