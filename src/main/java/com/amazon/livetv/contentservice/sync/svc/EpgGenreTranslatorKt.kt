/*
 * Holds the lookup from each EpgGenres constant to the string resource id that names it for
 * display; EpgGenreTranslator.getStringRes reads it. The file-level JvmName fixes the generated
 * Java class as EpgGenreTranslatorKt, so Java callers reach the map through that class. Being
 * internal, the map is visible only inside its module.
 */
@file:JvmName("EpgGenreTranslatorKt")

package com.amazon.livetv.contentservice.sync.svc

import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres

/**
 * All 43 EpgGenres constants have exactly one entry, so a lookup returns null only once a new
 * constant is added without a row here. If a key were listed twice, mapOf would keep the later
 * value. Most resource names mirror the constant name, but CHILDREN_YOUTH points to
 * children_youth_programmes and EDUCATION_SCIENCE to educational_science_factual_topics, so check
 * the R name when editing a row.
 */
internal val PROGRAM_GENRE_NAME_MAP = mapOf(
    EpgGenres.SPORTS to R.string.program_genre_name_sports,
    EpgGenres.LGBTQ to R.string.program_genre_name_lgbtq,
    EpgGenres.FANTASY to R.string.program_genre_name_fantasy,
    EpgGenres.WESTERN to R.string.program_genre_name_western,
    EpgGenres.ANIMATION to R.string.program_genre_name_animation,
    EpgGenres.MILITARY_AND_WAR to R.string.program_genre_name_military_and_war,
    EpgGenres.SCIENCE_FICTION to R.string.program_genre_name_science_fiction,
    EpgGenres.ADVENTURE to R.string.program_genre_name_adventure,
    EpgGenres.ROMANCE to R.string.program_genre_name_romance,
    EpgGenres.TALK_SHOWS_AND_VARIETY to R.string.program_genre_name_talk_shows_and_variety,
    EpgGenres.IDOLS to R.string.program_genre_name_idols,
    EpgGenres.DRAMA to R.string.program_genre_name_drama,
    EpgGenres.DOCUMENTARY to R.string.program_genre_name_documentary,
    EpgGenres.YOUNG_ADULT to R.string.program_genre_name_young_adult,
    EpgGenres.ART_HOUSE to R.string.program_genre_name_art_house,
    EpgGenres.ACTION to R.string.program_genre_name_action,
    EpgGenres.HORROR to R.string.program_genre_name_horror,
    EpgGenres.FITNESS to R.string.program_genre_name_fitness,
    EpgGenres.INTERNATIONAL to R.string.program_genre_name_international,
    EpgGenres.KIDS to R.string.program_genre_name_kids,
    EpgGenres.ARTS_ENTERTAINMENT_AND_CULTURE to R.string.program_genre_name_arts_entertainment_and_culture,
    EpgGenres.SPECIAL_INTEREST to R.string.program_genre_name_special_interest,
    EpgGenres.HISTORICAL to R.string.program_genre_name_historical,
    EpgGenres.MUSIC_VIDEOS_AND_CONCERTS to R.string.program_genre_name_music_videos_and_concerts,
    EpgGenres.SUSPENSE to R.string.program_genre_name_suspense,
    EpgGenres.FAITH_AND_SPIRITUALITY to R.string.program_genre_name_faith_and_spirituality,
    EpgGenres.COMEDY to R.string.program_genre_name_comedy,
    EpgGenres.EROTIC to R.string.program_genre_name_erotic,
    EpgGenres.UNSCRIPTED to R.string.program_genre_name_unscripted,
    EpgGenres.ANIME to R.string.program_genre_name_anime,
    EpgGenres.NEWS to R.string.program_genre_name_news,
    EpgGenres.UNDEFINED_CONTENT to R.string.program_genre_name_undefined_content,
    EpgGenres.MOVIE_DRAMA to R.string.program_genre_name_movie_drama,
    EpgGenres.NEWS_CURRENT_AFFAIRS to R.string.program_genre_name_news_current_affairs,
    EpgGenres.GAME_SHOW to R.string.program_genre_name_game_show,
    EpgGenres.CHILDREN_YOUTH to R.string.program_genre_name_children_youth_programmes,
    EpgGenres.MUSIC_BALLET_DANCE to R.string.program_genre_name_music_ballet_dance,
    EpgGenres.ARTS_CULTURE to R.string.program_genre_name_arts_culture,
    EpgGenres.SOCIAL_POLITICAL_ISSUES to R.string.program_genre_name_social_political_issues,
    EpgGenres.EDUCATION_SCIENCE to R.string.program_genre_name_educational_science_factual_topics,
    EpgGenres.LEISURE_HOBBIES to R.string.program_genre_name_leisure_hobbies,
    EpgGenres.SPECIAL_CONTENT to R.string.program_genre_name_special_content,
    EpgGenres.ADULT to R.string.program_genre_name_adult
)
