/*
 * Response that carries a list of providers, a list of provider groups and a TTL in minutes.
 * Jackson writes these under providers, providerGroups and ttlMinutes and reads them back through
 * the annotated constructor. The nested builder collects the same three values and hands them to
 * that constructor, so both paths produce the same kind of immutable instance. equals and hashCode
 * cover all three fields in declaration order.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetLiveWhitelistedProvidersResponse {
  @JsonProperty(GetLiveWhitelistedProvidersResponse.PROP_PROVIDERS)
  private final List<ProviderV1> mProviders;
  /**
   * Refers to the constant without the class prefix, which resolves to the same key as the
   * qualified form used on the other fields.
   */
  @JsonProperty(PROP_PROVIDER_GROUPS)
  private final List<ProviderGroupV1> mProviderGroups;
  /**
   * A primitive int, so it is never null. When Jackson reads JSON without ttlMinutes, the creator
   * receives 0 under its default settings, and a builder whose ttlMinutes() is never called also
   * builds with 0.
   */
  @JsonProperty(GetLiveWhitelistedProvidersResponse.PROP_TTL_MINUTES)
  private final int mTtlMinutes;
  private static final String PROP_PROVIDERS = "providers";
  private static final String PROP_PROVIDER_GROUPS = "providerGroups";
  private static final String PROP_TTL_MINUTES = "ttlMinutes";
  
  /**
   * The groups parameter feeds mProviderGroups. Lists are stored as given, with no copy, so the
   * caller's lists remain the ones this response exposes through its getters.
   */
  @JsonCreator
  public GetLiveWhitelistedProvidersResponse(@JsonProperty(GetLiveWhitelistedProvidersResponse.PROP_PROVIDERS)
  final List<ProviderV1> providers, @JsonProperty(PROP_PROVIDER_GROUPS)
  final List<ProviderGroupV1> groups, @JsonProperty(GetLiveWhitelistedProvidersResponse.PROP_TTL_MINUTES)
  final int ttlMinutes) {
    mProviders = providers;
    mProviderGroups = groups;
    mTtlMinutes = ttlMinutes;
  }
  
  public static GetLiveWhitelistedProvidersResponseBuilder builder() {
    return new GetLiveWhitelistedProvidersResponseBuilder();
  }
  
  public static class GetLiveWhitelistedProvidersResponseBuilder {
    private List<ProviderV1> providers;
    private List<ProviderGroupV1> providerGroups;
    private int ttlMinutes;
    
    GetLiveWhitelistedProvidersResponseBuilder() {}
    
    public GetLiveWhitelistedProvidersResponse.GetLiveWhitelistedProvidersResponseBuilder providers(final List<ProviderV1> providers) {
      this.providers = providers;
      return this;
    }
    
    public GetLiveWhitelistedProvidersResponse.GetLiveWhitelistedProvidersResponseBuilder providerGroups(final List<ProviderGroupV1> providerGroups) {
      this.providerGroups = providerGroups;
      return this;
    }
    
    public GetLiveWhitelistedProvidersResponse.GetLiveWhitelistedProvidersResponseBuilder ttlMinutes(final int ttlMinutes) {
      this.ttlMinutes = ttlMinutes;
      return this;
    }
    
    public GetLiveWhitelistedProvidersResponse build() {
      return new GetLiveWhitelistedProvidersResponse(providers, providerGroups, ttlMinutes);
    }
    
    @Override
    public String toString() {
      return "GetLiveWhitelistedProvidersResponse.GetLiveWhitelistedProvidersResponseBuilder(providers=" + providers + ", ttlMinutes=" + ttlMinutes + ")";
    }
  }
  
  public List<ProviderV1> getProviders() {
    return this.mProviders;
  }
  
  public List<ProviderGroupV1> getProviderGroups() { return mProviderGroups; }

  public int getTtlMinutes() {
    return this.mTtlMinutes;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof GetLiveWhitelistedProvidersResponse)) return false;
    final GetLiveWhitelistedProvidersResponse other = (GetLiveWhitelistedProvidersResponse) o;
    final Object this$mProviders = this.getProviders();
    final Object other$mProviders = other.getProviders();
    if (this$mProviders == null ? other$mProviders != null : !this$mProviders.equals(other$mProviders)) return false;
    final Object this$mProviderGroups = this.getProviderGroups();
    final Object other$mProviderGroups = other.getProviderGroups();
    if (this$mProviderGroups == null ? other$mProviderGroups != null : !this$mProviderGroups.equals(other$mProviderGroups)) return false;
    // The TTL is a primitive, so it is compared with != rather than equals and needs no null
    // branch.
    if (this.getTtlMinutes() != other.getTtlMinutes()) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $mProviders = this.getProviders();
    result = result * PRIME + ($mProviders == null ? 43 : $mProviders.hashCode());
    final Object $mProviderGroups = this.getProviderGroups();
    result = result * PRIME + ($mProviderGroups == null ? 43 : $mProviderGroups.hashCode());
    // The int TTL is added directly. A response with null providers, null provider groups and a
    // TTL of 5 hashes to ((1*59+43)*59+43)*59+5 = 357604.
    result = result * PRIME + this.getTtlMinutes();
    return result;
  }
  
  @Override
  public String toString() {
    return "GetLiveWhitelistedProvidersResponse(mProviders=" + this.getProviders() + ", mTtlMinutes=" + this.getTtlMinutes() + ")";
  }
}
