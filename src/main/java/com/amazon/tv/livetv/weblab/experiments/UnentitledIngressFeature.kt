/*
 * Turns the feature on only when the current preferred marketplace is in
 * ALLOWED_PREFERRED_MARKETPLACE_LIST, logging both the value read and the result.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource
import com.amazon.tv.livetv.utils.logInfo

class UnentitledIngressFeature(
    private val preferredMarketplaceDataSource: PreferredMarketplaceDataSource
) {

    fun isFeatureEnabled(): Boolean {
        // The value is read on each call, not cached, so a later marketplace change affects the
        // next check.
        val preferredMarketplace = preferredMarketplaceDataSource.preferredMarketplace.value
        logInfo { "isFeatureEnabled() - pfm: $preferredMarketplace}" }
        // The also block logs the result without changing the value returned.
        return (preferredMarketplace in ALLOWED_PREFERRED_MARKETPLACE_LIST).also { featureEnabled ->
            logInfo { "isFeatureEnabled() - $featureEnabled" }
        }
    }
}
