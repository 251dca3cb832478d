/*
 * Builds PlayerDpadRightAction objects for Dagger from a provider of the
 * MiniGuideFeatureEnablementRepository interface, so the action receives whichever implementation
 * the graph binds to that interface.
 */
package com.amazon.tv.livetv.miniguide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerDpadRightAction_Factory implements Factory<PlayerDpadRightAction> {
  private final Provider<MiniGuideFeatureEnablementRepository> miniGuideFeatureEnablementRepositoryProvider;

  public PlayerDpadRightAction_Factory(
      Provider<MiniGuideFeatureEnablementRepository> miniGuideFeatureEnablementRepositoryProvider) {
    this.miniGuideFeatureEnablementRepositoryProvider = miniGuideFeatureEnablementRepositoryProvider;
  }

  @Override
  public PlayerDpadRightAction get() {
    // The provider is resolved on each get(), and a new action wraps the result; create() leaves
    // all resolution until this point.
    return newInstance(miniGuideFeatureEnablementRepositoryProvider.get());
  }

  public static PlayerDpadRightAction_Factory create(
      Provider<MiniGuideFeatureEnablementRepository> miniGuideFeatureEnablementRepositoryProvider) {
    return new PlayerDpadRightAction_Factory(miniGuideFeatureEnablementRepositoryProvider);
  }

  public static PlayerDpadRightAction newInstance(
      MiniGuideFeatureEnablementRepository miniGuideFeatureEnablementRepository) {
    return new PlayerDpadRightAction(miniGuideFeatureEnablementRepository);
  }
}
