/*
 * Holds one request's identifiers, built through the generated builder and read through getters;
 * equality and the string form cover every field.
 */
package com.garmenex.video.content.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
/**
 * The request context object
 */
public class RequestContext {
    /**
     * The only required field: building with it null throws NullPointerException.
     */
    @NonNull private String customerId;
    private String marketplaceId;
    private String requestId;
    private String namespace;
    private String contentKey;
    private String packageId;
    private String skillId;
    private UIEndpoint uiEndpoint;
    private String targetDeviceId;
    private String targetDeviceType;
    private String targetDeviceFamily;
    private String targetDeviceIpAddress;
    private String locale;
    private String geoToken;
    private String countryOfResidence;
}
