/*
 * Returns the ILiveDeviceClient from ContentServiceModule.liveDeviceClient through one shared
 * factory object. Because it takes no inputs, it needs no providers, and a null client is
 * rejected.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_LiveDeviceClientFactory implements Factory<ILiveDeviceClient> {
  @Override
  public ILiveDeviceClient get() {
    // Runs the module method on every call; this class keeps no client between calls.
    return liveDeviceClient();
  }

  public static ContentServiceModule_LiveDeviceClientFactory create() {
    // Returns the one shared factory and never builds a new one.
    return InstanceHolder.INSTANCE;
  }

  public static ILiveDeviceClient liveDeviceClient() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.liveDeviceClient());
  }

  // The holder's static field is set up when the holder class is first used, which makes the
  // shared instance lazy and thread-safe.
  private static final class InstanceHolder {
    private static final ContentServiceModule_LiveDeviceClientFactory INSTANCE = new ContentServiceModule_LiveDeviceClientFactory();
  }
}
