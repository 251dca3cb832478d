/*
 * Function object producing theme-update text that embeds the shouldUseSimplifiedCx flag.
 */
package com.amazon.tv.livetv.guide

private class CheckAndUpdateThemeMessage(
    private val shouldUseSimplifiedCx: Boolean) : () -> String {
    override fun invoke(): String {
        return "updateTheme to simplified cx $shouldUseSimplifiedCx"
    }
}
