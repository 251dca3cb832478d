/*
 * Creates LdsTifProgramAiringItemLookup instances from a program airing repository, a profile
 * registry and a programs data helper, each held as a provider. get() resolves the repository and
 * helper immediately. It wraps the registry provider with DoubleCheck.lazy, so the registry is
 * fetched only once the lookup first needs it. newInstance runs the constructor, and every get()
 * returns a new lookup.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsTifProgramAiringItemLookup_Factory implements Factory<LdsTifProgramAiringItemLookup> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Left unresolved by get(); the Lazy made from it calls it on the lookup's first registry
   * access.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsTifProgramAiringItemLookup_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * The repository provider is called first and the helper provider last. The registry provider in
   * between is only wrapped, and its Lazy resolves it once and then returns the same value for the
   * rest of this lookup's life.
   */
  @Override
  public LdsTifProgramAiringItemLookup get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Returns a factory holding the three providers; resolution is deferred to get().
   */
  public static LdsTifProgramAiringItemLookup_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsTifProgramAiringItemLookup_Factory(programAiringRepositoryProvider, profileRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Direct construction from ready dependencies, with the registry supplied as a Lazy so the
   * lookup controls when it is resolved.
   */
  public static LdsTifProgramAiringItemLookup newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      ProgramsDataHelper programsDataHelper) {
    return new LdsTifProgramAiringItemLookup(programAiringRepository, profileRegistry, programsDataHelper);
  }
}
