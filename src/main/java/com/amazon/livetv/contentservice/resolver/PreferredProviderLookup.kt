/*
 * Resolves a URI to a provider by reading the current profile id and taking the first provider the
 * registry lists for that profile. The URI is used only when no provider exists, in which case it
 * is wrapped in Invalid and an error is logged. The chosen provider must be one of two concrete
 * classes, and any other type throws IllegalStateException instead of being returned.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.InstalledProvider
import com.amazon.livetv.livedeviceservice.model.provider.LdsInstalledProvider
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.utils.logError

/**
 * Returns the first installed provider for the current profile, or [Invalid] if there is none.
 */
class PreferredProviderLookup(
    private val providerRegistry: IProviderRegistry,
    private val profileRegistry: ProfileRegistry,
    ) : UriResolver {
    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val profileId = profileRegistry.getCurrentProfileId()
        val providers: List<IInstalledProvider> = providerRegistry.getAllProvidersForProfile(profileId)
        if (providers.size == 0) {
            logError { "Failed to find providers" }
            return Invalid(modelUri)
        }
        // The result depends on the order in which the registry returns providers.
        return when (val provider = providers.first()) {
            is InstalledProvider -> provider
            is LdsInstalledProvider -> provider
            else -> throw IllegalStateException("Unexpected provider type: ${provider!!::class.java.name}")
        }
    }
}
