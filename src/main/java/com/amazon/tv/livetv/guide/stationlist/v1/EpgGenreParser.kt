/*
 * Turns a raw genre string into an EpgGenres value through EpgGenres.fromValue, passing on its
 * nullable result unchanged.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres

private object EpgGenreParser : Function1<String, EpgGenres?> {
        override fun invoke(value: String): EpgGenres? {
            return EpgGenres.fromValue(value)
        }
    }
