/*
 * Blocking lookup of one model by URI, null when unavailable.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.model.BaseModel

interface AmbientHub {
    fun <T : BaseModel?> requestBlocking(uri: String): T?
}
