package com.amazon.tv.livetv;

import android.net.Uri;

import com.amazon.livetv.contentservice.UriBuilder;

/**
 * Identifies a station by provider and provider id, plus optional ids. All fields are final, and
 * the station URI is computed once in the constructor.
 */
public final class TuneByProvider {
    // Alphanumeric string that identifies the source associated to an input.
    // This may be a TIF input, or any other user-facing source.
    // e.g. TV Flow, IPTV - Source 1, etc.
    private final String mProvider;
    // Integer or string that uniquely identifies a station within the source.
    private final String mProviderId;
    // Alphanumeric string that uniquely identifies the data source used to
    // populate the provider input. It can be used to differentiate sources
    // with the same name (e.g. two sources named “IPTV - Source 1” with different
    // data sources)
    // TuneByProvider does not require to provide this field.
    private final String mDataSourceId;
    // Alphanumeric string that identifies a station within the source.
    // It can be an integer if the station is associated to a Live Input.
    // TuneByProvider does not require to provide this field.
    private final String mLocalUniqueId;
    // Alphanumeric string that identifies the type of localUniqueId provided.
    // Only local.tifid is used when building the station URI.
    // TuneByProvider does not require to provide this field.
    private final String mLocalUniqueIdType;
    // Channel station URI.
    private final String mStationUri;

    /**
     * Returns null unless both "provider" and "providerId" query parameters are present. The other
     * three parameters are optional and stay null when absent.
     */
    public static TuneByProvider fromUri(Uri uri) {
        final String provider, providerId, dataSourceId, localUniqueId, localUniqueIdType;
        provider = uri.getQueryParameter("provider");
        providerId = uri.getQueryParameter("providerId");
        dataSourceId = uri.getQueryParameter("dataSourceId");
        localUniqueId = uri.getQueryParameter("localUniqueId");
        localUniqueIdType = uri.getQueryParameter("localUniqueTypeId");

        // Only these two fields are required. An empty value still passes, because only null is
        // rejected.
        if (provider != null && providerId != null) {
            return TuneByProvider.builder()
                    .provider(provider)
                    .providerId(providerId)
                    .dataSourceId(dataSourceId)
                    .localUniqueId(localUniqueId)
                    .localUniqueIdType(localUniqueIdType).build();
        }
        return null;
    }

    /**
     * Handles tuneByProvider for TIF stations by creating TuneByProvider instance from channel's tifId.
     *
     * @param tifId TIF id of channel to be tuned.
     * @return {@link TuneByProvider} instance for the given tifId.
     */
    public static TuneByProvider fromTifChannelId(long tifId) {
        // The provider is the fixed "local.tifid" and the provider id is the decimal text of
        // tifId, e.g. 1234 becomes "1234". The data source and local ids stay null.
        final String tifIdProvider = "local.tifid";

        return TuneByProvider.builder()
                .provider(tifIdProvider)
                .providerId(Long.toString(tifId))
                .build();
    }

    public static TuneByProviderBuilder builder() {
        return new TuneByProviderBuilder();
    }

    /**
     * Package-private, so other callers go through builder(). No argument is validated, and any of
     * them may be null.
     */
    TuneByProvider(String provider, String providerId, String dataSourceId, String localUniqueId, String localUniqueIdType) {
        mProvider = provider;
        mProviderId = providerId;
        mDataSourceId = dataSourceId;
        mLocalUniqueId = localUniqueId;
        mLocalUniqueIdType = localUniqueIdType;

        // The local unique id reaches the URI only when its type is exactly "local.tifid". Any
        // other type, or null, passes null, so those ids never change the station URI.
        String localUniqueIdForUri = null;
        if ("local.tifid".equals(localUniqueIdType)) {
            localUniqueIdForUri = localUniqueId;
        }
        mStationUri = UriBuilder.buildStationUriFromProviderId(
                providerId,
                provider,
                dataSourceId,
                localUniqueIdForUri,
                true);
    }

    public String getProvider() {
        return mProvider;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getDataSourceId() {
        return mDataSourceId;
    }

    public String getLocalUniqueId() {
        return mLocalUniqueId;
    }

    public String getLocalUniqueIdType() {
        return mLocalUniqueIdType;
    }

    public String getStationUri() {
        return mStationUri;
    }

    // The station URI is derived from the other fields and is left out of equality.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TuneByProvider)) {
            return false;
        }
        final TuneByProvider other = (TuneByProvider) o;
        return equalOrBothNull(getProvider(), other.getProvider())
                && equalOrBothNull(getProviderId(), other.getProviderId())
                && equalOrBothNull(getDataSourceId(), other.getDataSourceId())
                && equalOrBothNull(getLocalUniqueId(), other.getLocalUniqueId())
                && equalOrBothNull(getLocalUniqueIdType(), other.getLocalUniqueIdType());
    }

    /**
     * Null-safe string comparison. Two nulls are equal, and null never equals a non-null value.
     */
    private static boolean equalOrBothNull(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Covers the same five fields as equals and leaves out the derived station URI, so equal
     * instances hash alike. A null field contributes 43.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + hashOf(getProvider());
        result = result * 59 + hashOf(getProviderId());
        result = result * 59 + hashOf(getDataSourceId());
        result = result * 59 + hashOf(getLocalUniqueId());
        result = result * 59 + hashOf(getLocalUniqueIdType());
        return result;
    }

    private static int hashOf(String value) {
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public String toString() {
        return "TuneByProvider(mProvider=" + getProvider() + ", mProviderId=" + getProviderId()
                + ", mDataSourceId=" + getDataSourceId() + ", mLocalUniqueId=" + getLocalUniqueId()
                + ", mLocalUniqueIdType=" + getLocalUniqueIdType() + ")";
    }

    /**
     * Fields start as null. Setters store values unchecked and return the builder for chaining.
     */
    public static class TuneByProviderBuilder {
        private String dataSourceId;
        private String localUniqueId;
        private String localUniqueIdType;
        private String provider;
        private String providerId;

        TuneByProviderBuilder() {
        }

        public TuneByProviderBuilder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public TuneByProviderBuilder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public TuneByProviderBuilder dataSourceId(String dataSourceId) {
            this.dataSourceId = dataSourceId;
            return this;
        }

        public TuneByProviderBuilder localUniqueId(String localUniqueId) {
            this.localUniqueId = localUniqueId;
            return this;
        }

        public TuneByProviderBuilder localUniqueIdType(String localUniqueIdType) {
            this.localUniqueIdType = localUniqueIdType;
            return this;
        }

        /**
         * Each call creates a new instance and recomputes the station URI, so one builder can
         * produce several instances.
         */
        public TuneByProvider build() {
            return new TuneByProvider(provider, providerId, dataSourceId, localUniqueId, localUniqueIdType);
        }

        @Override
        public String toString() {
            return "TuneByProvider.TuneByProviderBuilder(provider=" + provider + ", providerId=" + providerId
                    + ", dataSourceId=" + dataSourceId + ", localUniqueId=" + localUniqueId
                    + ", localUniqueIdType=" + localUniqueIdType + ")";
        }
    }
}
