/*
 * Supplies the default provider configurations as a single wrapped list.
 */
package com.amazon.livetv.contentservice.provider

interface DefaultProviderConfigurationsRepository {
    val defaultProviderConfigurations: DefaultProviderConfigurationsList
}
