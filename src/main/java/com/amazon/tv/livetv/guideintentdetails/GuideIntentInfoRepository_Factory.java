/*
 * Dagger factory that assembles a GuideIntentInfoRepository from four per-platform guide intent
 * detail objects: Proton, Funai, Vewd and Amzn. It stores one provider for each. get resolves all
 * four and hands them to newInstance, which passes them to the repository constructor in that
 * fixed order. The constructor and create take the providers in the same order.
 */
package com.amazon.tv.livetv.guideintentdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideIntentInfoRepository_Factory implements Factory<GuideIntentInfoRepository> {
  private final Provider<ProtonGuideIntentDetails> protonGuideIntentDetailsProvider;

  private final Provider<FunaiGuideIntentDetails> funaiGuideIntentDetailsProvider;

  private final Provider<VewdGuideIntentDetails> vewdGuideIntentDetailsProvider;

  private final Provider<AmznGuideIntentDetails> amznGuideIntentDetailsProvider;

  public GuideIntentInfoRepository_Factory(
      Provider<ProtonGuideIntentDetails> protonGuideIntentDetailsProvider,
      Provider<FunaiGuideIntentDetails> funaiGuideIntentDetailsProvider,
      Provider<VewdGuideIntentDetails> vewdGuideIntentDetailsProvider,
      Provider<AmznGuideIntentDetails> amznGuideIntentDetailsProvider) {
    this.protonGuideIntentDetailsProvider = protonGuideIntentDetailsProvider;
    this.funaiGuideIntentDetailsProvider = funaiGuideIntentDetailsProvider;
    this.vewdGuideIntentDetailsProvider = vewdGuideIntentDetailsProvider;
    this.amznGuideIntentDetailsProvider = amznGuideIntentDetailsProvider;
  }

  @Override
  public GuideIntentInfoRepository get() {
    // All four providers are resolved on each call, in argument order, and a new repository is
    // built every time; any caching depends on the bindings behind the providers.
    return newInstance(
        protonGuideIntentDetailsProvider.get(),
        funaiGuideIntentDetailsProvider.get(),
        vewdGuideIntentDetailsProvider.get(),
        amznGuideIntentDetailsProvider.get());
  }

  public static GuideIntentInfoRepository_Factory create(
      Provider<ProtonGuideIntentDetails> protonGuideIntentDetailsProvider,
      Provider<FunaiGuideIntentDetails> funaiGuideIntentDetailsProvider,
      Provider<VewdGuideIntentDetails> vewdGuideIntentDetailsProvider,
      Provider<AmznGuideIntentDetails> amznGuideIntentDetailsProvider) {
    return new GuideIntentInfoRepository_Factory(protonGuideIntentDetailsProvider, funaiGuideIntentDetailsProvider, vewdGuideIntentDetailsProvider, amznGuideIntentDetailsProvider);
  }

  /**
   * Static entry point that skips the providers so callers can pass already-built detail objects;
   * the four parameter types all differ, so misordered arguments fail to compile.
   */
  public static GuideIntentInfoRepository newInstance(
      ProtonGuideIntentDetails protonGuideIntentDetails,
      FunaiGuideIntentDetails funaiGuideIntentDetails,
      VewdGuideIntentDetails vewdGuideIntentDetails,
      AmznGuideIntentDetails amznGuideIntentDetails) {
    return new GuideIntentInfoRepository(protonGuideIntentDetails, funaiGuideIntentDetails, vewdGuideIntentDetails, amznGuideIntentDetails);
  }
}
