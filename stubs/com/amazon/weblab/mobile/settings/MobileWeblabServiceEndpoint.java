// Stand-in for the mobile weblab SDK's service stage setting.
package com.amazon.weblab.mobile.settings;

public enum MobileWeblabServiceEndpoint {
    BETA,
    GAMMA,
    PROD
}
