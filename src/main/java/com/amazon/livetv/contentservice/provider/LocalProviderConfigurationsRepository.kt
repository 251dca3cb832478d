/*
 * Contract for a source that exposes every locally held provider configuration.
 */
package com.amazon.livetv.contentservice.provider

interface LocalProviderConfigurationsRepository {

  /**
   * Get all configurations.
   */
  val configs: List<ProviderConfiguration>
}
