/*
 * Builds AccountManager instances from three providers, asking each provider for its value every
 * time get() is called.
 */
package com.amazon.tv.livetv.account;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManager_Factory implements Factory<AccountManager> {
    private final Provider<Context> contextProvider;
    private final Provider<MAPAccountManager> mAPAccountManagerProvider;
    private final Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider;

    public AccountManager_Factory(Provider<Context> contextProvider,
            Provider<MAPAccountManager> mAPAccountManagerProvider,
            Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.mAPAccountManagerProvider = mAPAccountManagerProvider;
        this.preferredMarketplaceDataSourceProvider = preferredMarketplaceDataSourceProvider;
    }

    @Override
    public AccountManager get() {
        // No instance is kept: every call constructs a new AccountManager from values freshly
        // taken from the providers.
        return newInstance(contextProvider.get(), mAPAccountManagerProvider.get(), preferredMarketplaceDataSourceProvider.get());
    }

    /**
     * Only stores the providers; nothing is requested from them until get().
     */
    public static AccountManager_Factory create(Provider<Context> contextProvider,
            Provider<MAPAccountManager> mAPAccountManagerProvider,
            Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider) {
        return new AccountManager_Factory(contextProvider, mAPAccountManagerProvider, preferredMarketplaceDataSourceProvider);
    }

    /**
     * Passes the given objects straight to the constructor, without any provider.
     */
    public static AccountManager newInstance(Context context, MAPAccountManager mapAccountManager,
            PreferredMarketplaceDataSource preferredMarketplaceDataSource) {
        return new AccountManager(context, mapAccountManager, preferredMarketplaceDataSource);
    }
}
