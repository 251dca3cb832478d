/*
 * Single flag, true when the matching system feature is declared.
 */
package com.amazon.tv.livetv.device.datasource

data class ISDBSupport(val isAvailable: Boolean)
