// Stand-in for the mobile weblab SDK's client factory: every experiment answers its default (control) treatment.
package com.amazon.weblab.mobile;

import android.content.Context;
import android.util.Log;

import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;

import java.util.Map;

public class MobileWeblabClientFactory {
    private static final String TAG = MobileWeblabClientFactory.class.getSimpleName();

    public static IMobileWeblabClient createMobileWeblabClient(MobileWeblabClientAttributes attributes,
                                                               MobileWeblabRuntimeConfiguration runtimeConfig,
                                                               String sessionId,
                                                               String marketplaceId,
                                                               String directedId,
                                                               Context context) {
        Log.i(TAG, "Creating weblab client " + attributes + " " + runtimeConfig + " session " + sessionId);
        return new DefaultTreatmentClient(attributes.getWeblabs(), marketplaceId, directedId);
    }

    private static class DefaultTreatmentClient implements IMobileWeblabClient {
        private final Map<String, String> mDefaults;
        private volatile String mMarketplaceId;
        private volatile String mDirectedId;

        DefaultTreatmentClient(Map<String, String> defaults, String marketplaceId, String directedId) {
            mDefaults = defaults;
            mMarketplaceId = marketplaceId;
            mDirectedId = directedId;
        }

        @Override
        public IMobileWeblab getWeblab(final String name) {
            final String treatment = mDefaults.containsKey(name) ? mDefaults.get(name) : "C";
            return new IMobileWeblab() {
                @Override
                public String getTreatmentAssignment() {
                    return treatment;
                }

                @Override
                public void recordTrigger() {
                    // recordTrigger only writes a log line in this stub, while the weblab SDK
                    // reports the trigger to the weblab service.
                    Log.i(TAG, "Trigger " + name + " " + treatment);
                }
            };
        }

        @Override
        public void update() {
            // This update fetches nothing and never throws, so every treatment stays at its
            // default for the client's whole life; the SDK's update refreshes the assignments from
            // the weblab service.
            Log.i(TAG, "update: treatments stay at their defaults");
        }

        @Override
        public String getMarketplace() {
            return mMarketplaceId;
        }

        @Override
        public void setMarketplaceId(String marketplaceId) {
            mMarketplaceId = marketplaceId;
        }

        @Override
        public String getDirectedId() {
            return mDirectedId;
        }

        @Override
        public void setDirectedId(String directedId) {
            mDirectedId = directedId;
        }
    }
}
