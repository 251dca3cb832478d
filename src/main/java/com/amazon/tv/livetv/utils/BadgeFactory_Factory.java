/*
 * Dependency-injection factory that builds BadgeFactory instances from two providers. get asks
 * each provider for its current value and passes both to newInstance, so each call constructs a
 * new BadgeFactory. create only wraps the providers, and newInstance lets callers construct the
 * factory with dependencies they already hold.
 */
package com.amazon.tv.livetv.utils;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.minidetails.data.model.RatingMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BadgeFactory_Factory implements Factory<BadgeFactory> {
  private final Provider<RatingMapper> ratingMapperProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public BadgeFactory_Factory(Provider<RatingMapper> ratingMapperProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.ratingMapperProvider = ratingMapperProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public BadgeFactory get() {
    // The arguments go in the constructor's order: rating mapper first, device repository second.
    return newInstance(ratingMapperProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static BadgeFactory_Factory create(Provider<RatingMapper> ratingMapperProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new BadgeFactory_Factory(ratingMapperProvider, smartTvDeviceInfoRepositoryProvider);
  }

  public static BadgeFactory newInstance(RatingMapper ratingMapper,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new BadgeFactory(ratingMapper, smartTvDeviceInfoRepository);
  }
}
