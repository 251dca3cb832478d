package com.amazon.tv.livetv.cardmanagement.model

/** Id of a card in the card data store. */
data class FireCardId(val value: String)
