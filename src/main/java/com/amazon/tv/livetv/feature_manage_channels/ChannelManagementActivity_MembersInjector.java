/*
 * Offers static setters, one per dependency, each writing its argument straight into a
 * package-visible field of the channel management activity; they need an existing instance and do
 * no checks.
 */
package com.amazon.tv.livetv.feature_manage_channels;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelManagerTabUseCase;
import com.amazon.tv.livetv.weblab.EnablementRepository;

public final class ChannelManagementActivity_MembersInjector {
  /**
   * The cache set here is also the one the activity registers itself with as a loader listener.
   */
  public static void injectMSettingsChannelCache(ChannelManagementActivity instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  public static void injectMLiveInputMetricSource(ChannelManagementActivity instance,
      LiveInputMetricSource mLiveInputMetricSource) {
    instance.mLiveInputMetricSource = mLiveInputMetricSource;
  }

  public static void injectMChannelManagerTabUseCase(ChannelManagementActivity instance,
      ChannelManagerTabUseCase mChannelManagerTabUseCase) {
    instance.mChannelManagerTabUseCase = mChannelManagerTabUseCase;
  }

  public static void injectMOperatorNameDataSource(ChannelManagementActivity instance,
      OperatorNameDataSource mOperatorNameDataSource) {
    instance.mOperatorNameDataSource = mOperatorNameDataSource;
  }

  /**
   * The repository set here decides in onCreate whether the activity forwards to the station
   * groups screen and finishes.
   */
  public static void injectMChannelManagerEnablementRepository(ChannelManagementActivity instance,
      EnablementRepository mChannelManagerEnablementRepository) {
    instance.mChannelManagerEnablementRepository = mChannelManagerEnablementRepository;
  }
}
