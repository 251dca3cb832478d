/*
 * Declares one check for whether a feature is enabled.
 */
package com.amazon.tv.livetv.weblab

interface BasicWeblab {
    fun isFeatureEnabled(): Boolean
}
