// Stand-in for the mobile weblab SDK's cache policy setting.
package com.amazon.weblab.mobile.settings;

public enum MobileWeblabCachePolicyType {
    DISABLED
}
