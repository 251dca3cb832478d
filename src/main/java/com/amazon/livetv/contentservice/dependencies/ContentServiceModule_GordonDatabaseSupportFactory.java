/*
 * Derives the SupportSQLiteDatabase binding from a GordonDatabase through
 * ContentServiceModule.gordonDatabaseSupport(). Each get() asks the GordonDatabase provider first,
 * so whatever that provider does to create or return the database happens before the support
 * database is taken from it.
 */
package com.amazon.livetv.contentservice.dependencies;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.GordonDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GordonDatabaseSupportFactory implements Factory<SupportSQLiteDatabase> {
  private final Provider<GordonDatabase> gordonDatabaseProvider;

  public ContentServiceModule_GordonDatabaseSupportFactory(Provider<GordonDatabase> gordonDatabaseProvider) {
    this.gordonDatabaseProvider = gordonDatabaseProvider;
  }

  @Override
  public SupportSQLiteDatabase get() {
    return gordonDatabaseSupport(gordonDatabaseProvider.get());
  }

  public static ContentServiceModule_GordonDatabaseSupportFactory create(Provider<GordonDatabase> gordonDatabaseProvider) {
    return new ContentServiceModule_GordonDatabaseSupportFactory(gordonDatabaseProvider);
  }

  // A null support database from the module is turned into a NullPointerException here.
  public static SupportSQLiteDatabase gordonDatabaseSupport(GordonDatabase gordonDatabase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.gordonDatabaseSupport(gordonDatabase));
  }
}
