package com.amazon.livetv.contentservice.model

/**
 * Every profile passes the same fixed type string and -1L to BaseModel, and profileId stays
 * private to this class.
 */
class ProfileModel(uri: String, private val profileId: String)
    : BaseModel("com.amazon.livetv.profile", uri, -1L)
