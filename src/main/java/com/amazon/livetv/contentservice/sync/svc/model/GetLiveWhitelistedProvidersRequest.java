/*
 * Request body that carries only service request metadata. Jackson serializes it under the key
 * metadata and reads it back through the annotated constructor. Code creates it either directly or
 * with the nested builder, and the instance cannot change after creation.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetLiveWhitelistedProvidersRequest {
  @JsonProperty(GetLiveWhitelistedProvidersRequest.PROP_METADATA)
  private final ServiceRequestMetadata mRequestMetadata;
  private static final String PROP_METADATA = "metadata";
  
  /**
   * A JSON body without metadata yields an instance whose metadata is null, which the constructor
   * accepts without checks.
   */
  @JsonCreator
  public GetLiveWhitelistedProvidersRequest(@JsonProperty(GetLiveWhitelistedProvidersRequest.PROP_METADATA)
  final ServiceRequestMetadata requestMetadata) {
    mRequestMetadata = requestMetadata;
  }
  
  public static GetLiveWhitelistedProvidersRequestBuilder builder() {
    return new GetLiveWhitelistedProvidersRequestBuilder();
  }
  
  public static class GetLiveWhitelistedProvidersRequestBuilder {
    private ServiceRequestMetadata requestMetadata;
    
    /**
     * Package-private, so outside this package builders come only from builder(). build() may be
     * called more than once, each time wrapping the current metadata reference in a new request.
     */
    GetLiveWhitelistedProvidersRequestBuilder() {}
    
    public GetLiveWhitelistedProvidersRequest.GetLiveWhitelistedProvidersRequestBuilder requestMetadata(final ServiceRequestMetadata requestMetadata) {
      this.requestMetadata = requestMetadata;
      return this;
    }
    
    public GetLiveWhitelistedProvidersRequest build() {
      return new GetLiveWhitelistedProvidersRequest(requestMetadata);
    }
    
    @Override
    public String toString() {
      return "GetLiveWhitelistedProvidersRequest.GetLiveWhitelistedProvidersRequestBuilder(requestMetadata=" + requestMetadata + ")";
    }
  }
  
  public ServiceRequestMetadata getRequestMetadata() {
    return this.mRequestMetadata;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof GetLiveWhitelistedProvidersRequest)) return false;
    final GetLiveWhitelistedProvidersRequest other = (GetLiveWhitelistedProvidersRequest) o;
    final Object this$mRequestMetadata = this.getRequestMetadata();
    final Object other$mRequestMetadata = other.getRequestMetadata();
    // Two requests are equal when their metadata are equal or both null.
    if (this$mRequestMetadata == null ? other$mRequestMetadata != null : !this$mRequestMetadata.equals(other$mRequestMetadata)) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // With null metadata the hash is 1*59+43 = 102; otherwise it is 59 plus the metadata's hash.
    final int PRIME = 59;
    int result = 1;
    final Object $mRequestMetadata = this.getRequestMetadata();
    result = result * PRIME + ($mRequestMetadata == null ? 43 : $mRequestMetadata.hashCode());
    return result;
  }
  
  @Override
  public String toString() {
    return "GetLiveWhitelistedProvidersRequest(mRequestMetadata=" + this.getRequestMetadata() + ")";
  }
}
