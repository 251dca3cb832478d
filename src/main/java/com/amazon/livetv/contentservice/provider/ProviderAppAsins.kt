package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.model.BaseModel

/**
 * Model containing the set of enabled providers app ASINs.
 */
data class ProviderAppAsins(
    val appAsins: LinkedHashSet<String>
) : BaseModel("com.amazon.livetv.providerappasins", "livetv://providerAppAsins", -1L) {

    /**
     * Joined in insertion order, e.g. {"a", "b"} becomes "a,b".
     */
    fun getAppAsinsString(): String {
        return appAsins.joinToString(",")
    }

    companion object
}
