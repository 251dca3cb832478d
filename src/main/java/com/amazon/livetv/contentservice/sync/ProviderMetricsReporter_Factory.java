/*
 * Dagger factory for ProviderMetricsReporter, whose six dependencies are a content resolver, the
 * station registry, a SupportSQLiteDatabase, GcsProgramAiringDatabaseModel,
 * TifProgramAiringDatabaseModel and CevicheMetrics. Each provider is read once per get() call, and
 * the six values go to newInstance, which calls the constructor in the same order, so each get()
 * builds a new reporter. The static create method wraps a set of providers in a factory.
 * newInstance is the direct path when the values are already at hand.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentResolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.station.StationRegistry;
import com.amazon.tv.livetv.metrics.CevicheMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderMetricsReporter_Factory implements Factory<ProviderMetricsReporter> {
  private final Provider<ContentResolver> mContentResolverProvider;

  private final Provider<StationRegistry> mStationRegistryProvider;

  /**
   * The database handle is fetched on each get() just like the other providers; this factory keeps
   * no instance of it between calls.
   */
  private final Provider<SupportSQLiteDatabase> mGcsDbProvider;

  private final Provider<GcsProgramAiringDatabaseModel> mGCSProgramAiringDatabaseModelProvider;

  private final Provider<TifProgramAiringDatabaseModel> mTifProgramAiringDatabaseModelProvider;

  private final Provider<CevicheMetrics> mCevicheMetricsProvider;

  public ProviderMetricsReporter_Factory(Provider<ContentResolver> mContentResolverProvider,
      Provider<StationRegistry> mStationRegistryProvider,
      Provider<SupportSQLiteDatabase> mGcsDbProvider,
      Provider<GcsProgramAiringDatabaseModel> mGCSProgramAiringDatabaseModelProvider,
      Provider<TifProgramAiringDatabaseModel> mTifProgramAiringDatabaseModelProvider,
      Provider<CevicheMetrics> mCevicheMetricsProvider) {
    this.mContentResolverProvider = mContentResolverProvider;
    this.mStationRegistryProvider = mStationRegistryProvider;
    this.mGcsDbProvider = mGcsDbProvider;
    this.mGCSProgramAiringDatabaseModelProvider = mGCSProgramAiringDatabaseModelProvider;
    this.mTifProgramAiringDatabaseModelProvider = mTifProgramAiringDatabaseModelProvider;
    this.mCevicheMetricsProvider = mCevicheMetricsProvider;
  }

  @Override
  public ProviderMetricsReporter get() {
    // All six parameter types differ, so any mismatch between this call's order and the
    // constructor's order fails to compile rather than passing wrong values.
    return newInstance(mContentResolverProvider.get(), mStationRegistryProvider.get(), mGcsDbProvider.get(), mGCSProgramAiringDatabaseModelProvider.get(), mTifProgramAiringDatabaseModelProvider.get(), mCevicheMetricsProvider.get());
  }

  /**
   * Static equivalent of the constructor, so callers can build the factory without writing new.
   */
  public static ProviderMetricsReporter_Factory create(
      Provider<ContentResolver> mContentResolverProvider,
      Provider<StationRegistry> mStationRegistryProvider,
      Provider<SupportSQLiteDatabase> mGcsDbProvider,
      Provider<GcsProgramAiringDatabaseModel> mGCSProgramAiringDatabaseModelProvider,
      Provider<TifProgramAiringDatabaseModel> mTifProgramAiringDatabaseModelProvider,
      Provider<CevicheMetrics> mCevicheMetricsProvider) {
    return new ProviderMetricsReporter_Factory(mContentResolverProvider, mStationRegistryProvider, mGcsDbProvider, mGCSProgramAiringDatabaseModelProvider, mTifProgramAiringDatabaseModelProvider, mCevicheMetricsProvider);
  }

  /**
   * Used by get(), and also callable directly with hand-built dependencies, without any providers.
   */
  public static ProviderMetricsReporter newInstance(ContentResolver mContentResolver,
      StationRegistry mStationRegistry, SupportSQLiteDatabase mGcsDb,
      GcsProgramAiringDatabaseModel mGCSProgramAiringDatabaseModel,
      TifProgramAiringDatabaseModel mTifProgramAiringDatabaseModel,
      CevicheMetrics mCevicheMetrics) {
    return new ProviderMetricsReporter(mContentResolver, mStationRegistry, mGcsDb, mGCSProgramAiringDatabaseModel, mTifProgramAiringDatabaseModel, mCevicheMetrics);
  }
}
