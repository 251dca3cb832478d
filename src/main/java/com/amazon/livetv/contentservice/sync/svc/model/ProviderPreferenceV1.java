/*
 * Holds a provider preference of rank, channel sort order and provider type list as an immutable
 * value. Jackson builds it through the annotated constructor and writes it from the annotated
 * fields. Lombok generates equals, hashCode and toString over all three fields, plus a builder
 * whose build() calls that same constructor.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Provider preference model POJO
 */
@ToString
@EqualsAndHashCode
public final class ProviderPreferenceV1 {

    /**
     * Each key names both a field and its constructor parameter, so renaming one changes the JSON
     * property for reading and writing alike.
     */
    private static final String PROP_USER_RANK = "userRank";
    private static final String PROP_CHANNEL_SORT_ORDER = "channelSortOrder";
    private static final String PROP_PROVIDER_TYPES = "providerTypes";

    @JsonProperty(PROP_USER_RANK)
    private final Integer mUserRank;
    @JsonProperty(PROP_CHANNEL_SORT_ORDER)
    private final String mChannelSortOrder;
    @JsonProperty(PROP_PROVIDER_TYPES)
    private final List<String> mProviderTypes;

    /**
     * Provider preference model POJO for SyncService.
     */
    @JsonCreator
    @Builder
    public ProviderPreferenceV1(@JsonProperty(PROP_USER_RANK) final Integer userRank,
                       @JsonProperty(PROP_CHANNEL_SORT_ORDER) final String channelSortOrder,
                       @JsonProperty(PROP_PROVIDER_TYPES) final List<String> providerTypes) {
        super();
        this.mUserRank = userRank;
        this.mChannelSortOrder = channelSortOrder;
        this.mProviderTypes = providerTypes;
    }

    public Integer getUserRank() {
        return mUserRank;
    }

    public String getChannelSortOrder() {
        return mChannelSortOrder;
    }

    public List<String> getProviderTypes() {
        return mProviderTypes;
    }

}
