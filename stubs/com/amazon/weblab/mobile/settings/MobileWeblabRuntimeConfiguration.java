// Stand-in for the mobile weblab SDK's runtime configuration.
package com.amazon.weblab.mobile.settings;

public class MobileWeblabRuntimeConfiguration {
    private final String mStorageDir;
    /**
     * Only toString reads these settings here, whereas the SDK acts on the stage, startup update
     * and caching.
     */
    private MobileWeblabServiceEndpoint mEndpoint;
    private boolean mUpdateAtInitEnabled;
    private MobileWeblabCachePolicyType mCachePolicy;

    public MobileWeblabRuntimeConfiguration(String storageDir) {
        mStorageDir = storageDir;
    }

    public void setEndpoint(MobileWeblabServiceEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    public void setUpdateAtInitEnabled(boolean updateAtInitEnabled) {
        mUpdateAtInitEnabled = updateAtInitEnabled;
    }

    public void setCachePolicy(MobileWeblabCachePolicyType cachePolicy) {
        mCachePolicy = cachePolicy;
    }

    @Override
    public String toString() {
        return "RuntimeConfiguration(dir=" + mStorageDir + ", endpoint=" + mEndpoint
                + ", updateAtInit=" + mUpdateAtInitEnabled + ", cachePolicy=" + mCachePolicy + ")";
    }
}
