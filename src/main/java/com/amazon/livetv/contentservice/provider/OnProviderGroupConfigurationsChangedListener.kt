/*
 * No-argument callback, invoked when provider group configurations change.
 */
package com.amazon.livetv.contentservice.provider

interface OnProviderGroupConfigurationsChangedListener {
    fun onChanged()
}
