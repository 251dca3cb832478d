/*
 * Links one package name with the input ids whose capabilities are upserted.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.model.InputId

data class AlexaCapabilityUpsert(
    val packageName: String,
    val inputIds: Set<InputId>,
)
