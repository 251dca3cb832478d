// Stand-in for the mobile weblab SDK's operating-system setting.
package com.amazon.weblab.mobile.settings;

public enum MobileWeblabOS {
    FIRE_OS
}
