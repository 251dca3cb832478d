/*
 * Single flag, true when either capability property reads 1.
 */
package com.amazon.tv.livetv.device.datasource

data class FreeviewPlayCapability(val isAvailable: Boolean)
