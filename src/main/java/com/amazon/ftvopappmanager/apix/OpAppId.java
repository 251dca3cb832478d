package com.amazon.ftvopappmanager.apix;

/**
 * No equals contract is declared here, so Set membership depends on each implementation.
 */
public interface OpAppId {

    enum BroadcastProtocol {
        DVB_T,
        UNSUPPORTED
    }

    /**
     * @return The broadcast protocol of this OpApp.
     */
    BroadcastProtocol getProtocol();

    /**
     * @return The Organisation ID of this OpApp.
     */
    int getOrgId();

    /**
     * @return The Application ID of this OpApp.
     */
    int getAppId();
}
