/*
 * Holds the inputs of one ID-translation call: a list of individual translate requests, the wanted
 * ID type, a data type and shared request metadata. Jackson writes the four fields under the keys
 * in the PROP_ constants and reads JSON back through the annotated constructor. Code builds
 * instances through the nested builder, whose build() passes its four values to that same
 * constructor. Instances cannot change once built, and equals, hashCode and toString all go
 * through the getters, field by field in declaration order.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetLinearTranslatedIdsRequest {
  @JsonProperty(GetLinearTranslatedIdsRequest.PROP_TRANSLATE_IDS_REQUEST)
  private final List<TranslateIdRequest> mTranslateIdRequests;
  @JsonProperty(GetLinearTranslatedIdsRequest.PROP_WANT_ID_TYPE)
  private final String mWantIdType;
  @JsonProperty(GetLinearTranslatedIdsRequest.PROP_DATA_TYPE)
  private final String mDataType;
  @JsonProperty(GetLinearTranslatedIdsRequest.PROP_METADATA)
  private final ServiceRequestMetadata mRequestMetadata;
  /**
   * Each key is a compile-time constant, which lets the annotations above refer to it even though
   * it is declared later. The list travels under requests rather than a name derived from the
   * field.
   */
  private static final String PROP_TRANSLATE_IDS_REQUEST = "requests";
  private static final String PROP_WANT_ID_TYPE = "wantIdType";
  private static final String PROP_DATA_TYPE = "dataType";
  private static final String PROP_METADATA = "metadata";
  
  /**
   * Jackson calls this constructor when reading JSON, matching each key to the parameter annotated
   * with the same constant. A key absent from the input arrives as null, since all four parameters
   * are reference types.
   */
  @JsonCreator
  public GetLinearTranslatedIdsRequest(@JsonProperty(GetLinearTranslatedIdsRequest.PROP_TRANSLATE_IDS_REQUEST)
  final List<TranslateIdRequest> translateIdRequests, @JsonProperty(GetLinearTranslatedIdsRequest.PROP_WANT_ID_TYPE)
  final String wantIdType, @JsonProperty(GetLinearTranslatedIdsRequest.PROP_DATA_TYPE)
  final String dataType, @JsonProperty(GetLinearTranslatedIdsRequest.PROP_METADATA)
  final ServiceRequestMetadata requestMetadata) {
    // Arguments are stored as given, with no null checks or copies, so a caller that keeps the
    // list and later changes it changes this request too.
    mTranslateIdRequests = translateIdRequests;
    mWantIdType = wantIdType;
    mDataType = dataType;
    mRequestMetadata = requestMetadata;
  }
  
  /**
   * Entry point for building in code; the new builder starts with all four values null.
   */
  public static GetLinearTranslatedIdsRequestBuilder builder() {
    return new GetLinearTranslatedIdsRequestBuilder();
  }
  
  /**
   * Setters overwrite the previous value and return the same builder for chaining. build() may be
   * called repeatedly, and each call produces a new request that shares the builder's current
   * references.
   */
  public static class GetLinearTranslatedIdsRequestBuilder {
    private List<TranslateIdRequest> translateIdRequests;
    private String wantIdType;
    private String dataType;
    private ServiceRequestMetadata requestMetadata;
    
    /**
     * Package-private, so code outside this package gets a builder only through builder().
     */
    GetLinearTranslatedIdsRequestBuilder() {}
    
    public GetLinearTranslatedIdsRequest.GetLinearTranslatedIdsRequestBuilder translateIdRequests(final List<TranslateIdRequest> translateIdRequests) {
      this.translateIdRequests = translateIdRequests;
      return this;
    }
    
    public GetLinearTranslatedIdsRequest.GetLinearTranslatedIdsRequestBuilder wantIdType(final String wantIdType) {
      this.wantIdType = wantIdType;
      return this;
    }
    
    public GetLinearTranslatedIdsRequest.GetLinearTranslatedIdsRequestBuilder dataType(final String dataType) {
      this.dataType = dataType;
      return this;
    }
    
    public GetLinearTranslatedIdsRequest.GetLinearTranslatedIdsRequestBuilder requestMetadata(final ServiceRequestMetadata requestMetadata) {
      this.requestMetadata = requestMetadata;
      return this;
    }
    
    public GetLinearTranslatedIdsRequest build() {
      return new GetLinearTranslatedIdsRequest(translateIdRequests, wantIdType, dataType, requestMetadata);
    }
    
    /**
     * Prints the builder's own field names, unlike the request's toString, which prints the
     * m-prefixed names.
     */
    @Override
    public String toString() {
      return "GetLinearTranslatedIdsRequest.GetLinearTranslatedIdsRequestBuilder(translateIdRequests=" + translateIdRequests + ", wantIdType=" + wantIdType + ", dataType=" + dataType + ", requestMetadata=" + requestMetadata + ")";
    }
  }
  
  public List<TranslateIdRequest> getTranslateIdRequests() {
    return this.mTranslateIdRequests;
  }
  
  public String getWantIdType() {
    return this.mWantIdType;
  }
  
  public String getDataType() {
    return this.mDataType;
  }
  
  public ServiceRequestMetadata getRequestMetadata() {
    return this.mRequestMetadata;
  }
  
  @Override
  public boolean equals(final Object o) {
    // Each field is compared with equals when non-null, and two nulls count as equal. The
    // instanceof check also makes a null argument return false, and because the class is final no
    // subclass can make the comparison one-sided.
    if (o == this) return true;
    if (!(o instanceof GetLinearTranslatedIdsRequest)) return false;
    final GetLinearTranslatedIdsRequest other = (GetLinearTranslatedIdsRequest) o;
    final Object this$mTranslateIdRequests = this.getTranslateIdRequests();
    final Object other$mTranslateIdRequests = other.getTranslateIdRequests();
    if (this$mTranslateIdRequests == null ? other$mTranslateIdRequests != null : !this$mTranslateIdRequests.equals(other$mTranslateIdRequests)) return false;
    final Object this$mWantIdType = this.getWantIdType();
    final Object other$mWantIdType = other.getWantIdType();
    if (this$mWantIdType == null ? other$mWantIdType != null : !this$mWantIdType.equals(other$mWantIdType)) return false;
    final Object this$mDataType = this.getDataType();
    final Object other$mDataType = other.getDataType();
    if (this$mDataType == null ? other$mDataType != null : !this$mDataType.equals(other$mDataType)) return false;
    final Object this$mRequestMetadata = this.getRequestMetadata();
    final Object other$mRequestMetadata = other.getRequestMetadata();
    if (this$mRequestMetadata == null ? other$mRequestMetadata != null : !this$mRequestMetadata.equals(other$mRequestMetadata)) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Folds each field in order as result*59 plus its hash, using 43 for null. A request whose
    // four fields are all null hashes to 21100921.
    final int PRIME = 59;
    int result = 1;
    final Object $mTranslateIdRequests = this.getTranslateIdRequests();
    result = result * PRIME + ($mTranslateIdRequests == null ? 43 : $mTranslateIdRequests.hashCode());
    final Object $mWantIdType = this.getWantIdType();
    result = result * PRIME + ($mWantIdType == null ? 43 : $mWantIdType.hashCode());
    final Object $mDataType = this.getDataType();
    result = result * PRIME + ($mDataType == null ? 43 : $mDataType.hashCode());
    final Object $mRequestMetadata = this.getRequestMetadata();
    result = result * PRIME + ($mRequestMetadata == null ? 43 : $mRequestMetadata.hashCode());
    return result;
  }
  
  @Override
  public String toString() {
    return "GetLinearTranslatedIdsRequest(mTranslateIdRequests=" + this.getTranslateIdRequests() + ", mWantIdType=" + this.getWantIdType() + ", mDataType=" + this.getDataType() + ", mRequestMetadata=" + this.getRequestMetadata() + ")";
  }
}
