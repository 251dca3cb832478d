/*
 * Returns the provider app ASINs held by the configuration DAO. Before reading them, it triggers
 * one on-demand provider sync if no sync has run yet.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger

class ProviderAppAsinsLookup(
    private val providerConfigurationDao: ProviderConfigurationDao,
    private val lcsProviderSync: LCSProviderSync,
) : UriResolver {
    override fun resolveModel(uri: GordonUri?): BaseModel {
        // A lastSyncTime of zero counts as never synced. Any other value skips the sync.
        if (lcsProviderSync.lastSyncTime == 0L) {
            lcsProviderSync.sync(SyncTrigger.ON_DEMAND)
        }
        return providerConfigurationDao.providerAppAsins
    }
}
