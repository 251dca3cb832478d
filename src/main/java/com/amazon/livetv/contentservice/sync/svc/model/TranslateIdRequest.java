/*
 * Carries an id and its id type, written to JSON as id and idType and read back by Jackson through
 * the annotated constructor. Lombok supplies getters, equals, hashCode, toString and a builder.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public final class TranslateIdRequest {

    private static final String PROP_ID = "id";
    private static final String PROP_ID_TYPE = "idType";

    @JsonProperty(PROP_ID)
    private final String mId;

    @JsonProperty(PROP_ID_TYPE)
    private final String mIdType;

    @JsonCreator
    public TranslateIdRequest(@JsonProperty(PROP_ID) String id,
                              @JsonProperty(PROP_ID_TYPE) String idType) {
        this.mId = id;
        this.mIdType = idType;
    }
}
