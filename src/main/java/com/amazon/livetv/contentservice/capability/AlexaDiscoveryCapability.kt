/*
 * This is the sealed base for discovery capabilities, and Jackson writes no type identifier for
 * its subtypes.
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
sealed class AlexaDiscoveryCapability
