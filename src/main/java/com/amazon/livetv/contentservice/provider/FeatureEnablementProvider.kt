package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

/**
 * Application layer to provide enablement for various feature.
 */
class FeatureEnablementProvider internal constructor(
  private val simplifiedCxRepository: SimplifiedCxRepository,
  private val liveWelcomeExperienceWeblab: LiveWelcomeExperienceWeblab,
  private val unentitledIngressFeature: UnentitledIngressFeature,
  private val networkConnectivityProvider: NetworkConnectivityProvider,
) {
  /**
   * Check if the welcome screen feature is available.
   *
   * True if welcome screen weblab is enabled, customer is not considered simplified CX yet and the network is connected. False otherwise.
   */
  fun isLiveWelcomeFeatureAvailable(): Boolean =
    liveWelcomeExperienceWeblab.isFeatureEnabled() && !simplifiedCxRepository.isEnabledForSimplifiedCx.value && networkConnectivityProvider.isNetworkConnected()

  /**
   * Check if the unentitled ingress feature is available.
   *
   * True if unentitled ingress feature is enabled and customer is not considered simplified CX yet. False otherwise.
   */
  fun isAddChannelFeatureAvailable(): Boolean =
    unentitledIngressFeature.isFeatureEnabled() && !simplifiedCxRepository.isEnabledForSimplifiedCx.value

  /**
   * Check if filtering the guide from its context menu is available: not in the simplified CX.
   */
  fun isContextMenuFilteringAvailable(): Boolean = !simplifiedCxRepository.isEnabledForSimplifiedCx.value
}
