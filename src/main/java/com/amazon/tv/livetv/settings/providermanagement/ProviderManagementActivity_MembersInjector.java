/*
 * Field injectors for ProviderManagementActivity: each static method assigns one dependency
 * straight to the matching @Inject field, which is why those fields are package-visible rather
 * than private. No checks are made on the values. The activity reads these fields right after
 * inject returns in onCreate, so each must be set by then.
 */
package com.amazon.tv.livetv.settings.providermanagement;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.weblab.EnablementRepository;

public final class ProviderManagementActivity_MembersInjector {
  public static void injectMClient(ProviderManagementActivity instance,
      LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }

  public static void injectMSettingsChannelCache(ProviderManagementActivity instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  public static void injectMMetricSource(ProviderManagementActivity instance,
      LiveInputMetricSource mMetricSource) {
    instance.mMetricSource = mMetricSource;
  }

  public static void injectMOperatorNameDataSource(ProviderManagementActivity instance,
      OperatorNameDataSource mOperatorNameDataSource) {
    instance.mOperatorNameDataSource = mOperatorNameDataSource;
  }

  /**
   * Supplies the flag that onCreate checks to decide whether to start the newer station-group
   * screen.
   */
  public static void injectMChannelManagerEnablementRepository(
      ProviderManagementActivity instance,
      EnablementRepository mChannelManagerEnablementRepository) {
    instance.mChannelManagerEnablementRepository = mChannelManagerEnablementRepository;
  }
}
