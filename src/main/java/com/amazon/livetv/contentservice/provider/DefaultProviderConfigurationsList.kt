/*
 * Wraps the ordered list of default provider configurations.
 */
package com.amazon.livetv.contentservice.provider

data class DefaultProviderConfigurationsList(val defaultProviderConfigurationsList: List<ProviderConfiguration>)
