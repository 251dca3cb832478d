package com.amazon.livetv.contentservice.model

/**
 * Every profile passes the same fixed type string and -1L to BaseModel.
 */
class ProfileModel(uri: String, val profileId: String)
    : BaseModel("com.amazon.livetv.profile", uri, -1L)
