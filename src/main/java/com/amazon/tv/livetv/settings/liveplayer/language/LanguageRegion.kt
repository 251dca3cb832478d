/*
 * Geographic regions that LanguageRegionRepository can report for a device.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

enum class LanguageRegion {
    INDIA, UK, EU, NA, UNKNOWN
}
