/*
 * Creates LdsCatalogProgramAiringItemLookup instances from a program airing repository, a profile
 * registry and a programs data helper, each held as a provider. On get(), the repository and
 * helper are resolved immediately. The registry provider is only wrapped by DoubleCheck.lazy,
 * which defers its resolution until the lookup first needs it. newInstance performs the
 * constructor call, so every get() returns a new lookup.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsCatalogProgramAiringItemLookup_Factory implements Factory<LdsCatalogProgramAiringItemLookup> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Wrapped rather than resolved by get(), so this provider runs only when the resulting Lazy is
   * first read.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsCatalogProgramAiringItemLookup_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * Argument order matters for side effects: the repository provider runs first, the registry gets
   * a Lazy wrapper without being resolved, and the helper provider runs last. Inside one lookup,
   * the Lazy resolves the registry once and then returns the same value.
   */
  @Override
  public LdsCatalogProgramAiringItemLookup get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Wires the three providers into a new factory; resolution waits for get().
   */
  public static LdsCatalogProgramAiringItemLookup_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsCatalogProgramAiringItemLookup_Factory(programAiringRepositoryProvider, profileRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Direct path for callers holding ready dependencies; the registry must already be wrapped in a
   * Lazy.
   */
  public static LdsCatalogProgramAiringItemLookup newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      ProgramsDataHelper programsDataHelper) {
    return new LdsCatalogProgramAiringItemLookup(programAiringRepository, profileRegistry, programsDataHelper);
  }
}
