/*
 * Shows the live badge: a string resource in the CaptionBold style and Gray50 color, on a Red500
 * background with rounded corners.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.amazon.tv.livetv.R

import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

@Composable
fun LiveBadge(modifier: Modifier = Modifier) {
    CharcoalText(
        text = stringResource(R.string.live_badge_text),
        modifier = modifier
            .background(CharcoalStyleColor.Red500, CharcoalStyleShape.RoundedCorners)
            .padding(
                horizontal = CharcoalSpacing.SpacingXSmall.dp,
                vertical = CharcoalSpacing.Spacing4XSmall.dp
            ),
        color = CharcoalStyleColor.Gray50,
        style = CharcoalTextStyle.CaptionBold
    )
}
