/*
 * Private flag, so it is visible only through equals, hashCode and toString.
 */
package com.amazon.tv.livetv.device.datasource

data class MediatekATSCSupport(private val isAvailable: Boolean)
