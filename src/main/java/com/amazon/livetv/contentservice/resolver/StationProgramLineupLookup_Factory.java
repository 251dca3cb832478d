/*
 * Dagger factory that builds a StationProgramLineupLookup from three providers: program search,
 * guide downloader and station registry. get() reads each provider on every call and passes the
 * results to newInstance, so every call returns a new lookup. create wraps the providers in a
 * factory, and newInstance builds a lookup directly from ready dependencies.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationProgramLineupLookup_Factory implements Factory<StationProgramLineupLookup> {
	private final Provider<ProgramSearch> programSearchProvider;

	private final Provider<AmzGuideDownloader> guideDownloaderProvider;

	private final Provider<IStationRegistry> stationRegistryProvider;

	public StationProgramLineupLookup_Factory(Provider<ProgramSearch> programSearchProvider,
			Provider<AmzGuideDownloader> guideDownloaderProvider,
			Provider<IStationRegistry> stationRegistryProvider) {
		this.programSearchProvider = programSearchProvider;
		this.guideDownloaderProvider = guideDownloaderProvider;
		this.stationRegistryProvider = stationRegistryProvider;
	}

	@Override
	public StationProgramLineupLookup get() {
		// Providers are read in constructor parameter order; whether each hands back a shared or a
		// new object is up to the provider, not this factory.
		return newInstance(programSearchProvider.get(), guideDownloaderProvider.get(), stationRegistryProvider.get());
	}

	public static StationProgramLineupLookup_Factory create(Provider<ProgramSearch> programSearchProvider,
			Provider<AmzGuideDownloader> guideDownloaderProvider,
			Provider<IStationRegistry> stationRegistryProvider) {
		return new StationProgramLineupLookup_Factory(programSearchProvider, guideDownloaderProvider, stationRegistryProvider);
	}

	public static StationProgramLineupLookup newInstance(ProgramSearch programSearch,
			AmzGuideDownloader amzGuideDownloader, IStationRegistry stationRegistry) {
		return new StationProgramLineupLookup(programSearch, amzGuideDownloader, stationRegistry);
	}
}
