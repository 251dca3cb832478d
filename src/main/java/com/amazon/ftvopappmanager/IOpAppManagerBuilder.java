/*
 * Collects settings for an OpApp manager and builds it as a chain: a core OpAppManagerImpl wired
 * to a service bridge, a discovery session and a config provider, wrapped in an OOBE-checking
 * decorator. A context must be set before build, since both the wiring and the OOBE inference use
 * it.
 */
package com.amazon.ftvopappmanager;

import android.content.Context;

import com.amazon.ftvopappmanager.apix.IOpAppManager;

/** Builder for an {@link IOpAppManager} instance. */
public final class IOpAppManagerBuilder {

    private Context context;
    private int tryCount;
    private long tryGuardInterval;
    private int discoveryLifetime;
    // flag checked when IOpAppManager is getting built
    private Boolean ignoreIncompleteOOBE = null;

    public IOpAppManagerBuilder() {
        this.tryCount = 1;
        this.tryGuardInterval = 500L;
        this.discoveryLifetime = 1;
    }

    public final IOpAppManagerBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public final IOpAppManagerBuilder tryCount(int tryCount) {
        // Values below 1 become 1, so at least one attempt is made.
        this.tryCount = Math.max(1, tryCount);
        return this;
    }

    public final IOpAppManagerBuilder tryGuardInterval(long guardInterval) {
        // Clamped to the range 500 to 15000; for example, 100 becomes 500 and 20000 becomes 15000.
        this.tryGuardInterval = Math.max(500L, Math.min(15000L, guardInterval));
        return this;
    }

    private boolean inferEnforceOOBEFromContext() {
        String packageName = context.getApplicationInfo().packageName;
        // Falls back to the context package name when the application info has none.
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        return packageName.equals("com.amazon.tv.channelscan");
    }

    final boolean getIgnoreIncompleteOOBE() {
        // While no explicit value is held, the setup check is skipped only for the channel scan
        // package.
        if (this.ignoreIncompleteOOBE == null) {
            return inferEnforceOOBEFromContext();
        }
        return this.ignoreIncompleteOOBE.booleanValue();
    }

    public final IOpAppManager build() {
        final VewdServiceBridge vewdServiceBridge = new VewdServiceBridge(context);
        final OpAppDiscoverySession discoverySession = new OpAppDiscoverySession();
        final OpAppConfigProvider configProvider = new OpAppConfigProvider(context);
        final OpAppManagerImpl opAppManager =
                new OpAppManagerImpl(
                        context,
                        tryCount,
                        tryGuardInterval,
                        discoveryLifetime,
                        vewdServiceBridge,
                        discoverySession,
                        configProvider);

        return new OOBEValidatingOpAppManagerImpl(context, getIgnoreIncompleteOOBE(), opAppManager);
    }
}
