/*
 * Holds the upserts that the capability client confirmed as successfully updated.
 */
package com.amazon.livetv.contentservice.capability

data class AlexaCapabilityClientResult(
    val successfullyUpdated: Set<AlexaCapabilityUpsert>,
)
