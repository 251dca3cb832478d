/*
 * Carries only the package name of an app for a capability removal.
 */
package com.amazon.livetv.contentservice.capability

data class AlexaCapabilityRemoval(
    val packageName: String,
)
