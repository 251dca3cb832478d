/*
 * Builds the shared text styles and loads their font family from device font files.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle

import java.io.File

/**
 * Color is fixed to Gray900, and the scale gives size and line height. A null style leaves
 * fontStyle unset.
 */
internal fun createTextStyle(
    scale: CharcoalTypeScale,
    weight: CharcoalFontWeight,
    style: FontStyle? = null,
) = TextStyle(
    color = CharcoalStyleColor.Gray900.color,
    fontSize = scale.fontSize,
    fontStyle = style,
    fontFamily = CharcoalFontFamily.AmazonEmberRg.fontFamily,
    fontWeight = weight.fontWeight,
    lineHeight = scale.lineHeight,
)

internal fun buildFontFamilyFromSystemFont(
    fileName: String
) : FontFamily {
    // Tries system/fonts, then product/fonts, catching only IllegalStateException at each step;
    // other exceptions propagate.
    return try {
        // Try loading from the system directory first
        FontFamily(Font(File("system/fonts/$fileName")))
    } catch (e: IllegalStateException) {
        try {
            // Fallback: load from the product fonts directory
            FontFamily(Font(File("product/fonts/$fileName")))
        } catch (e: IllegalStateException) {
            // Both attempts threw, so the platform default family is used.
            FontFamily.Default
        }
    }
}
