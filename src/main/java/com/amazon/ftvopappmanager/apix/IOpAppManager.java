package com.amazon.ftvopappmanager.apix;

import java.util.Set;

/**
 * Every service action reports through an OpAppCallback instead of a return value; only
 * isOpAppCapable answers directly. Uninstall and launch complete with a Void payload, which is
 * always null, so callers must read the status rather than the payload to learn the outcome.
 */
public interface IOpAppManager {

    /**
     * Queries if {@link com.amazon.ftvopappmanager.apix.IOpAppManager} has
     * an external service installed to provide the implementation.
     * @return True if the manager have an implementation, else false
     */
    boolean isOpAppCapable();

    /*
     * OpApp service actions.
     */

    /**
     * Retrieves the set of supported OpApps from ftvopappmanager service.
     * @param callback Callback for returning the set of supported OpApps.
     */
    void getSupportedOpApps(OpAppCallback<Set<OpAppId>> callback);

    /**
     * Retrieves the set of installed OpApps from ftvopappmanager service.
     * @param callback Callback for returning the set of installed OpApps.
     */
    void getInstalledOpApps(OpAppCallback<Set<OpAppId>> callback);

    /**
     * Queries if the provided OpApp is installed.
     * @param opAppId OpApp to query the installation status for.
     * @param callback Callback for returning the installation status of the provided OpApp.
     */
    void isInstalled(OpAppId opAppId, OpAppCallback<Boolean> callback);

    /**
     * Manually uninstalls the provided OpApp from this device.
     * @param opAppId OpApp to uninstall.
     * @param callback Callback to report the result of the uninstall operation on.
     */
    void uninstallManually(OpAppId opAppId, OpAppCallback<Void> callback);

    /**
     * Launches the provided OpApp from this device.
     * @param launchParams Launch parameters for the OpApp to be launched with.
     * @param callback Callback to use to report launch errors.
     */
    void launch(OpAppLaunchParams launchParams, OpAppCallback<Void> callback);

    /**
     * Disposes any resources used by the implementation.
     */
    void dispose();
}
