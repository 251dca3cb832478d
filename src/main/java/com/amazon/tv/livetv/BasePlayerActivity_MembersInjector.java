/*
 * Assigns injected dependencies straight into BasePlayerActivity's package-visible and protected
 * fields. Each of its eight static methods sets one field and keeps no state of its own. These
 * calls must run before the activity's onCreate, which reads several of these fields at once.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.view.IChromeFactory;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;

/**
 * The generic parameter keeps the injected chrome factory's type matching the activity's playback
 * info type.
 */
public final class BasePlayerActivity_MembersInjector<T extends AbstractPlaybackInfo> {
  public static <T extends AbstractPlaybackInfo> void injectMLiveTuner(
      BasePlayerActivity<T> instance, LiveTuner mLiveTuner) {
    instance.mLiveTuner = mLiveTuner;
  }

  public static <T extends AbstractPlaybackInfo> void injectMLiveTvContentServiceClient(
      BasePlayerActivity<T> instance, LiveTvContentServiceClient mLiveTvContentServiceClient) {
    instance.mLiveTvContentServiceClient = mLiveTvContentServiceClient;
  }

  public static <T extends AbstractPlaybackInfo> void injectMSmartTvDeviceInfoRepository(
      BasePlayerActivity<T> instance, SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository) {
    instance.mSmartTvDeviceInfoRepository = mSmartTvDeviceInfoRepository;
  }

  public static <T extends AbstractPlaybackInfo> void injectMSecureSettingsDataSource(
      BasePlayerActivity<T> instance, SecureSettingsDataSource mSecureSettingsDataSource) {
    instance.mSecureSettingsDataSource = mSecureSettingsDataSource;
  }

  /**
   * The registry is stored as Dagger's Lazy, so it is not created until a track cache first calls
   * get.
   */
  public static <T extends AbstractPlaybackInfo> void injectMLazyProfileRegistry(
      BasePlayerActivity<T> instance, Lazy<ProfileRegistry> mLazyProfileRegistry) {
    instance.mLazyProfileRegistry = mLazyProfileRegistry;
  }

  public static <T extends AbstractPlaybackInfo> void injectMLivePlayerTwoEnablementRepository(
      BasePlayerActivity<T> instance,
      EnablementRepository mLivePlayerTwoEnablementRepository) {
    instance.mLivePlayerTwoEnablementRepository = mLivePlayerTwoEnablementRepository;
  }

  public static <T extends AbstractPlaybackInfo> void injectMCm2EnablementRepository(
      BasePlayerActivity<T> instance, EnablementRepository mCm2EnablementRepository) {
    instance.mCm2EnablementRepository = mCm2EnablementRepository;
  }

  /**
   * IChromeFactory<T> must share T with the activity, since onCreate takes its layout and
   * time-shift manager from it.
   */
  public static <T extends AbstractPlaybackInfo> void injectMChromeFactory(
      BasePlayerActivity<T> instance, IChromeFactory<T> mChromeFactory) {
    instance.mChromeFactory = mChromeFactory;
  }
}
