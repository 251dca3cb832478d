// Stand-in for the AWS remote-configuration SDK's ConfigurationSyncCallback.
package com.amazonaws.mobileconnectors.remoteconfiguration;

public interface ConfigurationSyncCallback {

    void onConfigurationModified(Configuration configuration);

    void onConfigurationUnmodified(Configuration configuration);

    void onFailure(Exception e);

    void onThrottle(long throttleMillis);
}
