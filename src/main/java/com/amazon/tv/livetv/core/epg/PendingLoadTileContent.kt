/*
 * Fills a station row's program area with numPrograms placeholder tiles while real content is
 * loading. Each tile gets an equal share of the program dimension measured from the box
 * constraints, and shows itemText or, when that is null, the loading string.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.R

@Composable
internal fun BoxWithConstraintsScope.PendingLoadTileContent(
    configuration: StationListConfiguration,
    numPrograms: Int,
    viewInteractionHandler: ViewInteractionHandler,
    itemText: String?,
) {
    ProgramDimensionLayout(
        configuration = configuration,
        modifier = Modifier
            .stationDimSize(configuration)
            .fillMaxProgramDimSize(configuration)
    ) {
        // With numPrograms 0 the loop body never runs, so the division below is never reached.
        for (i in 0 until numPrograms) {
            // Even split: a program dimension of 900 over 4 programs gives 225 per tile; zIndex -1
            // draws each tile beneath siblings at the default zIndex.
            StationProgramTile(
                modifier = Modifier
                    .stationDimSize(configuration)
                    .programDimSize(
                        configuration,
                        programDimensionSize(configuration, constraints) / numPrograms
                    )
                    .zIndex(-1f),
                viewInteractionHandler = viewInteractionHandler,
                alternativeTitle = itemText ?: stringResource(R.string.station_loading),
            )
        }
    }
}
