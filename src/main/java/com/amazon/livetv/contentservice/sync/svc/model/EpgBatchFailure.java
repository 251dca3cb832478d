/*
 * Holds one key that a batch could not serve, with a time-to-live and a reason text. Jackson
 * builds it through the annotated constructor, and Lombok adds getters, equals, hashCode and a
 * builder.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EpgBatchFailure<K> {
    private static final String PROP_KEY = "key";
    private static final String PROP_TTL = "ttl";
    private static final String PROP_REASON = "reason";

    @JsonProperty(PROP_KEY)
    private final K mKey;

    /**
     * A JSON body without "ttl" leaves this at 0, since Jackson gives a missing primitive its
     * default.
     */
    @JsonProperty(PROP_TTL)
    private final int mTtl;

    @JsonProperty(PROP_REASON)
    private final String mReason;

    @JsonCreator
    public EpgBatchFailure(@JsonProperty(PROP_KEY) final K key,
                           @JsonProperty(PROP_TTL) final int timeToLive,
                           @JsonProperty(PROP_REASON) final String reason) {
        mKey = key;
        mTtl = timeToLive;
        mReason = reason;
    }
}
