/*
 * Dagger factory for TifPreviewProgramRepositoryImpl. It keeps providers for the raw preview
 * program data source, the channel repository, the preview-program null-cursor metric data source
 * and a wtfer callback. create stores the providers. get resolves each of them and hands the
 * values to newInstance, which calls the repository constructor with them in that same order.
 */
package com.amazon.livetv.contentservice.liveevent.repository;

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TifPreviewProgramRepositoryImpl_Factory implements Factory<TifPreviewProgramRepositoryImpl> {
  private final Provider<RawTifPreviewProgramDataSource> rawTifPreviewProgramDataSourceProvider;

  /**
   * Typed as TifChannelRepository rather than the Impl class, so whichever object the binding
   * supplies is the one handed to the preview program repository.
   */
  private final Provider<TifChannelRepository> tifChannelRepositoryProvider;

  private final Provider<LiveEventPreviewProgramNullCursorMetricDataSource> liveEventPreviewProgramNullCursorMetricDataSourceProvider;

  /**
   * Same function type as the channel repository's wtfer: a Throwable plus a lazily built message,
   * returning Unit.
   */
  private final Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider;

  public TifPreviewProgramRepositoryImpl_Factory(
      Provider<RawTifPreviewProgramDataSource> rawTifPreviewProgramDataSourceProvider,
      Provider<TifChannelRepository> tifChannelRepositoryProvider,
      Provider<LiveEventPreviewProgramNullCursorMetricDataSource> liveEventPreviewProgramNullCursorMetricDataSourceProvider,
      Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider) {
    this.rawTifPreviewProgramDataSourceProvider = rawTifPreviewProgramDataSourceProvider;
    this.tifChannelRepositoryProvider = tifChannelRepositoryProvider;
    this.liveEventPreviewProgramNullCursorMetricDataSourceProvider = liveEventPreviewProgramNullCursorMetricDataSourceProvider;
    this.wtferProvider = wtferProvider;
  }

  @Override
  public TifPreviewProgramRepositoryImpl get() {
    // Every call resolves all four providers and returns a new repository; a failure in any
    // provider propagates and nothing is built.
    return newInstance(rawTifPreviewProgramDataSourceProvider.get(), tifChannelRepositoryProvider.get(), liveEventPreviewProgramNullCursorMetricDataSourceProvider.get(), wtferProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get runs.
   */
  public static TifPreviewProgramRepositoryImpl_Factory create(
      Provider<RawTifPreviewProgramDataSource> rawTifPreviewProgramDataSourceProvider,
      Provider<TifChannelRepository> tifChannelRepositoryProvider,
      Provider<LiveEventPreviewProgramNullCursorMetricDataSource> liveEventPreviewProgramNullCursorMetricDataSourceProvider,
      Provider<Function2<Throwable, Function0<String>, Unit>> wtferProvider) {
    return new TifPreviewProgramRepositoryImpl_Factory(rawTifPreviewProgramDataSourceProvider, tifChannelRepositoryProvider, liveEventPreviewProgramNullCursorMetricDataSourceProvider, wtferProvider);
  }

  /**
   * newInstance skips the providers and can be used wherever the four values are already
   * available.
   */
  public static TifPreviewProgramRepositoryImpl newInstance(
      RawTifPreviewProgramDataSource rawTifPreviewProgramDataSource,
      TifChannelRepository tifChannelRepository,
      LiveEventPreviewProgramNullCursorMetricDataSource liveEventPreviewProgramNullCursorMetricDataSource,
      Function2<Throwable, Function0<String>, Unit> wtfer) {
    return new TifPreviewProgramRepositoryImpl(rawTifPreviewProgramDataSource, tifChannelRepository, liveEventPreviewProgramNullCursorMetricDataSource, wtfer);
  }
}
