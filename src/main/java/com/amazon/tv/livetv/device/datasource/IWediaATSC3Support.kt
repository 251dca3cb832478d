/*
 * Private flag, so it is visible only through equals, hashCode and toString.
 */
package com.amazon.tv.livetv.device.datasource

data class IWediaATSC3Support(private val isAvailable: Boolean)
