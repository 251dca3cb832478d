/*
 * Supplies StorageVolumeSettings built from a Context by the module companion, reading the Context
 * provider on every get() and throwing if the companion returns null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import android.content.Context;

import com.amazon.tv.sysappsinternal.StorageVolumeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationListEditorModule_Companion_StorageVolumeSettingsFactory implements Factory<StorageVolumeSettings> {
  private final Provider<Context> contextProvider;

  public StationListEditorModule_Companion_StorageVolumeSettingsFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageVolumeSettings get() {
    return storageVolumeSettings(contextProvider.get());
  }

  public static StationListEditorModule_Companion_StorageVolumeSettingsFactory create(
      Provider<Context> contextProvider) {
    return new StationListEditorModule_Companion_StorageVolumeSettingsFactory(contextProvider);
  }

  public static StorageVolumeSettings storageVolumeSettings(Context context) {
    // The ExternalStorageHelperV2 factory takes a StorageVolumeSettings provider, and this factory
    // can fill that slot; each call here builds settings anew.
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.storageVolumeSettings(context));
  }
}
