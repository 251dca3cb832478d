/*
 * Supplies the currently active Profile, which may be null.
 */
package com.amazon.livetv.contentservice.profile

import com.amazon.android.amazonprofile.Profile

interface AmazonProfileDataSource {
    val activeProfile: Profile?
}
