/*
 * Supplies the FileProvider binding from the module's no-argument fileHelper() method. create()
 * returns one shared factory instance, and each get() calls the module again and throws if it
 * returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.storage.FileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVLiveTvSettingsModule_FileHelperFactory implements Factory<FileProvider> {
  @Override
  public FileProvider get() {
    return fileHelper();
  }

  public static FTVLiveTvSettingsModule_FileHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileProvider fileHelper() {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.fileHelper());
  }

  private static final class InstanceHolder {
    private static final FTVLiveTvSettingsModule_FileHelperFactory INSTANCE = new FTVLiveTvSettingsModule_FileHelperFactory();
  }
}
