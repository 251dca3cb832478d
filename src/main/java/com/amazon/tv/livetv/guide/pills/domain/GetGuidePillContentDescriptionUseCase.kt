package com.amazon.tv.livetv.guide.pills.domain

import com.amazon.tv.livetv.core.models.GuidePill

/**
 * Interface to retrieve the guide Pill Content description
 */
interface GetGuidePillContentDescriptionUseCase {
    /**
     * Returns null when the pill has no content description.
     */
    operator fun invoke(guidePill: GuidePill): CharSequence?
}
