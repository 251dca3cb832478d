/*
 * Bundles one station with its program event and airing lists; this is the non-placeholder case of
 * the sealed lineup type.
 */
package com.amazon.tv.livetv.miniguide.model

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.station.Station

class StationLineup(
    val station: Station,
    val programEventList: List<ProgramEvent>,
    val programAiringList: List<ProgramAiring>
) : StationLineupOrPlaceholder()
