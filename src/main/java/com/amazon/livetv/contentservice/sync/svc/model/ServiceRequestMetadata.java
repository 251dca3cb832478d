/*
 * Metadata sent with service requests: trigger, reason and build version strings under the JSON
 * keys trigger, reason and buildVersion. Lombok generates getters, equals, hashCode, toString and
 * a builder. Jackson creates instances through the annotated constructor.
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
public class ServiceRequestMetadata {

    private static final String PROP_TRIGGER = "trigger";
    private static final String PROP_REASON = "reason";
    private static final String PROP_VERSION = "buildVersion";

    @JsonProperty(PROP_TRIGGER)
    private final String mTrigger;

    @JsonProperty(PROP_REASON)
    private final String mReason;

    @JsonProperty(PROP_VERSION)
    private final String mBuildVersion;

    @JsonCreator
    public ServiceRequestMetadata(
        @JsonProperty(PROP_TRIGGER) final String trigger,
        @JsonProperty(PROP_REASON) final String reason,
        @JsonProperty(PROP_VERSION) final String version
    ) {
        // No value is validated, so any of the three strings may be null, and equals then treats
        // two null values as matching.
        mTrigger = trigger;
        mReason = reason;
        mBuildVersion = version;
    }
}
