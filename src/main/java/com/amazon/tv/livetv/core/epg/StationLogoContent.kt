/*
 * Shows the channel name as a single line of Header4 gray text spanning the full available width,
 * cutting any overflow off with an ellipsis instead of wrapping.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

@Composable
internal fun StationLogoContent(channelName: String) {
    CharcoalText(
        text = channelName,
        style = CharcoalTextStyle.Header4Regular,
        color = CharcoalStyleColor.Gray100,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.fillMaxWidth(),
    )
}
