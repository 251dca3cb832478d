/*
 * Produces LdsStationProgramLineupLookup objects from four providers: a program airing repository,
 * a profile registry, a station registry and a programs data helper. get() resolves the repository
 * and helper at once. Both registries are passed as Lazy wrappers from DoubleCheck.lazy, so
 * neither registry is requested while the lookup is built. newInstance forwards all four to the
 * constructor, and each get() yields a new lookup.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsStationProgramLineupLookup_Factory implements Factory<LdsStationProgramLineupLookup> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Not resolved by get(); its Lazy wrapper calls it the first time the lookup reads the profile
   * registry.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  /**
   * Also deferred through DoubleCheck.lazy. A lookup that never reads the station registry never
   * calls this provider.
   */
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsStationProgramLineupLookup_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * Evaluated left to right: the repository provider runs, two Lazy wrappers are created without
   * resolving anything, and the helper provider runs last. So only two of the four providers are
   * called here. Within one lookup, each Lazy resolves its registry on first use and reuses that
   * value afterwards.
   */
  @Override
  public LdsStationProgramLineupLookup get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), DoubleCheck.lazy(stationRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Builds a factory around all four providers without resolving any of them.
   */
  public static LdsStationProgramLineupLookup_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsStationProgramLineupLookup_Factory(programAiringRepositoryProvider, profileRegistryProvider, stationRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Takes both registries as Lazy values. A caller constructing a lookup directly must wrap them,
   * and the lookup decides when each is resolved.
   */
  public static LdsStationProgramLineupLookup newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      Lazy<IStationRegistry> stationRegistry, ProgramsDataHelper programsDataHelper) {
    return new LdsStationProgramLineupLookup(programAiringRepository, profileRegistry, stationRegistry, programsDataHelper);
  }
}
