/*
 * Single-method factory that turns an inflated LivePreviewBinding into a LivePreviewUI.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview

import com.amazon.tv.livetv.databinding.LivePreviewBinding

fun interface LivePreviewUIFactory {
    fun create(binding: LivePreviewBinding): LivePreviewUI
}
