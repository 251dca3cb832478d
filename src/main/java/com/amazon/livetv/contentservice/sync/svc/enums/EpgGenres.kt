/*
 * Defines the program genres the EPG sync knows and turns raw genre text into them. JSON strings
 * enter through the JsonNode fromValue creator. The String and list overloads first normalize
 * free-form text with trimGenreString. All three look up VALUE_TO_GENRE_MAPPING, which the
 * companion fills from values() keyed by getValue. deserializeGenreRank rebuilds a genre-to-rank
 * map from a CSV blob, and getAliases supplies extra codes for four genres.
 */
package com.amazon.livetv.contentservice.sync.svc.enums

import com.amazon.livetv.contentservice.db.ContractUtils
import com.amazon.livetv.contentservice.utils.SerializableEnum
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import java.util.Locale

enum class EpgGenres : SerializableEnum {
    @JsonProperty("SPORTS")
    SPORTS,

    @JsonProperty("LGBTQ")
    LGBTQ,

    @JsonProperty("FANTASY")
    FANTASY,

    @JsonProperty("WESTERN")
    WESTERN,

    @JsonProperty("ANIMATION")
    ANIMATION,

    @JsonProperty("MILITARY_AND_WAR")
    MILITARY_AND_WAR,

    @JsonProperty("SCIENCE_FICTION")
    SCIENCE_FICTION,

    @JsonProperty("ADVENTURE")
    ADVENTURE,

    @JsonProperty("ROMANCE")
    ROMANCE,

    @JsonProperty("TALK_SHOWS_AND_VARIETY")
    TALK_SHOWS_AND_VARIETY,

    @JsonProperty("IDOLS")
    IDOLS,

    @JsonProperty("DRAMA")
    DRAMA,

    @JsonProperty("DOCUMENTARY")
    DOCUMENTARY,

    @JsonProperty("YOUNG_ADULT")
    YOUNG_ADULT,

    @JsonProperty("ART_HOUSE")
    ART_HOUSE,

    @JsonProperty("ACTION")
    ACTION,

    @JsonProperty("HORROR")
    HORROR,

    @JsonProperty("FITNESS")
    FITNESS,

    @JsonProperty("INTERNATIONAL")
    INTERNATIONAL,

    @JsonProperty("KIDS")
    KIDS,

    @JsonProperty("ARTS_ENTERTAINMENT_AND_CULTURE")
    ARTS_ENTERTAINMENT_AND_CULTURE,

    @JsonProperty("SPECIAL_INTEREST")
    SPECIAL_INTEREST,

    @JsonProperty("HISTORICAL")
    HISTORICAL,

    @JsonProperty("MUSIC_VIDEOS_AND_CONCERTS")
    MUSIC_VIDEOS_AND_CONCERTS,

    @JsonProperty("SUSPENSE")
    SUSPENSE,

    @JsonProperty("FAITH_AND_SPIRITUALITY")
    FAITH_AND_SPIRITUALITY,

    @JsonProperty("COMEDY")
    COMEDY,

    @JsonProperty("EROTIC")
    EROTIC,

    @JsonProperty("UNSCRIPTED")
    UNSCRIPTED,

    @JsonProperty("ANIME")
    ANIME,

    @JsonProperty("NEWS")
    NEWS,

    @JsonProperty("UNDEFINED_CONTENT")
    UNDEFINED_CONTENT,

    /**
     * This is the only constant whose JSON name differs from its constant name. The lookup map
     * uses MOVIE_DRAMA, so the JSON creator below needs its own fallback for this string.
     */
    @JsonProperty("MOVIE_DRAMA_GENERAL")
    MOVIE_DRAMA,

    @JsonProperty("NEWS_CURRENT_AFFAIRS")
    NEWS_CURRENT_AFFAIRS,

    @JsonProperty("GAME_SHOW")
    GAME_SHOW,

    @JsonProperty("CHILDREN_YOUTH")
    CHILDREN_YOUTH,

    @JsonProperty("MUSIC_BALLET_DANCE")
    MUSIC_BALLET_DANCE,

    @JsonProperty("ARTS_CULTURE")
    ARTS_CULTURE,

    @JsonProperty("SOCIAL_POLITICAL_ISSUES")
    SOCIAL_POLITICAL_ISSUES,

    @JsonProperty("EDUCATION_SCIENCE")
    EDUCATION_SCIENCE,

    @JsonProperty("LEISURE_HOBBIES")
    LEISURE_HOBBIES,

    @JsonProperty("SPECIAL_CONTENT")
    SPECIAL_CONTENT,

    @JsonProperty("ADULT")
    ADULT;

    companion object {
        private val VALUE_TO_GENRE_MAPPING = HashMap<String, EpgGenres>()

        /**
         * This runs after every constant exists, so values() is complete. Keys come from getValue,
         * so they are the constant names; names are unique, so no entry overwrites another.
         */
        init {
            for (genre in values()) {
                VALUE_TO_GENRE_MAPPING[genre.value] = genre
            }
        }

        // Parses a CSV blob of "{GENRE=rank}" tokens into a genre-to-rank map
        @JvmStatic
        fun deserializeGenreRank(genreRankBlob: String?): Map<EpgGenres, Int?>? {
            if (genreRankBlob == null) {
                return null
            }
            // For example, token {SPORTS=2} loses its braces, splits into SPORTS and 2, and stores
            // SPORTS to 2. valueOf throws for a name that is not a constant. A token without = or
            // with a non-integer rank throws as well, so one bad token fails the whole call. A
            // repeated genre keeps its last rank.
            val genreRank = HashMap<EpgGenres, Int?>()
            for (token in ContractUtils.decodeFromCsv(genreRankBlob)) {
                val cleanedToken = token.replace("[{}]".toRegex(), "")
                val splitToken =
                    cleanedToken.split("=").toTypedArray()
                genreRank.put(valueOf(splitToken[0]), splitToken[1].toInt())
            }
            return genreRank
        }

        @JvmStatic
        private fun trimGenreString(rawGenreAttribute: String): String {
            // Uppercases, drops brackets, trims, then turns spaces into underscores, e.g. "
            // [Science Fiction] " becomes SCIENCE_FICTION. Bracket removal runs before trimming,
            // so "[ Drama ]" becomes "DRAMA".
            return rawGenreAttribute
                .uppercase(Locale.ROOT)
                .replace("[\\[\\]]".toRegex(), "")
                .trim { it <= ' ' }
                .replace(" ", "_")
        }

        @JvmStatic
        fun fromValueCollection(genreAttributes: List<String>): List<EpgGenres> {
            val mappedGenreList = ArrayList<EpgGenres>()
            for (genreAttribute in genreAttributes) {
                // Unmatched attributes are skipped silently, while order and duplicates are kept.
                // For example, sports, [Science Fiction], Cooking yields SPORTS, then
                // SCIENCE_FICTION.
                val genreAttributeCleared =
                    trimGenreString(rawGenreAttribute = genreAttribute)

                if (VALUE_TO_GENRE_MAPPING.containsKey(genreAttributeCleared)) {
                    mappedGenreList.add(VALUE_TO_GENRE_MAPPING[genreAttributeCleared]!!)
                }
            }
            return mappedGenreList
        }

        @JvmStatic
        fun fromValue(genreAttribute: String): EpgGenres? {
            // Uses the same normalization as the list overload but returns null on no match.
            // MOVIE_DRAMA_GENERAL normalizes to itself and is not a key, so it yields null here.
            val genreAttributeCleared = trimGenreString(rawGenreAttribute = genreAttribute)
            if (VALUE_TO_GENRE_MAPPING.containsKey(genreAttributeCleared)) {
                return VALUE_TO_GENRE_MAPPING[genreAttributeCleared]
            }
            return null
        }

        @JsonCreator
        @JvmStatic
        fun fromValue(genreAttributeNode: JsonNode?): EpgGenres? {
            genreAttributeNode?.let {
                // textValue is null for non-text nodes, so numbers and objects return null just
                // like empty text. The lookup is exact and case-sensitive with no trimming: sports
                // gives null, while SPORTS gives SPORTS.
                return if (it.textValue().isNullOrEmpty()) {
                    null
                } else {
                    VALUE_TO_GENRE_MAPPING[genreAttributeNode.textValue()]
                        ?: if (genreAttributeNode.textValue() == "MOVIE_DRAMA_GENERAL") MOVIE_DRAMA else null
                }
            }
            return null
        }

        @JvmStatic
        fun getAliases(value: String): List<String> {
            // Compares against constant names. Only these four genres have an alias; any other
            // value gets an empty list.
            return when {
                value == SPORTS.value -> listOf("FREEVEE_FREESPORTS")
                value == MUSIC_VIDEOS_AND_CONCERTS.value -> listOf("FREEVEE_MUSIC")
                value == COMEDY.value -> listOf("FREEVEE_COMEDY")
                value == UNSCRIPTED.value -> listOf("FREEVEE_REALITY")
                else -> emptyList()
            }
        }
    }

    /**
     * toString is not overridden, so this returns the constant name. The mapping keys and the
     * getAliases comparisons depend on that.
     */
    override fun getValue(): String = this.toString()
}
