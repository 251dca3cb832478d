/*
 * Wraps an availability flag that is private, so callers only compare instances.
 */
package com.amazon.tv.livetv.device.datasource

data class VewdAvailability(private val isAvailable: Boolean)
