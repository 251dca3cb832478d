/*
 * Value object naming a live item by provider and client id, made from a tuning URI or through its
 * builder. fromUri reads the provider and providerId query parameters, passes providerId on as the
 * client id, and builds the item. Equality, hash and text form cover both fields.
 */
package com.amazon.tv.livetv;

import android.net.Uri;

public final class TuneByLiveItem {
    private final String mProvider;
    private final String mClientId;

    /**
     * Package-private, so code outside the package goes through fromUri or builder(); the builder
     * passes its values on as set, null included.
     */
    TuneByLiveItem(String provider, String clientId) {
        this.mProvider = provider;
        this.mClientId = clientId;
    }

    public static TuneByLiveItem fromUri(Uri uri) {
        String providerId = uri.getQueryParameter("providerId");
        String provider = uri.getQueryParameter("provider");

        // Both parameters are required; a URI missing either one yields null rather than a
        // half-filled item.
        if (providerId == null || provider == null) {
            return null;
        }

        return TuneByLiveItem.builder()
                .provider(provider)
                .clientId(providerId)
                .build();
    }

    public static TuneByLiveItemBuilder builder() {
        return new TuneByLiveItemBuilder();
    }

    public String getProvider() {
        return mProvider;
    }

    public String getClientId() {
        return mClientId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TuneByLiveItem)) return false;
        final TuneByLiveItem other = (TuneByLiveItem) o;
        final Object this$mProvider = this.getProvider();
        final Object other$mProvider = other.getProvider();
        if (this$mProvider == null ? other$mProvider != null : !this$mProvider.equals(other$mProvider))
            return false;
        final Object this$mClientId = this.getClientId();
        final Object other$mClientId = other.getClientId();
        if (this$mClientId == null ? other$mClientId != null : !this$mClientId.equals(other$mClientId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines as (59 + h1) * 59 + h2, with 43 used for a null field; both fields null gives
        // 102 * 59 + 43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $mProvider = this.getProvider();
        result = result * PRIME + ($mProvider == null ? 43 : $mProvider.hashCode());
        final Object $mClientId = this.getClientId();
        result = result * PRIME + ($mClientId == null ? 43 : $mClientId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TuneByLiveItem(mProvider=" + this.getProvider() + ", mClientId=" + this.getClientId() + ")";
    }

    /**
     * Mutable and reusable: each build makes a new item from the values set so far, and fields
     * never set stay null.
     */
    public static class TuneByLiveItemBuilder {
        private String provider;
        private String clientId;

        TuneByLiveItemBuilder() {
        }

        public TuneByLiveItemBuilder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public TuneByLiveItemBuilder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public TuneByLiveItem build() {
            return new TuneByLiveItem(provider, clientId);
        }

        @Override
        public String toString() {
            return "TuneByLiveItem.TuneByLiveItemBuilder(provider=" + this.provider + ", clientId=" + this.clientId + ")";
        }
    }
}
