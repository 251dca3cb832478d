/*
 * Answers the allowlist check by asking the provider configuration DAO for its whitelist on every
 * call; nothing is cached here.
 */
package com.amazon.livetv.contentservice.liveevent.repository

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao

class LiveEventProviderAllowlistRepositoryImpl(
    private val providerConfigurationDao: ProviderConfigurationDao,
) : LiveEventProviderAllowlistRepository {
    override fun isAllowedForEvents(packageName: String): Boolean {
        return providerConfigurationDao.getProviderWhitelist().isWhitelistedForEvents(packageName)
    }
}
