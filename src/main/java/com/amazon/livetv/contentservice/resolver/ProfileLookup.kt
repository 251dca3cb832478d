/*
 * Turns any URI into a model that pairs the URI's string form with the current profile id. A null
 * URI still yields a model, with the string "null".
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.ProfileModel
import com.amazon.livetv.contentservice.profile.ProfileRegistry

/**
 * Returns the [ProfileModel] associated with the current user and request URL
 */
class ProfileLookup(
    private val profileRegistry: ProfileRegistry
) : UriResolver {
    override fun resolveModel(uri: GordonUri?): BaseModel = ProfileModel(
        uri.toString(),
        profileRegistry.getCurrentProfileId()
    )
}
