/*
 * Builds CopyUserCustomizationUseCase objects for Dagger from six providers, one per constructor
 * argument. The factory holds only the providers. Each get() call resolves five of them at once,
 * wraps the profile registry provider in a memoizing Lazy, and passes all six to newInstance,
 * which calls the constructor. Because create() and the constructor only store providers, no
 * dependency is built until get() runs.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.datasource.UserCustomizationDataSource;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyUserCustomizationUseCase_Factory implements Factory<CopyUserCustomizationUseCase> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  /**
   * Not resolved here. get() hands this provider to DoubleCheck.lazy, so the registry is fetched
   * only when the use case first calls get() on the Lazy, and that value is reused afterwards.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<UserCustomizationDataSource> userCustomizationDataSourceProvider;

  private final Provider<LiveDeviceStationCustomizationRepository> stationCustomizationRetrieverProvider;

  private final Provider<LiveDeviceStationGroupCustomizationRepository> stationGroupCustomizationRetrieverProvider;

  private final Provider<LiveDeviceCategoryCustomizationRepository> categorySortCustomizationRetrieverProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependency and
   * cannot fail because one of them is not yet buildable.
   */
  public CopyUserCustomizationUseCase_Factory(Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<UserCustomizationDataSource> userCustomizationDataSourceProvider,
      Provider<LiveDeviceStationCustomizationRepository> stationCustomizationRetrieverProvider,
      Provider<LiveDeviceStationGroupCustomizationRepository> stationGroupCustomizationRetrieverProvider,
      Provider<LiveDeviceCategoryCustomizationRepository> categorySortCustomizationRetrieverProvider) {
    this.ldsClientProvider = ldsClientProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.userCustomizationDataSourceProvider = userCustomizationDataSourceProvider;
    this.stationCustomizationRetrieverProvider = stationCustomizationRetrieverProvider;
    this.stationGroupCustomizationRetrieverProvider = stationGroupCustomizationRetrieverProvider;
    this.categorySortCustomizationRetrieverProvider = categorySortCustomizationRetrieverProvider;
  }

  @Override
  public CopyUserCustomizationUseCase get() {
    // Java evaluates the arguments left to right, so the client is obtained first and the category
    // repository last. If any provider throws, the later providers are never called and no use
    // case is built. Each call returns a new use case.
    return newInstance(ldsClientProvider.get(), DoubleCheck.lazy(profileRegistryProvider), userCustomizationDataSourceProvider.get(), stationCustomizationRetrieverProvider.get(), stationGroupCustomizationRetrieverProvider.get(), categorySortCustomizationRetrieverProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on each call, unlike the
   * dependency-free factories in this package, which share one instance.
   */
  public static CopyUserCustomizationUseCase_Factory create(Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<UserCustomizationDataSource> userCustomizationDataSourceProvider,
      Provider<LiveDeviceStationCustomizationRepository> stationCustomizationRetrieverProvider,
      Provider<LiveDeviceStationGroupCustomizationRepository> stationGroupCustomizationRetrieverProvider,
      Provider<LiveDeviceCategoryCustomizationRepository> categorySortCustomizationRetrieverProvider) {
    return new CopyUserCustomizationUseCase_Factory(ldsClientProvider, profileRegistryProvider, userCustomizationDataSourceProvider, stationCustomizationRetrieverProvider, stationGroupCustomizationRetrieverProvider, categorySortCustomizationRetrieverProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the use case without providers. The
   * profile registry must still be passed as a Lazy, which matches the constructor's parameter
   * type.
   */
  public static CopyUserCustomizationUseCase newInstance(ILiveDeviceClient ldsClient,
      Lazy<ProfileRegistry> profileRegistry,
      UserCustomizationDataSource userCustomizationDataSource,
      LiveDeviceStationCustomizationRepository stationCustomizationRetriever,
      LiveDeviceStationGroupCustomizationRepository stationGroupCustomizationRetriever,
      LiveDeviceCategoryCustomizationRepository categorySortCustomizationRetriever) {
    return new CopyUserCustomizationUseCase(ldsClient, profileRegistry, userCustomizationDataSource, stationCustomizationRetriever, stationGroupCustomizationRetriever, categorySortCustomizationRetriever);
  }
}
