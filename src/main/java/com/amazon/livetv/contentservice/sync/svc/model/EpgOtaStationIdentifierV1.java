/*
 * Identifies an OTA station by eight JSON fields: a numeric tsid and seven strings for the virtual
 * channel parts, channel type, broadcasted name, original network, service and service type.
 * Jackson fills every field through the annotated constructor, which stores the values as given
 * with no checks. Lombok's equals and hashCode compare all eight fields, so two values with the
 * same tsid but a different broadcastedName are unequal.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EpgOtaStationIdentifierV1 {

    /**
     * Each name is used twice, once on the field and once on the matching constructor parameter,
     * and both uses must stay the same so that writing and reading agree.
     */
    private static final String PROP_TSID = "tsid";
    private static final String PROP_CHANNEL_MAJOR_STRING = "virtualChannelMajorString";
    private static final String PROP_CHANNEL_MINOR_STRING = "virtualChannelMinorString";
    private static final String PROP_CHANNEL_TYPE = "channelType";
    private static final String PROP_BROADCASTED_NAME = "broadcastedName";
    private static final String PROP_ORIGINAL_NETWORK_ID = "originalNetworkId";
    private static final String PROP_SERVICE_ID = "serviceId";
    private static final String PROP_CHANNEL_SERVICE_TYPE = "channelServiceType";

    /**
     * A JSON body without "tsid" reads as 0, since the field is a primitive int.
     */
    @JsonProperty(PROP_TSID)
    private final int mTsid;

    /**
     * The major and minor channel parts stay strings, so a value such as "07" keeps its leading
     * zero and nothing is parsed here.
     */
    @JsonProperty(PROP_CHANNEL_MAJOR_STRING)
    private final String mVirtualChannelMajorString;

    @JsonProperty(PROP_CHANNEL_MINOR_STRING)
    private final String mVirtualChannelMinorString;

    @JsonProperty(PROP_CHANNEL_TYPE)
    private final String mChannelType;

    @JsonProperty(PROP_BROADCASTED_NAME)
    private final String mBroadcastedName;

    @JsonProperty(PROP_ORIGINAL_NETWORK_ID)
    private final String mOriginalNetworkId;

    @JsonProperty(PROP_SERVICE_ID)
    private final String mServiceId;

    @JsonProperty(PROP_CHANNEL_SERVICE_TYPE)
    private final String mChannelServiceType;

    @JsonCreator
    public EpgOtaStationIdentifierV1(@JsonProperty(PROP_TSID) final int tsid,
                                     @JsonProperty(PROP_CHANNEL_MAJOR_STRING) final String virtualChannelMajorString,
                                     @JsonProperty(PROP_CHANNEL_MINOR_STRING) final String virtualChannelMinorString,
                                     @JsonProperty(PROP_CHANNEL_TYPE) final String channelType,
                                     @JsonProperty(PROP_BROADCASTED_NAME) final String broadcastedName,
                                     @JsonProperty(PROP_ORIGINAL_NETWORK_ID) final String originalNetworkId,
                                     @JsonProperty(PROP_SERVICE_ID) final String serviceId,
                                     @JsonProperty(PROP_CHANNEL_SERVICE_TYPE) final String channelServiceType) {
        mTsid = tsid;
        mVirtualChannelMajorString = virtualChannelMajorString;
        mVirtualChannelMinorString = virtualChannelMinorString;
        mChannelType = channelType;
        mBroadcastedName = broadcastedName;
        mOriginalNetworkId = originalNetworkId;
        mServiceId = serviceId;
        mChannelServiceType = channelServiceType;
    }
}
