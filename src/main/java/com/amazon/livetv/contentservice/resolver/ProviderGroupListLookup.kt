/*
 * Ignores the URI and returns the provider group registry's current list, which may be null.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry

class ProviderGroupListLookup(
    private val providerGroupRegistry: ProviderGroupRegistry
) : UriResolver {
    override fun resolveModel(uri: GordonUri?): BaseModel? = providerGroupRegistry.providerGroupList
}
