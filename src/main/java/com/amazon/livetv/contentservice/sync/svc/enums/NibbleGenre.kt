/*
 * Decodes broadcast content descriptors into EpgGenres. getGenreListFromJson reads each
 * descriptor's level-1 nibble as an uppercase hex digit. getContentNibbleLevelGenre maps that
 * digit through fromCode to the matching EpgGenres constant, and unknown codes become
 * UNDEFINED_CONTENT.
 */
package com.amazon.livetv.contentservice.sync.svc.enums

import org.json.JSONException
import org.json.JSONObject

/**
 * Nibble genre types, each mapped to the content nibble level 1 codes it covers.
 */
enum class NibbleGenre(val codes: List<String>) {
    /**
     * Codes must stay unique across constants, because fromCode returns the first match.
     */
    UNDEFINED_CONTENT(listOf("0", "D", "E")),
    MOVIE_DRAMA(listOf("1")),
    NEWS_CURRENT_AFFAIRS(listOf("2")),
    GAME_SHOW(listOf("3")),
    SPORTS(listOf("4")),
    CHILDREN_YOUTH(listOf("5")),
    MUSIC_BALLET_DANCE(listOf("6")),
    ARTS_CULTURE(listOf("7")),
    SOCIAL_POLITICAL_ISSUES(listOf("8")),
    EDUCATION_SCIENCE(listOf("9")),
    LEISURE_HOBBIES(listOf("A")),
    SPECIAL_CONTENT(listOf("B")),
    ADULT(listOf("C"));

    companion object {
        // lookup counter part for content_nibble_level_1 in content_descriptors blob
        private const val BLOB_KEY_CONTENT_NIBBLE_1 = "content_nibble_level_1"

        // blob keys
        private const val BLOB_KEY_CONTENT_DESCRIPTORS = "content_descriptors"

        // builds generic genre
        fun getContentNibbleLevelGenre(contentNibbleLevel1: String): EpgGenres {
            // A null from fromCode and the UNDEFINED_CONTENT constant both fall to else. For
            // example, code F gives EpgGenres.UNDEFINED_CONTENT.
            return when (fromCode(contentNibbleLevel1)) {
                // Standard genre
                MOVIE_DRAMA -> EpgGenres.MOVIE_DRAMA
                NEWS_CURRENT_AFFAIRS -> EpgGenres.NEWS_CURRENT_AFFAIRS
                GAME_SHOW -> EpgGenres.GAME_SHOW
                SPORTS -> EpgGenres.SPORTS
                CHILDREN_YOUTH -> EpgGenres.CHILDREN_YOUTH
                MUSIC_BALLET_DANCE -> EpgGenres.MUSIC_BALLET_DANCE
                ARTS_CULTURE -> EpgGenres.ARTS_CULTURE
                SOCIAL_POLITICAL_ISSUES -> EpgGenres.SOCIAL_POLITICAL_ISSUES
                EDUCATION_SCIENCE -> EpgGenres.EDUCATION_SCIENCE
                LEISURE_HOBBIES -> EpgGenres.LEISURE_HOBBIES
                SPECIAL_CONTENT -> EpgGenres.SPECIAL_CONTENT
                ADULT -> EpgGenres.ADULT
                // Genres which get decoded to undefined
                else -> EpgGenres.UNDEFINED_CONTENT
            }
        }

        /**
         * Matches exact strings, so a lowercase a returns null.
         */
        fun fromCode(code: String): NibbleGenre? = values().firstOrNull { it.codes.contains(code) }

        @Throws(JSONException::class)
        fun getGenreListFromJson(program: JSONObject?): List<EpgGenres> {
            val genres = mutableListOf<EpgGenres>()
            if (program != null) {
                // A null program gives an empty list, but a program without content_descriptors
                // makes getJSONArray throw JSONException.
                val contentDescriptors = program.getJSONArray(BLOB_KEY_CONTENT_DESCRIPTORS)
                for (i in 0 until contentDescriptors.length()) {
                    val contentBlob = contentDescriptors.getJSONObject(i)
                    // optInt gives 0 for a missing or non-numeric value, which maps to
                    // UNDEFINED_CONTENT. %X renders 10 as A (LEISURE_HOBBIES) and 16 as 10, which
                    // matches no code. Each descriptor adds one genre, and duplicates are kept.
                    genres.add(getContentNibbleLevelGenre(contentBlob
                        .optInt(BLOB_KEY_CONTENT_NIBBLE_1).let { "%X".format(it) }))
                }
            }
            return genres
        }
    }
}
