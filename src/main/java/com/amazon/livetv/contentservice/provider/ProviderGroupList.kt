/*
 * Wraps a list of provider groups as one model, passing BaseModel fixed identifying strings and
 * -1L.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.model.BaseModel

/**
 * Model exposing list of provider groups
 */
class ProviderGroupList(val groups: List<ProviderGroup>) :
        BaseModel("com.amazon.livetv.providergrouplist", "livetv://providerGroups", -1L) {
        /**
         * Empty companion lets companion extension functions be called on ProviderGroupList
         * itself.
         */
        companion object
}
