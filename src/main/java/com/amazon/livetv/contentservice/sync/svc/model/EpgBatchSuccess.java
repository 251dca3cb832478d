/*
 * Carries one key that a batch resolved, with its value and a time-to-live, using the same "key"
 * and "ttl" JSON names as EpgBatchFailure.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EpgBatchSuccess<K, V> {
    private static final String PROP_KEY = "key";
    private static final String PROP_VALUE = "value";
    private static final String PROP_TTL = "ttl";

    @JsonProperty(PROP_KEY)
    private final K mKey;

    @JsonProperty(PROP_VALUE)
    private final V mValue;

    /**
     * Stays 0 when the JSON has no "ttl", since Jackson defaults missing primitives.
     */
    @JsonProperty(PROP_TTL)
    private final int mTtl;

    @JsonCreator
    public EpgBatchSuccess(@JsonProperty(PROP_KEY) final K key,
                           @JsonProperty(PROP_VALUE) final V value,
                           @JsonProperty(PROP_TTL) final int timeToLive) {
        mKey = key;
        mValue = value;
        mTtl = timeToLive;
    }
}
