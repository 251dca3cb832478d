/*
 * Adapts the platform OpApp manager to IOpAppManager by forwarding each call unchanged to one
 * inner manager built at construction from the given context.
 */
package com.amazon.tv.livetv.opapp

import android.content.Context

import com.amazon.ftvopappmanager.IOpAppManagerBuilder
import com.amazon.ftvopappmanager.apix.IOpAppManager
import com.amazon.ftvopappmanager.apix.OpAppCallback
import com.amazon.ftvopappmanager.apix.OpAppId
import com.amazon.ftvopappmanager.apix.OpAppLaunchParams

class OpAppManagerAdapter(context: Context): IOpAppManager {
    companion object

    /**
     * Built once per adapter with a try count of 5 and a guard interval of 500 passed to the
     * builder; every forwarded call and dispose act on this instance.
     */
    private var opAppManager: IOpAppManager = IOpAppManagerBuilder()
        .context(context)
        .tryCount(5)
        .tryGuardInterval(500)
        .build()

    /**
     * This adapter does not rebuild the inner manager after dispose, so later calls still go to
     * the same instance.
     */
    override fun dispose() {
        opAppManager.dispose()
    }

    override fun isInstalled(opAppId: OpAppId, callback: OpAppCallback<Boolean>) {
        opAppManager.isInstalled(opAppId, callback)
    }

    override fun getSupportedOpApps(callback: OpAppCallback<MutableSet<OpAppId>>) {
        opAppManager.getSupportedOpApps(callback)
    }

    override fun getInstalledOpApps(callback: OpAppCallback<MutableSet<OpAppId>>) {
        opAppManager.getInstalledOpApps(callback)
    }

    override fun launch(params: OpAppLaunchParams, callback: OpAppCallback<Void>) {
        opAppManager.launch(params, callback)
    }

    override fun uninstallManually(opAppId: OpAppId, callback: OpAppCallback<Void>) {
        opAppManager.uninstallManually(opAppId, callback)
    }

    override fun isOpAppCapable(): Boolean {
        return opAppManager.isOpAppCapable
    }
}
