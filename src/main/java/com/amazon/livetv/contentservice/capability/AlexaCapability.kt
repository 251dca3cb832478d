package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.model.InputId

/**
 * Data describing the interface with the Alexa Routed capabilities
 *
 * @property packageName the package name of the app
 * @property inputIds inputIds that are owned by the app
 */
data class AlexaCapability(
    val packageName: String,
    val inputIds: Set<InputId>,
)
