/*
 * Builds an ExternalStorageHelperV2 from five dependencies, each held as a Provider and resolved
 * only when get() runs. get() pulls a value from every provider and passes them to the static
 * externalStorageHelperV2, which calls the module's companion method and rejects a null result.
 * Unlike the stateless factories in this package, each instance keeps its own providers, so
 * create() makes a new factory on every call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.storage.StorageServiceWrapper;
import com.amazon.tv.livetv.utils.EnvironmentWrapper;
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2;
import com.amazon.tv.sysappsinternal.StorageVolumeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationListEditorModule_Companion_ExternalStorageHelperV2Factory implements Factory<ExternalStorageHelperV2> {
  private final Provider<Context> contextProvider;

  private final Provider<FileProvider> fileHelperProvider;

  private final Provider<EnvironmentWrapper> environmentWrapperProvider;

  private final Provider<StorageServiceWrapper> storageServiceWrapperProvider;

  private final Provider<StorageVolumeSettings> storageVolumeSettingsProvider;

  public StationListEditorModule_Companion_ExternalStorageHelperV2Factory(
      Provider<Context> contextProvider, Provider<FileProvider> fileHelperProvider,
      Provider<EnvironmentWrapper> environmentWrapperProvider,
      Provider<StorageServiceWrapper> storageServiceWrapperProvider,
      Provider<StorageVolumeSettings> storageVolumeSettingsProvider) {
    this.contextProvider = contextProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.environmentWrapperProvider = environmentWrapperProvider;
    this.storageServiceWrapperProvider = storageServiceWrapperProvider;
    this.storageVolumeSettingsProvider = storageVolumeSettingsProvider;
  }

  @Override
  public ExternalStorageHelperV2 get() {
    // Java evaluates these arguments left to right, so if one provider throws, the later providers
    // are never asked and no helper is built.
    return externalStorageHelperV2(contextProvider.get(), fileHelperProvider.get(), environmentWrapperProvider.get(), storageServiceWrapperProvider.get(), storageVolumeSettingsProvider.get());
  }

  public static StationListEditorModule_Companion_ExternalStorageHelperV2Factory create(
      Provider<Context> contextProvider, Provider<FileProvider> fileHelperProvider,
      Provider<EnvironmentWrapper> environmentWrapperProvider,
      Provider<StorageServiceWrapper> storageServiceWrapperProvider,
      Provider<StorageVolumeSettings> storageVolumeSettingsProvider) {
    return new StationListEditorModule_Companion_ExternalStorageHelperV2Factory(contextProvider, fileHelperProvider, environmentWrapperProvider, storageServiceWrapperProvider, storageVolumeSettingsProvider);
  }

  /**
   * Lets a caller that already holds the five values build the helper without any Provider; it
   * adds only the null check on the companion's result.
   */
  public static ExternalStorageHelperV2 externalStorageHelperV2(Context context,
      FileProvider fileHelper, EnvironmentWrapper environmentWrapper,
      StorageServiceWrapper storageServiceWrapper, StorageVolumeSettings storageVolumeSettings) {
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.externalStorageHelperV2(context, fileHelper, environmentWrapper, storageServiceWrapper, storageVolumeSettings));
  }
}
