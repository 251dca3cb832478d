/*
 * Keeps one shared Dagger component for the Live TV settings screens alive while at least one
 * screen has registered, and tears it down after the last one leaves. Callers pair register() with
 * deregister(): register() counts users, and on the first one it binds the content service and
 * builds the component from ContentServiceComponent, while get() hands out the current instance.
 * deregister() counts down and, at zero, resets the settings channel cache, disconnects the
 * service and drops the instance, so the next register() builds a fresh graph. The three static
 * fields are read and written only inside the synchronized static methods, so they are guarded by
 * the class lock.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.feature_export_channels.ChannelListExportActivity;
import com.amazon.tv.livetv.feature_import_channels.ChannelListImportActivity;
import com.amazon.tv.livetv.feature_manage_channels.ChannelManagementActivity;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.ui.BaseChannelListLayout;
import com.amazon.tv.livetv.feature_manage_favorites.FavoriteManagementActivity;
import com.amazon.tv.livetv.settings.LiveTvSettings;
import com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity;
import com.amazon.tv.livetv.settings.providermanagement.ProviderManagementActivity;

import dagger.Component;
import dagger.Lazy;

import javax.inject.Singleton;

@Component(modules = {FTVLiveTvSettingsModule.class}, dependencies = {ContentServiceComponent.class})
@Singleton
public abstract class FTVLiveTvSettingsComponent {
  private static FTVLiveTvSettingsComponent sInstance;
  private static LiveTvContentServiceClient.ServiceClientConnection sContentServiceConnection;
  // Number of register() calls not yet matched by deregister(); with two screens registered it is
  // 2, and the component survives until both have deregistered.
  private static int sCounter = 0;

  // Throws instead of returning null, so a caller that skipped register() or runs after the final
  // deregister() fails at once.
  public static synchronized FTVLiveTvSettingsComponent get() {
    if (sInstance == null) {
      throw new IllegalStateException("Dependency is null! Did you forget to register first?");
    }
    return sInstance;
  }

  public static synchronized void register() {
    Log.i("FTVSettingsComponent", "Registering activity");
    sCounter++;
    if (sInstance == null) {
      Log.i("FTVSettingsComponent", "Creating component");
      ContentServiceComponent contentServiceComponent = ContentServiceComponent.INSTANCE.get();
      // Keep a strong reference to the connection until deregister() disconnects it
      sContentServiceConnection = contentServiceComponent.contentServiceClient().bindLiveTvContentService();
      sInstance =
          DaggerFTVLiveTvSettingsComponent.builder()
              .contentServiceComponent(contentServiceComponent)
              .build();
    }
  }

  public static synchronized void deregister() {
    // An extra, unmatched call is logged and ignored, which keeps the counter from going negative.
    if (sCounter == 0) {
      Log.e("FTVSettingsComponent", "Counter already 0. Did you unregister in too many places?");
      return;
    }
    int counter = --sCounter;
    if (counter == 0) {
      Log.i("FTVSettingsComponent", "No more activities using component, releasing...");
      // The reset runs while sInstance is still set, because the cache is reached through the
      // component.
      sInstance.getSettingsChannelCache().reset();
      sContentServiceConnection.disconnect();
      sInstance = null;
    }
  }

  public abstract void inject(LiveTvSettings instance);

  public abstract void inject(LiveTvSettingsWithPConActivity instance);

  public abstract void inject(ChannelManagementActivity instance);

  public abstract void inject(ProviderManagementActivity instance);

  public abstract void inject(BaseChannelListLayout instance);

  public abstract void inject(FavoriteManagementActivity instance);

  public abstract void inject(ChannelListExportActivity instance);

  public abstract void inject(ChannelListImportActivity instance);

  public abstract SettingsChannelCache getSettingsChannelCache();

  public abstract Lazy<ProviderManager> getProviderManagerLazy();
}
