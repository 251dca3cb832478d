/*
 * Holds one font family, loaded from a device font file by name.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.font.FontFamily

enum class CharcoalFontFamily(val fontFamily: FontFamily) {
    AmazonEmberRg(buildFontFamilyFromSystemFont("AmazonEmberDisplay_Rg.ttf")),
}
