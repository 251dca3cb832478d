package com.amazon.tv.livetv.cardmanagement.datasource

import com.amazon.tv.livetv.cardmanagement.model.FireCardProfileId
import com.amazon.tv.livetv.cardmanagement.model.FireCardTarget

/** A data source for existing card information from CDA. */
internal interface ExistingCardDataSource {

    /**
     * Fetches existing cards from CDA.
     *
     * The [profileId] may be null, in which case no actor id is added to the query.
     */
    suspend fun fetchExistingCards(
        target: FireCardTarget,
        profileId: FireCardProfileId?
    ): Set<ExistingCard>
}
