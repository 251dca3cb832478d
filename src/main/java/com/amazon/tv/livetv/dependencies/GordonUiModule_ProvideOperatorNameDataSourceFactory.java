/*
 * Provides an OperatorNameDataSource built by GordonUiModule.provideOperatorNameDataSource. Its
 * only input is a StationGroupDisplayNameResolver, which this factory fetches from its single
 * provider on every get().
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProvideOperatorNameDataSourceFactory implements Factory<OperatorNameDataSource> {
  /**
   * Held as a Provider rather than as an instance, so the resolver is looked up only when get()
   * runs, not when the factory is built.
   */
  private final Provider<StationGroupDisplayNameResolver> resolverProvider;

  public GordonUiModule_ProvideOperatorNameDataSourceFactory(
      Provider<StationGroupDisplayNameResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  @Override
  public OperatorNameDataSource get() {
    return provideOperatorNameDataSource(resolverProvider.get());
  }

  public static GordonUiModule_ProvideOperatorNameDataSourceFactory create(
      Provider<StationGroupDisplayNameResolver> resolverProvider) {
    return new GordonUiModule_ProvideOperatorNameDataSourceFactory(resolverProvider);
  }

  public static OperatorNameDataSource provideOperatorNameDataSource(
      StationGroupDisplayNameResolver resolver) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideOperatorNameDataSource(resolver));
  }
}
