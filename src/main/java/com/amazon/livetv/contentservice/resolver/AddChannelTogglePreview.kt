package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao

class AddChannelTogglePreview(private val userProviderPreferenceDao: UserProviderPreferenceDao) {

    /**
     * @return true if the state has changed to enabled for the selected preference value, false if the state has changed to disabled for the selected preference value
     */
    fun togglePreview(providerId:String, profileId: String) : Boolean{
            // if provider preference record exists, toggle the state
            val providerPreference = userProviderPreferenceDao.getUserProviderPreference(providerId, profileId)
            // An existing record keeps its other fields; only previewState changes.
            if (providerPreference != null) {
                val preview = providerPreference.previewState
                // Both null and false become true; only true becomes false.
                val toggleInto = preview != true
                val userProviderPreference = listOf(providerPreference.toBuilder().previewState(toggleInto).build())
                userProviderPreferenceDao.setPreferences(userProviderPreference)
                return toggleInto
            } else {
                // if provider preference record does not exist, create a record with a toggled preference state
                val userProviderPreference = listOf(
                    UserProviderPreference.builder()
                        .providerId(providerId)
                        .profileId(profileId)
                        .previewState(true)
                        .build()
                )
                userProviderPreferenceDao.setPreferences(userProviderPreference)
                return true
            }
    }

}
