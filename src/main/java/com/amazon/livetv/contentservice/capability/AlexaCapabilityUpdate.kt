/*
 * Groups the capabilities to add or replace with those to remove.
 */
package com.amazon.livetv.contentservice.capability

data class AlexaCapabilityUpdate(
    val upserts: Set<AlexaCapabilityUpsert>,
    val removals: Set<AlexaCapabilityRemoval>,
)
