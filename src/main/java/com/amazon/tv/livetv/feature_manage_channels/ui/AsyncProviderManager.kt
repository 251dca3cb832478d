/*
 * Fetches a station's provider name or banner URL on the IO dispatcher and runs the callback on
 * the main thread. Both calls launch in the owner's lifecycleScope, so destroying that lifecycle
 * cancels the work and the callback never runs. The ProviderManager is only obtained from the Lazy
 * inside the IO coroutine.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.Station

import dagger.Lazy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AsyncProviderManager(
    private val lifecycleOwner: LifecycleOwner,
    private val providerManagerLazy: Lazy<ProviderManager>,
) {

    fun loadProviderName(station: Station, block: (Station, String) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val providerName: String = providerManagerLazy.get().getProviderName(station.playbackInputId)
            // Passing the station back lets the callback tell which station a late result belongs
            // to.
            withContext(Dispatchers.Main) {
                block(station, providerName)
            }
        }
    }

    fun loadProviderBannerUrl(station: Station, block: (Station, String?) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A null URL is passed to the callback unchanged.
            val providerBannerUrl = providerManagerLazy.get().getProviderBannerUrl(station.playbackInputId)
            withContext(Dispatchers.Main) {
                block(station, providerBannerUrl)
            }
        }
    }
}
