/*
 * Holds one existing card's id and creation time; both fields count toward equality.
 */
package com.amazon.tv.livetv.cardmanagement.datasource

import com.amazon.tv.livetv.cardmanagement.model.FireCardId

internal data class ExistingCard(val cardId: FireCardId, private val createTime: Long)
