/*
 * Builds LdsProgramLineupLookup objects from a program airing repository, a profile registry and a
 * programs data helper, each held as a provider. get() resolves the repository and helper on the
 * spot. The registry is passed as a Lazy from DoubleCheck.lazy, so it is not requested during
 * construction. newInstance calls the constructor, and every get() produces a new lookup.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsProgramLineupLookup_Factory implements Factory<LdsProgramLineupLookup> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Called only by the Lazy built in get(), and only when the lookup first requests the registry
   * from it.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsProgramLineupLookup_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * Each call resolves the repository, then wraps the registry provider in a Lazy without
   * resolving it, then resolves the helper. The Lazy resolves the registry on its first get() and
   * then keeps returning that value for this lookup.
   */
  @Override
  public LdsProgramLineupLookup get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Creates a factory over the given providers; nothing is resolved until get().
   */
  public static LdsProgramLineupLookup_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsProgramLineupLookup_Factory(programAiringRepositoryProvider, profileRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Direct construction path; callers pass the registry as a Lazy, so they also control when it is
   * resolved.
   */
  public static LdsProgramLineupLookup newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      ProgramsDataHelper programsDataHelper) {
    return new LdsProgramLineupLookup(programAiringRepository, profileRegistry, programsDataHelper);
  }
}
