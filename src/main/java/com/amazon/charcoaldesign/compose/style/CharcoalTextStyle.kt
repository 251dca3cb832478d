/*
 * Named text styles, each built once when the enum is first loaded by passing a type scale step
 * and a font weight to createTextStyle. Every style therefore shares the same font family and
 * Gray900 color. They differ only in size, line height, weight and, for hints, italic.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle

/**
 * Callers read textStyle; TextStyle is immutable, so use copy() to vary a style rather than
 * editing these.
 */
enum class CharcoalTextStyle(val textStyle: TextStyle) {
    // display
    Header1Light(createTextStyle(CharcoalTypeScale.F700, CharcoalFontWeight.Light)),
    /**
     * The header number runs opposite to the scale step: Header1 uses F700 and Header5 uses F300.
     */
    Header1Regular(createTextStyle(CharcoalTypeScale.F700, CharcoalFontWeight.Regular)),
    Header2Light(createTextStyle(CharcoalTypeScale.F600, CharcoalFontWeight.Light)),
    Header2Regular(createTextStyle(CharcoalTypeScale.F600, CharcoalFontWeight.Regular)),
    // header
    Header3Light(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Light)),
    Header3Regular(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Regular)),
    Header3Medium(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Medium)),
    Header3Bold(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Bold)),
    // subheader
    Header4Light(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Light)),
    Header4Regular(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Regular)),
    Header4Medium(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Medium)),
    Header4Bold(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Bold)),
    // s3 title
    Header5Light(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Light)),
    Header5Regular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular)),
    Header5Medium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium)),
    Header5Bold(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Bold)),
    // button text style
    ButtonRegular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular)),
    ButtonMedium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium)),
    // body types
    BodyRegular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular)),
    BodyMedium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium)),
    BodyBold(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Bold)),
    // subtitle text styles
    SubtitleRegular(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Regular)),
    SubtitleMedium(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Medium)),
    SubtitleBold(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Bold)),
    // caption text styles
    CaptionRegular(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Regular)),
    CaptionMedium(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Medium)),
    CaptionBold(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Bold)),
    // hint text styles
    HintRegular(
        createTextStyle(
        CharcoalTypeScale.F400, CharcoalFontWeight.Regular, FontStyle.Italic
        )
    ),
    /**
     * Hint styles alone pass FontStyle.Italic. All others leave fontStyle null, so it stays unset
     * and is inherited when merged.
     */
    HintBold(
        createTextStyle(
        CharcoalTypeScale.F400, CharcoalFontWeight.Bold, FontStyle.Italic
        )
    )
}
