/*
 * Supplies the TimeProvider from ChannelManagementModule.Companion.provideTimeProvider, which
 * takes no inputs, so one stateless factory is enough.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelManagementModule_Companion_ProvideTimeProviderFactory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return provideTimeProvider();
  }

  /**
   * Returns the single shared factory. The holder class delays creating it until create is first
   * called, and JVM class initialization guarantees this happens only once.
   */
  public static ChannelManagementModule_Companion_ProvideTimeProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeProvider provideTimeProvider() {
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.Companion.provideTimeProvider());
  }

  private static final class InstanceHolder {
    private static final ChannelManagementModule_Companion_ProvideTimeProviderFactory INSTANCE = new ChannelManagementModule_Companion_ProvideTimeProviderFactory();
  }
}
