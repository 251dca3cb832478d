package com.amazon.livetv.contentservice.capability

/**
 * Client to upsert the capabilities to Alexa Routed
 */
interface AlexaCapabilityClient {
    /**
     * updates the capabilities for the provided inputs.
     *
     * @param upserts the inputs to update the capabilities for
     * @return the inputs that had successfully updated
     */
    suspend fun updateClient(upserts: Set<AlexaCapabilityUpsert>): AlexaCapabilityClientResult
}
