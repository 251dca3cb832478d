/*
 * Builds LivePreviewUI objects from a binding given by the caller and three dependencies drawn
 * from providers. get asks each provider once per call, in the order the parameters are listed,
 * then passes all four values to newInstance, the single place the constructor runs.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview;

import com.amazon.tv.livetv.databinding.LivePreviewBinding;
import com.amazon.tv.livetv.player.LiveTuner;
import com.bumptech.glide.RequestManager;

import javax.inject.Provider;

public final class LivePreviewUI_Factory {
  private final Provider<LivePreviewViewModelFactory> livePreviewViewModelFactoryProvider;

  private final Provider<RequestManager> glideManagerProvider;

  private final Provider<LiveTuner> liveTunerProvider;

  public LivePreviewUI_Factory(
      Provider<LivePreviewViewModelFactory> livePreviewViewModelFactoryProvider,
      Provider<RequestManager> glideManagerProvider, Provider<LiveTuner> liveTunerProvider) {
    this.livePreviewViewModelFactoryProvider = livePreviewViewModelFactoryProvider;
    this.glideManagerProvider = glideManagerProvider;
    this.liveTunerProvider = liveTunerProvider;
  }

  /**
   * The binding is a call argument rather than an injected value, so this class does not implement
   * Factory and is wrapped by LivePreviewUIFactory_Impl instead.
   */
  public LivePreviewUI get(LivePreviewBinding binding) {
    return newInstance(binding, livePreviewViewModelFactoryProvider.get(), glideManagerProvider.get(), liveTunerProvider.get());
  }

  public static LivePreviewUI_Factory create(
      Provider<LivePreviewViewModelFactory> livePreviewViewModelFactoryProvider,
      Provider<RequestManager> glideManagerProvider, Provider<LiveTuner> liveTunerProvider) {
    return new LivePreviewUI_Factory(livePreviewViewModelFactoryProvider, glideManagerProvider, liveTunerProvider);
  }

  /**
   * Lets callers that already hold the four values skip the providers entirely.
   */
  public static LivePreviewUI newInstance(LivePreviewBinding binding,
      LivePreviewViewModelFactory livePreviewViewModelFactory, RequestManager glideManager,
      LiveTuner liveTuner) {
    return new LivePreviewUI(binding, livePreviewViewModelFactory, glideManager, liveTuner);
  }
}
