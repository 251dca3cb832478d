/*
 * Wraps an EpgGenres value in a GuideFilter.Genre, so one function object can turn genres into
 * genre filters.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

private object GenreFilterFactory : Function1<EpgGenres, GuideFilter.Genre> {
        override fun invoke(genre: EpgGenres): GuideFilter.Genre {
            return GuideFilter.Genre(genre)
        }
    }
