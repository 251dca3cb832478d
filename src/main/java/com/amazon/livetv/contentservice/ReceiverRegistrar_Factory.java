/*
 * Dagger factory that builds a ReceiverRegistrar from two providers. get asks each provider for a
 * value on every call and passes both to newInstance, so each call yields a new registrar with no
 * caching here. create wraps the providers, and newInstance builds a registrar directly from ready
 * values.
 */
package com.amazon.livetv.contentservice;

import android.content.Context;

import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiverRegistrar_Factory implements Factory<ReceiverRegistrar> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceSleepMonitor> deviceSleepReceiverProvider;

  public ReceiverRegistrar_Factory(Provider<Context> contextProvider,
      Provider<DeviceSleepMonitor> deviceSleepReceiverProvider) {
    this.contextProvider = contextProvider;
    this.deviceSleepReceiverProvider = deviceSleepReceiverProvider;
  }

  @Override
  public ReceiverRegistrar get() {
    return newInstance(contextProvider.get(), deviceSleepReceiverProvider.get());
  }

  public static ReceiverRegistrar_Factory create(Provider<Context> contextProvider,
      Provider<DeviceSleepMonitor> deviceSleepReceiverProvider) {
    return new ReceiverRegistrar_Factory(contextProvider, deviceSleepReceiverProvider);
  }

  public static ReceiverRegistrar newInstance(Context context,
      DeviceSleepMonitor deviceSleepMonitor) {
    return new ReceiverRegistrar(context, deviceSleepMonitor);
  }
}
