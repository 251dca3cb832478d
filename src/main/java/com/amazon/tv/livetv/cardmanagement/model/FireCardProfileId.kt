package com.amazon.tv.livetv.cardmanagement.model

/** Profile (actor) id that the card data store files cards under. */
data class FireCardProfileId(val value: String)
