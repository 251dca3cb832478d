package com.amazon.tv.livetv.guide.pills.domain

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.tv.livetv.core.models.GuidePill

/**
 * Interface to retrieve the guide Pill Name
 */
interface GetGuidePillDisplayNameUseCase {
    /**
     * installedProviderMap is keyed by provider input id. Pills that match no known case get an
     * empty string.
     */
    operator fun invoke(guidePill: GuidePill, installedProviderMap: Map<String, IInstalledProvider>): String
}
