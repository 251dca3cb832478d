package com.amazon.tv.livetv.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

/**
 * A composable that displays a title and a body of text, styled and laid out in a centered column.
 *
 * @param title The title of text.
 * @param text The text to display as the body.
 * @param modifier The modifier to apply to this layout.
 * @param titleStyle The style to apply to the title.
 * @param bodyStyle The style to apply to the body text.
 */
@Composable
fun TitleAndBodyView(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    titleStyle: CharcoalTextStyle = CharcoalTextStyle.Header1Light,
    bodyStyle: CharcoalTextStyle = CharcoalTextStyle.Header4Regular,
) {
    // The fixed 540dp width comes first, so fillMaxWidth can only fill those 540dp. Padding leaves
    // 508dp for text. Children are 12dp apart, and the pair is centred vertically when the column
    // is taller.
    Column(
        modifier = modifier
            .width(540.dp)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both texts use the same colour and centring, so only the styles tell title and body
        // apart.
        CharcoalText(
            text = title,
            color = CharcoalStyleColor.Gray50,
            textAlign = TextAlign.Center,
            style = titleStyle,
        )
        CharcoalText(
            text = text,
            color = CharcoalStyleColor.Gray50,
            textAlign = TextAlign.Center,
            style = bodyStyle,
        )
    }
}
