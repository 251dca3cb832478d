package com.amazon.livetv.contentservice.profile

import com.amazon.android.amazonprofile.Profile
import com.amazon.livetv.contentservice.provider.UserProviderPreference

/**
 * Stores profile-specific preferences and information.
 */
data class ProfilePreferences(
    val profile: Profile,
    val userProviderPreferences: List<UserProviderPreference>,
)
