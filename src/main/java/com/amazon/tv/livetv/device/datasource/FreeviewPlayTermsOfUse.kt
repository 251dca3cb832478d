/*
 * Single flag, true when the secure setting reads 1.
 */
package com.amazon.tv.livetv.device.datasource

data class FreeviewPlayTermsOfUse(val isAccepted: Boolean)
