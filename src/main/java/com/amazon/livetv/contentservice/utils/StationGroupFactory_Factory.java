/*
 * Builds StationGroupFactory instances for Dagger. The nine Provider fields are set once at
 * construction. Each get() asks every Provider for its current value and passes the nine results
 * to newInstance, which calls the StationGroupFactory constructor. The static create method does
 * the same job as the constructor, and newInstance lets callers that already hold the dependencies
 * skip the Providers. The argument order is positional and identical in the constructor, create,
 * get and newInstance, so adding, removing or reordering a dependency means changing all four
 * together with the StationGroupFactory constructor.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.Context;

import com.amazon.livetv.contentservice.model.StationTagTranslator;
import com.amazon.livetv.contentservice.resolver.ProgramSearch;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupFactory_Factory implements Factory<StationGroupFactory> {
   /**
    * One Provider per StationGroupFactory constructor parameter; none is queried until get() runs,
    * so storing them resolves no dependency.
    */
   private final Provider<Context> contextProvider;
   private final Provider<IProviderRegistry> providerRegistryProvider;
   private final Provider<IStationRegistry> stationRegistryProvider;
   private final Provider<ProgramSearch> programSearchProvider;
   private final Provider<EpgGenreTranslator> genreTranslatorProvider;
   private final Provider<StationTagTranslator> stationTagTranslatorProvider;
   private final Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider;
   private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;
   private final Provider<LdsStationRegistry> ldsStationRegistryProvider;

   /**
    * Only stores the Providers and fetches nothing, so a Provider that throws fails at the first
    * get(), not here.
    */
   public StationGroupFactory_Factory(
      Provider<Context> contextProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramSearch> programSearchProvider,
      Provider<EpgGenreTranslator> genreTranslatorProvider,
      Provider<StationTagTranslator> stationTagTranslatorProvider,
      Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<LdsStationRegistry> ldsStationRegistryProvider) {
      this.contextProvider = contextProvider;
      this.providerRegistryProvider = providerRegistryProvider;
      this.stationRegistryProvider = stationRegistryProvider;
      this.programSearchProvider = programSearchProvider;
      this.genreTranslatorProvider = genreTranslatorProvider;
      this.stationTagTranslatorProvider = stationTagTranslatorProvider;
      this.providerDrawableRetrieverProvider = providerDrawableRetrieverProvider;
      this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
      this.ldsStationRegistryProvider = ldsStationRegistryProvider;
   }

   @Override
   public StationGroupFactory get() {
      // Each call fetches all nine values afresh in parameter order and constructs a new
      // StationGroupFactory through newInstance. Whether one instance is reused across calls
      // depends on how the Providers or the surrounding binding are set up, not on this method.
      return newInstance(contextProvider.get(), providerRegistryProvider.get(), stationRegistryProvider.get(), programSearchProvider.get(), genreTranslatorProvider.get(), stationTagTranslatorProvider.get(), providerDrawableRetrieverProvider.get(), ldsEnablementUseCaseProvider.get(), ldsStationRegistryProvider.get());
   }

   public static StationGroupFactory_Factory create(
       Provider<Context> contextProvider,
       Provider<IProviderRegistry> providerRegistryProvider,
       Provider<IStationRegistry> stationRegistryProvider,
       Provider<ProgramSearch> programSearchProvider,
       Provider<EpgGenreTranslator> genreTranslatorProvider,
       Provider<StationTagTranslator> stationTagTranslatorProvider,
       Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider,
       Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
       Provider<LdsStationRegistry> ldsStationRegistryProvider) {
      // Same as calling the constructor directly, with the Providers passed through in the same
      // order.
      return new StationGroupFactory_Factory(contextProvider, providerRegistryProvider, stationRegistryProvider, programSearchProvider, genreTranslatorProvider, stationTagTranslatorProvider, providerDrawableRetrieverProvider, ldsEnablementUseCaseProvider, ldsStationRegistryProvider);
   }

   /**
    * Takes already resolved dependencies instead of Providers and hands them to the constructor
    * unchanged, in the same order that get() fetches them.
    */
   public static StationGroupFactory newInstance(Context context, IProviderRegistry providerRegistry, IStationRegistry stationRegistry, ProgramSearch programSearch, EpgGenreTranslator genreTranslator, StationTagTranslator stationTagTranslator, ProviderDrawableRetriever providerDrawableRetriever, LDSEnablementUseCase ldsEnablementUseCase, LdsStationRegistry ldsStationRegistry) {
      return new StationGroupFactory(context, providerRegistry, stationRegistry, programSearch, genreTranslator, stationTagTranslator, providerDrawableRetriever, ldsEnablementUseCase, ldsStationRegistry);
   }
}
