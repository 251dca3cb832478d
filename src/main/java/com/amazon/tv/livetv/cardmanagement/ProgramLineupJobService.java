/*
 * Adapts LineupJobService to program lineups by supplying its station source and the job's
 * preference key.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.tv.livetv.utils.SharedPrefKeys;

/** Fires periodically to push program lineups */
public class ProgramLineupJobService extends LineupJobService {

    @Override
    StationSupplier getStationSupplier() {
        // The prefetch flag is read once, when the supplier is built, and the chosen lambda
        // fetches stations only when it is invoked. The registry's lazy wrapper is therefore not
        // resolved in the prefetch case.
        return mSmartPrefetchStationSyncUseCase.smartPrefetchEnabled() ?
                () -> mSmartPrefetchStationSyncUseCase.getPrefetchStationList() :
                () -> mStationRegistryLazy.get().getStations();

    }

    @Override
    String getJobKey() {
        return SharedPrefKeys.PROGRAM_LINEUP_JOB_KEY.getKey();
    }
}
