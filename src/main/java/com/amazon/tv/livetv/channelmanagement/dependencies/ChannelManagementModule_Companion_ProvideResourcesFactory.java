/*
 * Supplies the Android Resources returned by ChannelManagementModule.Companion.provideResources
 * for the provided Context. get asks the context provider and calls the module on every use, so
 * the component wraps this factory in DoubleCheck.provider to keep a single Resources object. A
 * null result throws from checkNotNullFromProvides.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelManagementModule_Companion_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<Context> contextProvider;

  public ChannelManagementModule_Companion_ProvideResourcesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources(contextProvider.get());
  }

  public static ChannelManagementModule_Companion_ProvideResourcesFactory create(
      Provider<Context> contextProvider) {
    return new ChannelManagementModule_Companion_ProvideResourcesFactory(contextProvider);
  }

  public static Resources provideResources(Context context) {
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.Companion.provideResources(context));
  }
}
