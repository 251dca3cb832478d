/*
 * Dagger-generated static setters that each assign one Lazy dependency to the matching @Inject
 * field of a TifExtensionProvider. The fields are package-private, so this same-package class can
 * write them directly. Each setter is independent, so calling order does not matter. The values
 * are only Lazy wrappers, and no dependency is created until the provider calls get().
 */
package com.amazon.livetv.contentservice.tifextension;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TifExtensionProvider_MembersInjector {
  /**
   * Stores the database wrapper. Every read and write path of the provider calls get() on it, so
   * it must be set before any data callback.
   */
  @InjectedFieldSignature("com.amazon.livetv.contentservice.tifextension.TifExtensionProvider.mDbLazy")
  public static void injectMDbLazy(TifExtensionProvider instance,
      Lazy<SupportSQLiteDatabase> mDbLazy) {
    instance.mDbLazy = mDbLazy;
  }

  @InjectedFieldSignature("com.amazon.livetv.contentservice.tifextension.TifExtensionProvider.mSyncSchedulerLazy")
  public static void injectMSyncSchedulerLazy(TifExtensionProvider instance,
      Lazy<SyncScheduler> mSyncSchedulerLazy) {
    instance.mSyncSchedulerLazy = mSyncSchedulerLazy;
  }

  @InjectedFieldSignature("com.amazon.livetv.contentservice.tifextension.TifExtensionProvider.mStationRegistryLazy")
  public static void injectMStationRegistryLazy(TifExtensionProvider instance,
      Lazy<IStationRegistry> mStationRegistryLazy) {
    instance.mStationRegistryLazy = mStationRegistryLazy;
  }

  @InjectedFieldSignature("com.amazon.livetv.contentservice.tifextension.TifExtensionProvider.mProviderRegistryLazy")
  public static void injectMProviderRegistryLazy(TifExtensionProvider instance,
      Lazy<IProviderRegistry> mProviderRegistryLazy) {
    instance.mProviderRegistryLazy = mProviderRegistryLazy;
  }

  /**
   * Stores the wrapper whose DAO supplies the provider whitelist that each query, insert,
   * bulkInsert and update checks first.
   */
  @InjectedFieldSignature("com.amazon.livetv.contentservice.tifextension.TifExtensionProvider.mProviderConfigurationDaoLazy")
  public static void injectMProviderConfigurationDaoLazy(TifExtensionProvider instance,
      Lazy<ProviderConfigurationDao> mProviderConfigurationDaoLazy) {
    instance.mProviderConfigurationDaoLazy = mProviderConfigurationDaoLazy;
  }
}
