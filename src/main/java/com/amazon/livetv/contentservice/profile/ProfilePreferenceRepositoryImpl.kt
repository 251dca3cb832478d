/*
 * Keeps an AmazonProfileDataSource and a UserProviderPreferenceDao as private properties supplied
 * through the constructor.
 */
package com.amazon.livetv.contentservice.profile

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao

class ProfilePreferenceRepositoryImpl(
        private val amazonProfileDataSource: AmazonProfileDataSource,
        private val userProviderPreferenceDao: UserProviderPreferenceDao
) {

}
