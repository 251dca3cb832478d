/*
 * Declares the two checks that gate LDS: overall enablement and sync.
 */
package com.amazon.livetv.livedeviceservice.utility

interface LDSEnablementUseCase {
    fun isEnabled(): Boolean
    fun isSyncEnabled(): Boolean
}
