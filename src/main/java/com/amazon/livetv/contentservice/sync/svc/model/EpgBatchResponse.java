/*
 * Pairs the successful entries and the failed keys of one batch call, with both lists typed by the
 * same key type K.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EpgBatchResponse<K, T> {
    private static final String PROP_RESULTS = "results";
    private static final String PROP_FAILURES = "failures";

    @JsonProperty(PROP_RESULTS)
    private final List<EpgBatchSuccess<K, T>> mResults;

    @JsonProperty(PROP_FAILURES)
    private final List<EpgBatchFailure<K>> mFailures;

    @JsonCreator
    public EpgBatchResponse(@JsonProperty(PROP_RESULTS) final List<EpgBatchSuccess<K, T>> results,
                            @JsonProperty(PROP_FAILURES) final List<EpgBatchFailure<K>> failures) {
        // A null or absent list becomes an immutable empty list, so readers can iterate without
        // null checks, but adding to it throws UnsupportedOperationException.
        mResults = results == null ? Collections.emptyList() : results;
        mFailures = failures == null ? Collections.emptyList() : failures;
    }
}
