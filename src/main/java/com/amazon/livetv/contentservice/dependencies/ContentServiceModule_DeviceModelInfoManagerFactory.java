/*
 * Adapts ContentServiceModule.deviceModelInfoManager to Dagger's Factory interface: get reads a
 * Context from the provider, passes it to the module method and checks the result for null before
 * returning it.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.android.devicemodelinfo.DeviceModelInfoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_DeviceModelInfoManagerFactory implements Factory<DeviceModelInfoManager> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_DeviceModelInfoManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceModelInfoManager get() {
    return deviceModelInfoManager(contextProvider.get());
  }

  public static ContentServiceModule_DeviceModelInfoManagerFactory create(
      Provider<Context> contextProvider) {
    return new ContentServiceModule_DeviceModelInfoManagerFactory(contextProvider);
  }

  public static DeviceModelInfoManager deviceModelInfoManager(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // rather than passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.deviceModelInfoManager(context));
  }
}
