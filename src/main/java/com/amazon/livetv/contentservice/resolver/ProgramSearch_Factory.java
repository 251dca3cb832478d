/*
 * Dependency-injection factory that builds ProgramSearch from three providers. get() asks each
 * provider for a fresh value on every call and passes them to newInstance, so whether the
 * ContentResolver, station registry and database are shared depends on how those providers are
 * scoped.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProgramSearch_Factory implements Factory<ProgramSearch> {
  /**
   * The three providers are held unresolved and only queried inside get().
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<SupportSQLiteDatabase> dbProvider;

  public ProgramSearch_Factory(Provider<ContentResolver> contentResolverProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Builds a new ProgramSearch on every call. Nothing is cached here.
   */
  @Override
  public ProgramSearch get() {
    return newInstance(contentResolverProvider.get(), stationRegistryProvider.get(), dbProvider.get());
  }

  public static ProgramSearch_Factory create(Provider<ContentResolver> contentResolverProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    return new ProgramSearch_Factory(contentResolverProvider, stationRegistryProvider, dbProvider);
  }

  /**
   * Builds a ProgramSearch directly from ready values, without going through any provider.
   */
  public static ProgramSearch newInstance(ContentResolver contentResolver,
      IStationRegistry stationRegistry, SupportSQLiteDatabase db) {
    return new ProgramSearch(contentResolver, stationRegistry, db);
  }
}
