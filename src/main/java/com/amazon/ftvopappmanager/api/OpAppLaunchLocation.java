package com.amazon.ftvopappmanager.api;

/**
 * Enumeration of locations from which an OpApp may be launched.
 */
public enum OpAppLaunchLocation {
    Homepage("homepage"),
    StandBy("standby"),
    OpApp_RCU("opapp_rcu_key"),
    Number_RCU("number_rcu_key"),
    LiveTV_RCU("tv_rcu_key"),
    EPG_RCU("epg_rcu_key"),
    Settings("settings"),
    Source("source"),
    PowerUp("powerup");

    /**
     * getCode returns these lowercase strings, not the constant names, so renaming a constant
     * leaves its code unchanged.
     */
    private final String code;

    OpAppLaunchLocation(String code) {
        this.code = code;
    }

    /**
     * Returns launch location code.
     *
     * @return Location code.
     */
    public final String getCode() {
        return this.code;
    }
}
