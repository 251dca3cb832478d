/*
 * Supplies the Glide RequestManager that ChannelManagementModule.Companion.provideGlideManager
 * makes for a given Context. Each get resolves the context and calls the module again, so the
 * component keeps one result by wrapping this factory in DoubleCheck.provider. A null return from
 * the module fails in checkNotNullFromProvides with a NullPointerException.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelManagementModule_Companion_ProvideGlideManagerFactory implements Factory<RequestManager> {
  private final Provider<Context> contextProvider;

  public ChannelManagementModule_Companion_ProvideGlideManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideGlideManager(contextProvider.get());
  }

  public static ChannelManagementModule_Companion_ProvideGlideManagerFactory create(
      Provider<Context> contextProvider) {
    return new ChannelManagementModule_Companion_ProvideGlideManagerFactory(contextProvider);
  }

  public static RequestManager provideGlideManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.Companion.provideGlideManager(context));
  }
}
