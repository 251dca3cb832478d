/*
 * Dagger factory for TifChannelRepositoryImpl. It holds four providers: the raw channel data
 * source, the provider allowlist repository, the channel null-cursor metric data source and a
 * wtfer callback. create only wraps the providers in a factory. get resolves all four and hands
 * the values to newInstance, which passes them straight to the repository constructor in the same
 * order.
 */
package com.amazon.livetv.contentservice.liveevent.repository;

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TifChannelRepositoryImpl_Factory implements Factory<TifChannelRepositoryImpl> {
  private final Provider<RawTifChannelDataSource> rawTifChannelDataSourceProvider;

  private final Provider<LiveEventProviderAllowlistRepository> liveEventProviderAllowlistRepositoryProvider;

  private final Provider<LiveEventChannelNullCursorMetricDataSource> liveEventChannelNullCursorMetricDataSourceProvider;

  /**
   * wtfer is a Kotlin function that takes a Throwable and a lazily built String and returns Unit;
   * this factory passes it through untouched.
   */
  private final Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider;

  public TifChannelRepositoryImpl_Factory(
      Provider<RawTifChannelDataSource> rawTifChannelDataSourceProvider,
      Provider<LiveEventProviderAllowlistRepository> liveEventProviderAllowlistRepositoryProvider,
      Provider<LiveEventChannelNullCursorMetricDataSource> liveEventChannelNullCursorMetricDataSourceProvider,
      Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider) {
    this.rawTifChannelDataSourceProvider = rawTifChannelDataSourceProvider;
    this.liveEventProviderAllowlistRepositoryProvider = liveEventProviderAllowlistRepositoryProvider;
    this.liveEventChannelNullCursorMetricDataSourceProvider = liveEventChannelNullCursorMetricDataSourceProvider;
    this.wtferProvider = wtferProvider;
  }

  @Override
  public TifChannelRepositoryImpl get() {
    // All four providers are resolved in constructor-argument order on every call, so each get
    // yields a new repository; if any provider throws, no repository is built.
    return newInstance(rawTifChannelDataSourceProvider.get(), liveEventProviderAllowlistRepositoryProvider.get(), liveEventChannelNullCursorMetricDataSourceProvider.get(), wtferProvider.get());
  }

  /**
   * Nothing is resolved here; the providers are only stored until get is called.
   */
  public static TifChannelRepositoryImpl_Factory create(
      Provider<RawTifChannelDataSource> rawTifChannelDataSourceProvider,
      Provider<LiveEventProviderAllowlistRepository> liveEventProviderAllowlistRepositoryProvider,
      Provider<LiveEventChannelNullCursorMetricDataSource> liveEventChannelNullCursorMetricDataSourceProvider,
      Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider) {
    return new TifChannelRepositoryImpl_Factory(rawTifChannelDataSourceProvider, liveEventProviderAllowlistRepositoryProvider, liveEventChannelNullCursorMetricDataSourceProvider, wtferProvider);
  }

  /**
   * newInstance builds the repository directly from already resolved values and skips the
   * providers, so it works wherever the four objects are already at hand.
   */
  public static TifChannelRepositoryImpl newInstance(
      RawTifChannelDataSource rawTifChannelDataSource,
      LiveEventProviderAllowlistRepository liveEventProviderAllowlistRepository,
      LiveEventChannelNullCursorMetricDataSource liveEventChannelNullCursorMetricDataSource,
      Function2<Throwable, Function0<String>, Unit> wtfer) {
    return new TifChannelRepositoryImpl(rawTifChannelDataSource, liveEventProviderAllowlistRepository, liveEventChannelNullCursorMetricDataSource, wtfer);
  }
}
