/*
 * Supplies LdsProgramAiringItemLookupWithAmazonId objects from three providers: a program airing
 * repository, a profile registry and a programs data helper. get() resolves the repository and
 * helper eagerly. It hands the registry over as a Lazy made by DoubleCheck.lazy, so building the
 * lookup does not request the registry. newInstance then calls the constructor, and each get()
 * yields a new lookup.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsProgramAiringItemLookupWithAmazonId_Factory implements Factory<LdsProgramAiringItemLookupWithAmazonId> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Only read through the Lazy created in get(), and only when the lookup first asks that Lazy for
   * the registry.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsProgramAiringItemLookupWithAmazonId_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * The repository provider is resolved first and the helper provider last. Between them the
   * registry provider is merely wrapped in a Lazy, which calls it on its first get() and returns
   * the cached value afterwards within this lookup.
   */
  @Override
  public LdsProgramAiringItemLookupWithAmazonId get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Builds a factory around the three providers without resolving them.
   */
  public static LdsProgramAiringItemLookupWithAmazonId_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsProgramAiringItemLookupWithAmazonId_Factory(programAiringRepositoryProvider, profileRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Constructs the lookup from ready dependencies; the registry argument is a Lazy, so the lookup
   * decides when it is resolved.
   */
  public static LdsProgramAiringItemLookupWithAmazonId newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      ProgramsDataHelper programsDataHelper) {
    return new LdsProgramAiringItemLookupWithAmazonId(programAiringRepository, profileRegistry, programsDataHelper);
  }
}
