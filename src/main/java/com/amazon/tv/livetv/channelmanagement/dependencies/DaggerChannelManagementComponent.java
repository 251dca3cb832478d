/*
 * Builds the channel management dependency graph from two parent components,
 * ContentServiceComponent and GordonAppComponent. Builder collects both, build refuses to proceed
 * unless each was set, and ChannelManagementComponentImpl then wires its providers once in
 * initialize. The Glide manager, Resources, TimeProvider and SelectedStationGroupDataSource are
 * wrapped in DoubleCheck.provider, so each is created once per component and shared. The
 * resolvers, the capabilities repository, ChannelScanDataSource and ActivityStarterWrapper are
 * built anew on every request. The context, device info, metrics, enablement repository and live
 * tuner are read from the parents on each call.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.channelmanagement.data.ProviderDisplayNameResolverImpl;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepositoryImpl;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupDisplayNameResolverImpl;
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSourceImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.dependencies.GordonAppComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.bumptech.glide.RequestManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class DaggerChannelManagementComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ContentServiceComponent contentServiceComponent;

    private GordonAppComponent gordonAppComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException; calling this setter again replaces the
     * earlier component.
     */
    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    public Builder gordonAppComponent(GordonAppComponent gordonAppComponent) {
      this.gordonAppComponent = Preconditions.checkNotNull(gordonAppComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either parent component was never
     * set, so both setters must be called before build.
     */
    public ChannelManagementComponent build() {
      Preconditions.checkBuilderRequirement(contentServiceComponent, ContentServiceComponent.class);
      Preconditions.checkBuilderRequirement(gordonAppComponent, GordonAppComponent.class);
      return new ChannelManagementComponentImpl(contentServiceComponent, gordonAppComponent);
    }
  }

  // Holds the parents for the component methods and the providers set up in initialize. The
  // provider fields are assigned only there, and each component instance keeps its own scoped
  // objects for as long as it lives.
  private static final class ChannelManagementComponentImpl extends ChannelManagementComponent {
    private final ContentServiceComponent contentServiceComponent;

    private final GordonAppComponent gordonAppComponent;

    private Provider<Context> contextProvider;

    private Provider<RequestManager> provideGlideManagerProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    private Provider<TimeProvider> provideTimeProvider;

    private Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceImplProvider;

    private ChannelManagementComponentImpl(ContentServiceComponent contentServiceComponentParam,
        GordonAppComponent gordonAppComponentParam) {
      this.contentServiceComponent = contentServiceComponentParam;
      this.gordonAppComponent = gordonAppComponentParam;
      initialize(contentServiceComponentParam, gordonAppComponentParam);

    }

    /**
     * Order matters here: contextProvider is assigned first because the Glide and Resources
     * factories capture it when they are created, and assigning it later would hand them a null
     * provider. The raw Provider cast, covered by the class's unchecked and rawtypes suppressions,
     * stores the implementation factory as a provider of the SelectedStationGroupDataSource type.
     */
    private void initialize(final ContentServiceComponent contentServiceComponentParam,
        final GordonAppComponent gordonAppComponentParam) {
      this.contextProvider = new ContextProvider(contentServiceComponentParam);
      this.provideGlideManagerProvider = DoubleCheck.provider(ChannelManagementModule_Companion_ProvideGlideManagerFactory.create(contextProvider));
      this.provideResourcesProvider = DoubleCheck.provider(ChannelManagementModule_Companion_ProvideResourcesFactory.create(contextProvider));
      this.smartTvDeviceInfoRepositoryProvider = new SmartTvDeviceInfoRepositoryProvider(contentServiceComponentParam);
      this.provideTimeProvider = DoubleCheck.provider(ChannelManagementModule_Companion_ProvideTimeProviderFactory.create());
      this.selectedStationGroupDataSourceImplProvider = DoubleCheck.provider((Provider) SelectedStationGroupDataSourceImpl_Factory.create());
    }

    /**
     * Not cached: each caller gets a new ChannelScanDataSource over the parent's context, so the
     * display name resolver and the capabilities repository never share one.
     */
    private ChannelScanDataSource channelScanDataSource() {
      return new ChannelScanDataSource(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()));
    }

    @Override
    public RequestManager glideManager() {
      return provideGlideManagerProvider.get();
    }

    /**
     * Delegates to GordonAppComponent on each call; this is the one method that reads that parent.
     */
    @Override
    public LiveTuner liveTuner() {
      return Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner());
    }

    @Override
    public Resources resources() {
      return provideResourcesProvider.get();
    }

    /**
     * Builds a new wrapper each time. Its layout comes from calling the provides method directly
     * with the parent's context and device info repository, so the layout is not cached either. A
     * null from any of the four parent lookups throws a NullPointerException.
     */
    @Override
    public ActivityStarterWrapper activityStarterWrapper() {
      return new ActivityStarterWrapper(ChannelManagementModule_Companion_ProvideBroadcastReceptionSettingLayoutFactory.provideBroadcastReceptionSettingLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository())), Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()), Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
    }

    @Override
    public TimeProvider timeProvider() {
      return provideTimeProvider.get();
    }

    @Override
    public SelectedStationGroupDataSource selectedStationGroupDataSource() {
      return selectedStationGroupDataSourceImplProvider.get();
    }

    @Override
    public StationGroupDisplayNameResolver stationGroupDisplayNameResolver() {
      return new StationGroupDisplayNameResolverImpl(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), channelScanDataSource(), smartTvDeviceInfoRepositoryProvider.get());
    }

    /**
     * Creates a fresh StationGroupDisplayNameResolver through stationGroupDisplayNameResolver,
     * which in turn makes a new ChannelScanDataSource, so each call here builds three new objects.
     */
    @Override
    public ProviderDisplayNameResolver providerDisplayNameResolver() {
      return new ProviderDisplayNameResolverImpl(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), stationGroupDisplayNameResolver());
    }

    @Override
    public StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository() {
      return new StationGroupCapabilitiesRepositoryImpl(channelScanDataSource(), smartTvDeviceInfoRepositoryProvider.get());
    }

    /**
     * Provider that reads the context from the parent component on every get and throws a
     * NullPointerException if it is null. It is not wrapped in DoubleCheck, so no value is stored
     * here.
     */
    private static final class ContextProvider implements Provider<Context> {
      private final ContentServiceComponent contentServiceComponent;

      ContextProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.context());
      }
    }

    /**
     * Same pass-through pattern for the device info repository; stationGroupDisplayNameResolver
     * and stationGroupCapabilitiesRepository ask it on every call.
     */
    private static final class SmartTvDeviceInfoRepositoryProvider implements Provider<SmartTvDeviceInfoRepository> {
      private final ContentServiceComponent contentServiceComponent;

      SmartTvDeviceInfoRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SmartTvDeviceInfoRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository());
      }
    }
  }
}
