/*
 * Names the palette colors, each exposing a Compose Color through CharcoalColor.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.graphics.Color

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

enum class CharcoalStyleColor(override val color: Color) : CharcoalColor {
    /**
     * Color.Unspecified marks no color set, not a paintable value; Compose treats it as "use the
     * default".
     */
    Unspecified(Color.Unspecified),
    /**
     * Color(0) reads the Int as ARGB, so alpha is zero and the color is fully transparent.
     */
    Transparent(Color(0)),
    Gray50(Color(0xFFF0F0F0)),
    Gray100(Color(0xFFDADADA)),
    Gray200(Color(0xFFC2C2C2)),
    Gray300(Color(0xFF8F8F8F)),
    Gray400(Color(0xFF5A5A5A)),
    Gray500(Color(0xFF4A4A4A)),
    Gray600(Color(0xFF3A3A3A)),
    Gray700(Color(0xFF2A2A2A)),
    Gray800(Color(0xFF1A1A1A)),
    Gray900(Color(0xFF0F0F0F)),
    Red500(Color(0xFFFF0909)),
    Red800(Color(0xFF841421)),
    Green500(Color(0xFF6DD400)),
    Blue500(Color(0xFF00CAFF)),
    Yellow100(Color(0xFFFFF0DA)),
    Yellow500(Color(0xFFF7B500)),
    Yellow700(Color(0xFF56544F)),
    Orange500(Color(0xFFFA6400)),
    ;
}
