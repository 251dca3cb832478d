/*
 * Looks up a genre's display string resource id in PROGRAM_GENRE_NAME_MAP, returning null for a
 * genre with no entry.
 */
package com.amazon.livetv.contentservice.sync.svc

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres

class EpgGenreTranslator {

    fun getStringRes(genre: EpgGenres): Int? {
        return PROGRAM_GENRE_NAME_MAP[genre]
    }
}
