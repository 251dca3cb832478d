/*
 * Maps Charcoal font weight names to Compose FontWeight values. Regular maps to FontWeight.Normal.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.font.FontWeight

enum class CharcoalFontWeight(val fontWeight: FontWeight) {
    Light(FontWeight.Light),
    Regular(FontWeight.Normal),
    Medium(FontWeight.Medium),
    Bold(FontWeight.Bold),
}
