/*
 * Accepts a genre only when it is SPORTS or NEWS and rejects every other EpgGenres value.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres

private object SportsOrNewsPredicate : Function1<EpgGenres, Boolean> {
        override fun invoke(genre: EpgGenres): Boolean {
            return genre == EpgGenres.SPORTS || genre == EpgGenres.NEWS
        }
    }
