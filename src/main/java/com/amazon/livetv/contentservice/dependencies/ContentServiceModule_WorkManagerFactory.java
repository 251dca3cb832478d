/*
 * Supplies Dagger with the WorkManager returned by ContentServiceModule.workManager() through one
 * shared factory object; both get() and the static workManager() end in that module call.
 */
package com.amazon.livetv.contentservice.dependencies;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_WorkManagerFactory implements Factory<WorkManager> {
  @Override
  public WorkManager get() {
    return workManager();
  }

  public static ContentServiceModule_WorkManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkManager workManager() {
    // A null WorkManager from the module becomes a NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.workManager());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_WorkManagerFactory INSTANCE = new ContentServiceModule_WorkManagerFactory();
  }
}
