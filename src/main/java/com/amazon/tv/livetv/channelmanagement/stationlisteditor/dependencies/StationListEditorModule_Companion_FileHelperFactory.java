/*
 * Supplies the FileProvider from the module companion's fileHelper method and throws a
 * NullPointerException if it returns null; one shared, stateless instance serves every caller.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import com.amazon.tv.livetv.storage.FileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StationListEditorModule_Companion_FileHelperFactory implements Factory<FileProvider> {
  @Override
  public FileProvider get() {
    return fileHelper();
  }

  public static StationListEditorModule_Companion_FileHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileProvider fileHelper() {
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.fileHelper());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class on first access, so the instance is made once, when
     * create() is first called.
     */
    private static final StationListEditorModule_Companion_FileHelperFactory INSTANCE = new StationListEditorModule_Companion_FileHelperFactory();
  }
}
