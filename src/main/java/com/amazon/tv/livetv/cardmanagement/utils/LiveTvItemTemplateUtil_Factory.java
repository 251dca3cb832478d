/*
 * Dagger factory that builds a LiveTvItemTemplateUtil from a SimplifiedCxCardUriUseCase, a
 * SmartTvDeviceInfoRepository and a SimplifiedCxRepository. create() stores the three providers,
 * and get() resolves them on each call before passing them to newInstance, which only calls the
 * constructor.
 */
package com.amazon.tv.livetv.cardmanagement.utils;

import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvItemTemplateUtil_Factory implements Factory<LiveTvItemTemplateUtil> {
  private final Provider<SimplifiedCxCardUriUseCase> simplifiedCxCardUriUseCaseProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  public LiveTvItemTemplateUtil_Factory(Provider<SimplifiedCxCardUriUseCase> simplifiedCxCardUriUseCaseProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    this.simplifiedCxCardUriUseCaseProvider = simplifiedCxCardUriUseCaseProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
  }

  @Override
  public LiveTvItemTemplateUtil get() {
    // The util receives a SimplifiedCxRepository directly and also a use case whose own factory
    // takes one; whether both refer to the same object depends on how the component scopes that
    // binding.
    return newInstance(simplifiedCxCardUriUseCaseProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), simplifiedCxRepositoryProvider.get());
  }

  public static LiveTvItemTemplateUtil_Factory create(Provider<SimplifiedCxCardUriUseCase> simplifiedCxCardUriUseCaseProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    return new LiveTvItemTemplateUtil_Factory(simplifiedCxCardUriUseCaseProvider, smartTvDeviceInfoRepositoryProvider, simplifiedCxRepositoryProvider);
  }

  public static LiveTvItemTemplateUtil newInstance(SimplifiedCxCardUriUseCase simplifiedCxCardUriUseCase, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, SimplifiedCxRepository simplifiedCxRepository) {
    // Argument order follows the constructor: use case, device info repository, then repository.
    // The three types differ, so swapping any two fails to compile.
    return new LiveTvItemTemplateUtil(simplifiedCxCardUriUseCase, smartTvDeviceInfoRepository, simplifiedCxRepository);
  }
}
