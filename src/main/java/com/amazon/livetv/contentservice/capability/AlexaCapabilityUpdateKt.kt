/*
 * An update counts as non-empty when either of its sets has entries.
 */
package com.amazon.livetv.contentservice.capability

internal fun AlexaCapabilityUpdate.isNotEmpty() = upserts.isNotEmpty() || removals.isNotEmpty()
