/*
 * Adapts the module's operator-name provider method to Dagger's Factory interface, so the
 * component can build an OperatorNameDataSource on demand. get() pulls a resolver from the
 * injected provider and passes it to the static provide method, which calls the module and rejects
 * a null result.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideOperatorNameDataSourceFactory implements Factory<OperatorNameDataSource> {
    private final Provider<StationGroupDisplayNameResolver> resolverProvider;

    public FTVLiveTvSettingsModule_ProvideOperatorNameDataSourceFactory(Provider<StationGroupDisplayNameResolver> resolverProvider) {
        this.resolverProvider = resolverProvider;
    }

    @Override
    public OperatorNameDataSource get() {
        return provideOperatorNameDataSource(this.resolverProvider.get());
    }

    public static FTVLiveTvSettingsModule_ProvideOperatorNameDataSourceFactory create(Provider<StationGroupDisplayNameResolver> resolverProvider) {
        return new FTVLiveTvSettingsModule_ProvideOperatorNameDataSourceFactory(resolverProvider);
    }

    public static OperatorNameDataSource provideOperatorNameDataSource(StationGroupDisplayNameResolver resolver) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a missing data source fails at injection time.
        return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideOperatorNameDataSource(resolver));
    }
}
