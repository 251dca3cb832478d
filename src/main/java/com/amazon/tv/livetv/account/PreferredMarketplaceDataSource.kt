package com.amazon.tv.livetv.account

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Provides updates for the user's account PFM (Preferred Marketplace).
 */
class PreferredMarketplaceDataSource {
    /**
     * Starts at the "Invalid_PFM" sentinel. Reset restores it, so collectors see it until a real
     * marketplace is set.
     */
    private val _preferredMarketplace = MutableStateFlow("Invalid_PFM")
    val preferredMarketplace: StateFlow<String> = _preferredMarketplace.asStateFlow()

    /**
     * Update the account's PFM.
     */
    fun updatePreferredMarketplace(marketplace: String) {
        // StateFlow skips equal values, so setting the current marketplace again emits nothing.
        _preferredMarketplace.value = marketplace
    }

    /**
     * Reset the account's PFM.
     */
    fun resetPreferredMarketplace(){
        _preferredMarketplace.value = "Invalid_PFM"
    }

    companion object
}
