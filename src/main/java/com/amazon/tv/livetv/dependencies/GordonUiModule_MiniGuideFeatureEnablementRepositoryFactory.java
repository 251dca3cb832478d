/*
 * Adapts the module method that picks a mini guide feature enablement repository to Dagger's
 * Provider interface. It holds four providers: one for a device strategy chooser and one for each
 * of three candidate repositories. On get, only the chooser is resolved. The three repository
 * providers are handed over unresolved, so this class constructs none of them, and the module
 * decides which one, if any, to call get on.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.miniguide.MiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.MultiModalMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.SmartTvMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.SmpMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_MiniGuideFeatureEnablementRepositoryFactory implements Factory<MiniGuideFeatureEnablementRepository> {
  private final Provider<DeviceStrategyChooser> deviceStrategyChooserProvider;

  private final Provider<MultiModalMiniGuideFeatureEnablementRepository> multimodalProvider;

  private final Provider<SmartTvMiniGuideFeatureEnablementRepository> smartTvProvider;

  private final Provider<SmpMiniGuideFeatureEnablementRepository> smpProvider;

  public GordonUiModule_MiniGuideFeatureEnablementRepositoryFactory(
      Provider<DeviceStrategyChooser> deviceStrategyChooserProvider,
      Provider<MultiModalMiniGuideFeatureEnablementRepository> multimodalProvider,
      Provider<SmartTvMiniGuideFeatureEnablementRepository> smartTvProvider,
      Provider<SmpMiniGuideFeatureEnablementRepository> smpProvider) {
    this.deviceStrategyChooserProvider = deviceStrategyChooserProvider;
    this.multimodalProvider = multimodalProvider;
    this.smartTvProvider = smartTvProvider;
    this.smpProvider = smpProvider;
  }

  @Override
  public MiniGuideFeatureEnablementRepository get() {
    // Passing Providers instead of instances defers construction. For example, if the module
    // returns the smart TV repository, nothing here ever asks the multimodal or SMP provider for
    // an object.
    return miniGuideFeatureEnablementRepository(deviceStrategyChooserProvider.get(), multimodalProvider, smartTvProvider, smpProvider);
  }

  public static GordonUiModule_MiniGuideFeatureEnablementRepositoryFactory create(
      Provider<DeviceStrategyChooser> deviceStrategyChooserProvider,
      Provider<MultiModalMiniGuideFeatureEnablementRepository> multimodalProvider,
      Provider<SmartTvMiniGuideFeatureEnablementRepository> smartTvProvider,
      Provider<SmpMiniGuideFeatureEnablementRepository> smpProvider) {
    return new GordonUiModule_MiniGuideFeatureEnablementRepositoryFactory(deviceStrategyChooserProvider, multimodalProvider, smartTvProvider, smpProvider);
  }

  public static MiniGuideFeatureEnablementRepository miniGuideFeatureEnablementRepository(
      DeviceStrategyChooser deviceStrategyChooser,
      Provider<MultiModalMiniGuideFeatureEnablementRepository> multimodalProvider,
      Provider<SmartTvMiniGuideFeatureEnablementRepository> smartTvProvider,
      Provider<SmpMiniGuideFeatureEnablementRepository> smpProvider) {
    // A null result from the module throws NullPointerException. The static method can also be
    // called directly with a chooser and the three providers.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.miniGuideFeatureEnablementRepository(deviceStrategyChooser, multimodalProvider, smartTvProvider, smpProvider));
  }
}
