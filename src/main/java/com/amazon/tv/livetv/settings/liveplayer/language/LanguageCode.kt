/*
 * Lists the supported content language codes, declared in alphabetical order, so their ordinals
 * follow that order too.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

/**
 * List of all supported content languages.
 */
enum class LanguageCode {
    ASSAMESE,
    BENGALI,
    ENGLISH,
    GARO,
    GARWAHLI,
    GUJARATI,
    HINDI,
    KASHMIRI,
    KHASI,
    KOKBOROK,
    KONKANI,
    KUMAONI,
    MALAYALAM,
    MANIPURI,
    MARATHI,
    MIZO,
    ODIA,
    PUNJABI,
    RAJASTHANI,
    TAMIL,
    TELUGU,
    URDU
}
