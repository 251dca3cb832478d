/*
 * Builds UserStationPreferenceDao objects for Dagger from three providers: a
 * SupportSQLiteDatabase, a ShadowModeMetricsHelper and a MetricRepository. The constructor or
 * create only keeps the providers. get resolves all three in argument order and passes them to
 * newInstance, which calls the DAO constructor directly, so newInstance also works where the
 * dependencies are already in hand.
 */
package com.amazon.livetv.contentservice.station;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStationPreferenceDao_Factory implements Factory<UserStationPreferenceDao> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public UserStationPreferenceDao_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public UserStationPreferenceDao get() {
    // The dependencies are resolved on each call, so every call produces a separate DAO built from
    // whatever the providers return at that moment.
    return newInstance(dbProvider.get(), shadowModeMetricsHelperProvider.get(), metricRepositoryProvider.get());
  }

  public static UserStationPreferenceDao_Factory create(
      Provider<SupportSQLiteDatabase> dbProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new UserStationPreferenceDao_Factory(dbProvider, shadowModeMetricsHelperProvider, metricRepositoryProvider);
  }

  public static UserStationPreferenceDao newInstance(
      SupportSQLiteDatabase db,
      ShadowModeMetricsHelper shadowModeMetricsHelper, MetricRepository metricRepository) {
    return new UserStationPreferenceDao(db, shadowModeMetricsHelper, metricRepository);
  }
}
