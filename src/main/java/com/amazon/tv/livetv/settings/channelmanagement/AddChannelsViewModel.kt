package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.tv.livetv.unentitled.AddChannelsProviderModel
import com.amazon.tv.livetv.unentitled.EntitlementStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate

/**
 * Delegates every call to AddChannelsRepository unchanged.
 */
class AddChannelsViewModel(
    private val addChannelsRepository: AddChannelsRepository
) {

    /**
     * Available add channels providers; slow collectors only get the latest value.
     */
    val providers: Flow<AddChannelsRepository.AvailableProviders> =
        addChannelsRepository
            .availableProviders()
            .conflate()

    /**
     * Toggle preview for a provider.
     *
     * @param providerId id of the provider whose preview is toggled.
     */
    fun togglePreview(providerId: String) {
        // This ViewModel keeps no preview state; the repository owns it.
        addChannelsRepository.togglePreview(providerId)
    }

    /**
     * Change Entitlement status of channels (Unentitled Package)
     *
     * @param entitlementStatus represents Entitlement status of channels (Unentitled Package)
     */
    fun changeEntitlementStatus(entitlementStatus: EntitlementStatus) {
        addChannelsRepository.changeEntitlementStatus(entitlementStatus)
    }

    /**
     * Classifying the provider is left entirely to the repository.
     */
    fun retrieveProviderSourceType(data: AddChannelsProviderModel): AddChannelsProviderSourceType {
        return addChannelsRepository.retrieveProviderSourceType(data)
    }
}
