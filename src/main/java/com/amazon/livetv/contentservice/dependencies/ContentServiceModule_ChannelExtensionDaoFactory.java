/*
 * Obtains a ChannelExtensionDao by handing the GordonDatabase from its provider to
 * ContentServiceModule.channelExtensionDao. Each get() resolves the database provider again.
 * Whether successive DAOs share one database therefore depends on how that provider is scoped, not
 * on this class.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_ChannelExtensionDaoFactory implements Factory<ChannelExtensionDao> {
  private final Provider<GordonDatabase> gordonDatabaseProvider;

  public ContentServiceModule_ChannelExtensionDaoFactory(
      Provider<GordonDatabase> gordonDatabaseProvider) {
    this.gordonDatabaseProvider = gordonDatabaseProvider;
  }

  @Override
  public ChannelExtensionDao get() {
    return channelExtensionDao(gordonDatabaseProvider.get());
  }

  public static ContentServiceModule_ChannelExtensionDaoFactory create(
      Provider<GordonDatabase> gordonDatabaseProvider) {
    return new ContentServiceModule_ChannelExtensionDaoFactory(gordonDatabaseProvider);
  }

  /**
   * Lets a caller that already holds the database get the DAO directly. It throws
   * NullPointerException when the module returns null.
   */
  public static ChannelExtensionDao channelExtensionDao(GordonDatabase gordonDatabase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.channelExtensionDao(gordonDatabase));
  }
}
