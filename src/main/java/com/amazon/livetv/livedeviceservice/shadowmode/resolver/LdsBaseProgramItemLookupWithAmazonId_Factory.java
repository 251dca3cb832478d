/*
 * Produces LdsBaseProgramItemLookupWithAmazonId objects from three providers: a program airing
 * repository, a profile registry and a programs data helper. get() resolves the repository and
 * helper at once. It wraps the registry provider in a Lazy through DoubleCheck.lazy, so the
 * registry is not requested while the lookup is being built. newInstance then passes all three to
 * the constructor, giving a new lookup per get().
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsBaseProgramItemLookupWithAmazonId_Factory implements Factory<LdsBaseProgramItemLookupWithAmazonId> {
  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  /**
   * Not called inside get() itself; only the Lazy built from it calls it, when the lookup first
   * asks that Lazy for its value.
   */
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public LdsBaseProgramItemLookupWithAmazonId_Factory(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  /**
   * Each call wraps the registry provider in a Lazy. Within one lookup, the first Lazy.get()
   * resolves the provider and later calls reuse that value. The repository and helper are resolved
   * eagerly, in argument order.
   */
  @Override
  public LdsBaseProgramItemLookupWithAmazonId get() {
    return newInstance(programAiringRepositoryProvider.get(), DoubleCheck.lazy(profileRegistryProvider), programsDataHelperProvider.get());
  }

  /**
   * Returns a factory over the three providers without resolving any of them.
   */
  public static LdsBaseProgramItemLookupWithAmazonId_Factory create(
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new LdsBaseProgramItemLookupWithAmazonId_Factory(programAiringRepositoryProvider, profileRegistryProvider, programsDataHelperProvider);
  }

  /**
   * Expects the registry as a Lazy, so a caller building a lookup directly must supply a Lazy
   * rather than a bare ProfileRegistry.
   */
  public static LdsBaseProgramItemLookupWithAmazonId newInstance(
      ProgramAiringRepository programAiringRepository, Lazy<ProfileRegistry> profileRegistry,
      ProgramsDataHelper programsDataHelper) {
    return new LdsBaseProgramItemLookupWithAmazonId(programAiringRepository, profileRegistry, programsDataHelper);
  }
}
